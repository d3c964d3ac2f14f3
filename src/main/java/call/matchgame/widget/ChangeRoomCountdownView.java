/*
 * Draws a circular countdown that shows the remaining seconds as a darker pie slice with the
 * number centred on it. Once the value reaches zero or below, it draws a rematch image instead.
 * setMaxValue and setRemindValue store values and invalidate, and onDraw reads them together with
 * the bounds computed in onMeasure. Text colour and size come from the styled attributes when the
 * view is inflated with attributes.
 */
package call.matchgame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.pengpeng.R;

public class ChangeRoomCountdownView extends View {
    private Paint paint;

    private int maxValue;
    /**
     * Seconds still to count; zero or below switches the view to the rematch image.
     */
    private int remindValue;

    private int viewHeight;
    private int viewWidth;

    private RectF bounds;

    private int textColor;
    private float textSize;

    public ChangeRoomCountdownView(Context context) {
        super(context);
        refresh();
    }

    private void refresh() {
        invalidate();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array =
                getContext().obtainStyledAttributes(attrs, R.styleable.ChangeRoomCountdownView);
        // Attribute index 0 is the text colour, defaulting to white; index 1 is the text size,
        // defaulting to 36 pixels.
        textColor = array.getColor(0, Color.WHITE);
        textSize = array.getDimension(1, 36);
        array.recycle();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getRemindValue() {
        return remindValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The bitmap is decoded on each draw and scaled to fill bounds.
        if (remindValue <= 0) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.match_game_rematch), null, bounds, paint);
            return;
        }

        // maxValue must be positive here or the division throws. Integer maths: remindValue 3 of
        // maxValue 10 gives angle 108.
        int angle = (remindValue * 360) / maxValue;

        paint.setColor(0x4C000000);
        canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, viewWidth / 2.0f, paint);
        // Drawn over the translucent circle in the same colour, so the elapsed part darkens. It
        // runs clockwise from 12 o'clock for 360 - angle degrees, for example -90 to 162 for angle
        // 108.
        canvas.drawArc(bounds, -90, 360 - angle, true, paint);
        paint.setColor(0x80000000);
        // The remaining part is the darker sector that ends at 12 o'clock: start 270 - angle,
        // sweep angle, for example 162 to 270.
        canvas.drawArc(bounds, 270 - angle, angle, true, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);

        Paint.FontMetricsInt fn = paint.getFontMetricsInt();
        // Puts the text baseline so the glyphs are vertically centred between bounds.top and
        // bounds.bottom.
        int baseline = ((int) (bounds.bottom + bounds.top) - fn.bottom - fn.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(remindValue + "s", bounds.centerX(), baseline, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // bounds covers the whole measured view and is used by every draw call.
        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setRemindValue(int remindValue) {
        this.remindValue = remindValue;
        invalidate();
    }

    public ChangeRoomCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        refresh();
    }
}
