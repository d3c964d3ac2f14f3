/*
 * Draws a circular progress ring inside the largest square that fits the view. A background arc
 * covers the remaining share and a foreground arc covers the completed share, both starting at the
 * top. The progress value can optionally be shown as centred text. Colors, maximum, progress,
 * stroke width, percent text, cap shape and a style flag come from styled attributes at
 * construction.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class CircleProgressBar extends View {

    RectF arcBounds = new RectF();
    Paint paint = new Paint();

    /**
     * The background color
     */
    private int circleBackground;

    /**
     * The foreground color
     */
    private int circleForeground;

    /**
     * The max range for the progress bar meter
     */
    private int maxProgress;

    /**
     * The current progress
     */
    private int progress;

    private float strokeWidth;

    private boolean showPercentage;
    private boolean roundCap;


    private int style;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute slots are read by index within the CircleProgressBar styleable. The stroke
        // width defaults to 3 dp.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        style = a.getInteger(6, 0);
        try {
            circleBackground = a.getInteger(1, Color.WHITE);
            circleForeground = a.getInteger(2, Color.BLUE);
            maxProgress = a.getInteger(5, 100);
            progress = a.getInteger(3, 0);
            strokeWidth = a.getDimension(4, ViewHelper.dp2px(getContext(), 3));
            showPercentage = a.getBoolean(7, false);
            roundCap = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    public int getCircleBackground() {
        return circleBackground;
    }

    public int getCircleForeground() {
        return circleForeground;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = this.getWidth();
        int h = this.getHeight();

        // Uses the smaller side for both dimensions so the arcs stay circular; drawing is anchored
        // at the top-left corner.
        if (w != h) {
            if (w > h)
                w = h;
            else
                h = w;
        }

        paint.setAntiAlias(true);
        paint.setColor(this.circleBackground);

        canvas.drawColor(0x00000000);

        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Insetting by half the stroke keeps the whole stroke inside the square.
        arcBounds.left = this.strokeWidth / 2.f;
        arcBounds.top = this.strokeWidth / 2.f;
        arcBounds.right = w - this.strokeWidth / 2.f;
        arcBounds.bottom = h - this.strokeWidth / 2.f;

        paint.setColor(this.circleBackground);
        // Style 2 draws no arcs. Otherwise the background sweeps counter-clockwise from the top
        // over the remaining share. With max 100 and progress 25, this sweep is -270 degrees while
        // the foreground sweeps +90 degrees; maxProgress is the divisor for both.
        if(style!=2){
            canvas.drawArc(arcBounds, -90,
                    -((float)(maxProgress - progress) / maxProgress) * 360f, false, paint);
        }


        // Because paint is reused across draws, once a round cap is set it also applies to the
        // background arc on later frames.
        if (this.roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        paint.setColor(this.circleForeground);
        if(style!=2){
            canvas.drawArc(arcBounds, -90, ((float) progress / this.maxProgress) * 360f, false, paint);
        }


        if (showPercentage) {
            paint.setStrokeWidth(1);

            // Shows the raw progress value with a percent sign, which matches the true percentage
            // only when maxProgress is 100. The text is h / 4 tall, and its baseline sits half a
            // text height below the center.
            String text = progress + "%";
            int textHeight = h / 4;
            paint.setTextSize(textHeight);
            int textWidth = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, w / 2 - textWidth / 2, h / 2 + textHeight / 2, paint);
        }
    }

    /**
     * This setter and the other non-progress setters don't request a redraw; the change appears on
     * the next invalidate.
     */
    public void setCircleBackground(int circleBackgroud) {
        this.circleBackground = circleBackgroud;
    }

    public void setCircleForeground(int circleForeground) {
        this.circleForeground = circleForeground;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so this variant can be called from
     * other threads.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setShowPercentage(boolean showPercentage) {
        this.showPercentage = showPercentage;
    }
}
