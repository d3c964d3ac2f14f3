/*
 * Image view that draws a progress pie over its drawable: a white wedge growing clockwise from the
 * top inside a thin white ring, placed in onSizeChanged and redrawn whenever setProgress stores a
 * value.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * 饼状图形式的进度条
 *
 */

public class PieImageView extends AppCompatImageView {

    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * Percent from 0 to 100 as read by onDraw: 0 draws only the ring and 100 draws no overlay.
     */
    private int progress = 0;
    private RectF arcRect;


    public PieImageView(Context context) {
        this(context, null);
    }

    public PieImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        // 进度条
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(ViewHelper.dp2px(getContext(), 0.1f));
        fillPaint.setColor(Color.WHITE);

        // 外边缘
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ViewHelper.dp2px(getContext(), 0.5f));
        strokePaint.setColor(Color.WHITE);

        arcRect = new RectF();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress != 100 && progress != 0) {
            // Start angle 270 is twelve o'clock; the float multiply keeps fractions, so 25 sweeps
            // 90 degrees and 33 sweeps 118.8.
            canvas.drawArc(arcRect, 270, 360f * progress / 100, true, fillPaint);
            canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.height() / 2, strokePaint);
        } else if (progress == 0) {
            canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.height() / 2, strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int size = Math.min(w, h);
        // One third of the shorter side, so the square's side is two thirds of it: 300 x 200 gives
        // 66 and a rect from (84, 34) to (216, 166).
        int halfSize = size / 3;
        arcRect.set(w / 2 - halfSize, h / 2 - halfSize, w / 2 + halfSize, h / 2 + halfSize);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Schedules a redraw for the next animation frame instead of drawing at once.
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
