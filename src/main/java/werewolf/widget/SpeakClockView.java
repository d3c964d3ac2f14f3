/*
 * Circular countdown ring. startCountdown drives a HandlerTimer whose ticks turn elapsed time into
 * progress on a 0 to 10000 scale. onDraw splits the ring into a faded elapsed arc and a red
 * remaining arc. When time runs out, or on reset or detach, the timer is cancelled, and reset also
 * hides the view.
 */
package werewolf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.HandlerTimer;

public class SpeakClockView extends View {
    private final Paint paint;
    private final Context context;
    private final RectF arcRect;
    private int strokeWidth;
    // 0 ~ 10000
    private int progress = 30;

    private HandlerTimer timer;


    public SpeakClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        arcRect = new RectF();
        paint = new Paint();
        initStrokeWidth();
    }

    private void initStrokeWidth() {
        strokeWidth = ViewHelper.dp2px(context, 3.0f);
    }

    /**
     * Zero seconds just hides the view; otherwise any running timer is cancelled first so two
     * timers never update the same ring.
     */
    public void startCountdown(final int seconds) {
        if (seconds == 0) {
            reset();
            return;
        }
        setVisibility(VISIBLE);
        if(timer != null) {
            timer.cancel();
        }
        timer = new HandlerTimer();
        timer.startPeriodic(new HandlerTimer.TickListener() {

            @Override
            public void onTick(long elapsed) {
                // Once elapsed passes the full duration, the ring is set full, and the view hides
                // and stops ticking.
                if (elapsed > seconds * 1000) {
                    setProgress(10000);
                    reset();
                    return;
                }
                // Example: 15 seconds and 6000 elapsed give 6000 * 10000 / 15000 = 4000, drawn as
                // 144 degrees.
                int progress = (int) (elapsed * 10000L / (seconds * 1000));
                setProgress(progress);
            }
        }, 100L, seconds * 10);
    }

    public void reset() {
        setVisibility(GONE);
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Uses the smaller side so the arcs stay circular in a non-square view.
        if (width != height) {
            height = Math.min(width, height);
            width = height;
        }
        paint.setAntiAlias(true);
        paint.setColor(0x66ffffff);
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Insetting by half the stroke keeps the stroke inside the view bounds.
        arcRect.left = strokeWidth / 2;
        arcRect.top = strokeWidth / 2;

        arcRect.right = width - strokeWidth / 2;
        arcRect.bottom = height - strokeWidth / 2;

        float p = progress * 360.0f / 10000;

        // Both arcs start at -90 degrees, the top, and sweep clockwise; the second covers the rest
        // of the circle.
        canvas.drawArc(arcRect, -90, p, false, paint);
        paint.setColor(0xfff23a4b);
        canvas.drawArc(arcRect, -90 + p, 360f - p, false, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
