/*
 * Draws a text view whose left compound drawable and text are centred together as one block, by
 * shifting the canvas before normal drawing.
 */
package valbevo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables.length > 0) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Shift the canvas so the left drawable and text are centered together
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a width of 200, text of 80, a drawable of 24 and padding of 8 give a
                // body of 112 and a shift of 44 px. Only the left drawable is measured.
                canvas.translate((getWidth() - bodyWidth) / 2.0F, 0);
            }
        }
        // The translation must come before super.onDraw so that all of the content is drawn
        // shifted.
        super.onDraw(canvas);
    }
}
