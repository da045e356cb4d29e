package com.MelroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.hbtalk.dialer_app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicTextViewTest {

	@After
	public void stop() {
		AppHost.stopDialerThreads();
	}

	@Test
	public void contactNameShrinksToFitItsWidth() throws Exception {
		DynamicTextView name = (DynamicTextView) AppHost.startDialer().findViewById(R.id.contactName);
		// Laid out 200 px wide so that the text has a width to fit against.
		name.layout(0, 0, 200, 40);
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));
		name.setText("Al");
		name.draw(canvas);
		// A short name keeps the full size of 28.
		assertEquals(28f, name.getTextSize(), 0.01f);

		String longName = "Alexandra Maximiliana Bartholomew-Montgomery";
		name.setText(longName);
		name.draw(canvas);
		assertTrue(name.getTextSize() < 28f);
		Rect bounds = new Rect();
		name.getPaint().getTextBounds(longName, 0, longName.length(), bounds);
		// A shrunk name fits within 95% of the width, 190 px, with 1 px allowed for rounding.
		assertTrue(bounds.width() <= 200 * 0.95f + 1);
	}
}
