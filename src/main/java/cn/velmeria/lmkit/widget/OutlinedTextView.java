/*
 * Draws the text twice on each draw. The first pass strokes it in translucent black with round
 * joins; the second fills it in the view's own colours on top, leaving an outline around the
 * glyphs. A flag set during onDraw suppresses the invalidations that its colour changes would
 * otherwise cause.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that draws its text with a dark outline, so it reads on any background.
 */
public class OutlinedTextView extends AppCompatTextView {

    /**
     * Given in dp and scaled by the display density, so at density 3 the stroke is 6 px.
     */
    private static final float OUTLINE_WIDTH_DP = 2f;
    private static final int OUTLINE_COLOR = Color.parseColor("#99000000");

    private boolean mDrawingOutline;

    public OutlinedTextView(Context context) {
        super(context);
    }

    public OutlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved before the outline colour replaces them, so the fill pass can restore the full
        // state list.
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        mDrawingOutline = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(OUTLINE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setTextColor(OUTLINE_COLOR);
        super.onDraw(canvas);
        // Restores FILL so the second pass, and any later use of the shared paint, fills the
        // glyphs.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        // Cleared only after the colour is restored, so both setTextColor calls in onDraw fall
        // inside the suppressed window.
        mDrawingOutline = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Changing the colour while drawing the outline must not ask for another draw.
        if (!mDrawingOutline) {
            super.invalidate();
        }
    }
}
