/*
 * Draws an image span centered vertically in its line instead of sitting on the baseline. getSize
 * sets the font metrics around the drawable's middle, and draw shifts the canvas down by half the
 * spare line height. Both methods read the drawable's bounds, so those bounds must be set before
 * the span is measured.
 */
package cn.velmeria.lmkit.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centers the drawable between top and bottom. For example, top 0, bottom 60 and bounds
        // bottom 40 give transY = 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable dr = getDrawable();
        Rect rect = dr.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt oldFm = paint.getFontMetricsInt();
            int fontHeight = oldFm.bottom - oldFm.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            // Uses a quarter of the font height to widen the metrics. For example, a 40-px
            // drawable with font height 20 gives centerY 20 and fontCenterY 5, so ascent is -25
            // and descent is 15.
            int fontCenterY = fontHeight / 4;

            int top = centerY + fontCenterY;
            int bottom = centerY - fontCenterY;
            fm.ascent = -top;
            fm.top = -top;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        // The reported width is the right edge of the bounds, which equals the drawable's width
        // only when the left edge is zero.
        return rect.right;
    }
}
