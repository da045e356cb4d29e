package com.MelroVel;

import com.hbtalk.dialer_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start, not a test: launches the app, lets it run and prints what the dialer shows.
// Run it with: mvn -B test -Dtest=StartDialer
@RunWith(RobolectricTestRunner.class)
public class StartDialer {

	@Test
	public void start() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		// Three seconds let the core and the refresh loop settle before the screen is read.
		AppHost.run(3000);
		for (int id : new int[] { R.id.title, R.id.status, R.id.subStatus, R.id.balance, R.id.footer }) {
			System.out.println(dialer.getResources().getResourceEntryName(id) + ": " + AppHost.text(dialer, id));
		}
		System.out.println("current tab: " + MainActivity.tabHost.getCurrentTab());
		// So that no refresh thread keeps running after the start ends.
		AppHost.stopDialerThreads();
	}
}
