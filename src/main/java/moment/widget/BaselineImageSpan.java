package moment.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that ignores top and bottom and positions the drawable by x, the line's baseline y and
 * the font descent: its bottom sits one descent below the baseline.
 */
public class BaselineImageSpan extends ImageSpan {
    public BaselineImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The drawable's bottom is put the paint's descent below the line's baseline y, so it stays
        // on its own line.
        canvas.translate(x, y - drawable.getBounds().bottom + paint.getFontMetricsInt().descent);
        drawable.draw(canvas);
        canvas.restore();
    }
}
