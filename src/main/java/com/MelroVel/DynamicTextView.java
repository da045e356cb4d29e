package com.MelroVel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class DynamicTextView extends TextView {

    /**
     * Starts true so the first draw sizes the text.
     */
    private boolean needsResize = true;

    public DynamicTextView(Context context) {
        super(context);
    }

    public DynamicTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);

        needsResize = true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (needsResize) {
            final int height = this.getHeight();
            // Starts from 70% of the view height in pixels, e.g. a height of 100 gives 70px.
            float originalTextSize = height * 0.7f;

            // first set default size depending on the height
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

            final Rect bounds = new Rect();
            final String text = getText().toString();
            getPaint().getTextBounds(text, 0, text.length(), bounds);

            // Reduce width at 95% of the total width.
            final float maxWidth = getWidth() * 0.95f;

            if (bounds.width() > maxWidth) {
                // Shrinks the size in proportion to the width, e.g. maxWidth 190 and bounds 380
                // give 0.5, so 70px becomes 35px.
                float ratio = maxWidth / bounds.width();
                originalTextSize *= ratio;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }

            // setTextSize does not pass through onTextChanged, so clearing the flag stops the
            // resize from running on every draw.
            needsResize = false;
        }
        super.onDraw(canvas);
    }

}
