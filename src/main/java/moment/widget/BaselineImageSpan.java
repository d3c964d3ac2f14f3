package moment.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that ignores top, y and bottom and positions the drawable only by x and the font
 * descent.
 */
public class BaselineImageSpan extends ImageSpan {
    public BaselineImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Vertical offset is the paint's descent, measured from the canvas origin rather than from
        // the line's baseline y.
        canvas.translate(x, paint.getFontMetricsInt().descent);
        drawable.draw(canvas);
        canvas.restore();
    }
}
