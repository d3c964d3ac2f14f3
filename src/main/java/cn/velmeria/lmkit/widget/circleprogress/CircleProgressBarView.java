/*
 * Draws a faint full ring and a white arc from the top whose sweep is mProgress percent of a turn;
 * setProgressAnimTime moves mProgress to a new value with a 300 ms animator, and each animation
 * update redraws the view.
 */
package cn.velmeria.lmkit.widget.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar (0 to 100) that glides to each new value.
 */
public class CircleProgressBarView extends View {

    private static final long ANIM_TIME_MS = 300;

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
    }

    /**
     * Animates the bar from its current value to the progress (0 to 100).
     */
    public void setProgressAnimTime(float progress) {
        // Values outside 0 to 100 are clamped.
        float target = Math.max(0f, Math.min(100f, progress));
        // Cancelling the running animator stops two animators writing mProgress at once; the new
        // one starts from the value last shown, so a change to 90 made mid-animation glides from
        // wherever the bar is.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(ANIM_TIME_MS);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke width so the ring stays inside the padded area.
        float half = mProgressPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // 3.6 degrees per percent, so 100 is a full turn and 25 sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 3.6f * mProgress, false, mProgressPaint);
    }
}
