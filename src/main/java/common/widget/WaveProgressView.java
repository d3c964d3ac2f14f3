/*
 * Draws a liquid fill whose surface rises from the bottom in proportion to progress over
 * maxProgress, topped by two sine-wave layers half a wavelength apart. Two independent
 * ValueAnimators drive it: the wave animator loops phase from 0 to 1 so the waves flow, and the
 * progress animator raises the level linearly. Both animators only update fields and call
 * invalidate, and onDraw reads those fields. Detaching from the window cancels both animators.
 */
package common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 波浪进度View：水位随进度从底部升起，前后两层波浪左右流动
 */
public class WaveProgressView extends View {

    private static final int DEFAULT_COLOR = 0xffef8788;

    protected final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    private int maxProgress = 100;
    private float progress;
    /** 波浪相位，0..1 */
    private float phase;
    private ValueAnimator waveAnimator;
    private ValueAnimator progressAnimator;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColor(DEFAULT_COLOR);
    }

    public void setWaveColor(String color) {
        // Accepts the formats Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB". An
        // unparsable string throws IllegalArgumentException.
        applyColor(Color.parseColor(color));
    }

    private void applyColor(int color) {
        frontPaint.setShader(null);
        backPaint.setShader(null);
        frontPaint.setColor(color);
        // The back layer keeps the colour's RGB with alpha forced to 0x66 (about 40%), so it shows
        // as a paler band behind the front wave. For example, 0xffef8788 becomes 0x66ef8788.
        backPaint.setColor((color & 0x00ffffff) | 0x66000000);
        invalidate();
    }

    /** 开始波浪流动 */
    public void startWave() {
        // A second call while the animator is running keeps the current one instead of stacking
        // another.
        if (isWaving()) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        waveAnimator.start();
    }

    public void stopWave() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
    }

    protected boolean isWaving() {
        return waveAnimator != null && waveAnimator.isRunning();
    }

    /**
     * 从 progress 匀速涨到 max，用时 duration 毫秒
     */
    public void animateProgress(int max, int progress, long duration) {
        cancelProgressAnimation();
        // maxProgress is kept at least 1, so the division in onDraw never divides by zero.
        maxProgress = Math.max(1, max);
        setProgressInternal(progress);
        // With no duration, or when the start is already at or past max, the level jumps straight
        // to max. For example, (100, 30, 2000) animates from 30 to 100 over two seconds.
        if (duration <= 0 || progress >= max) {
            setProgressInternal(max);
            return;
        }
        progressAnimator = ValueAnimator.ofFloat(progress, max);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> setProgressInternal((float) animation.getAnimatedValue()));
        progressAnimator.start();
    }

    /** 水位涨满 */
    public void fillProgress() {
        cancelProgressAnimation();
        setProgressInternal(maxProgress);
    }

    /** 水位清空 */
    public void resetProgress() {
        cancelProgressAnimation();
        setProgressInternal(0);
    }

    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void setProgressInternal(float value) {
        // Every progress value is clamped into 0..maxProgress before the redraw.
        progress = Math.max(0, Math.min(value, maxProgress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopWave();
        cancelProgressAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || progress <= 0) {
            return;
        }
        // level is the y of the water surface. With height 200 and progress 25 of 100, it is 200 ×
        // 0.75 = 150. When the fill is full, amplitude is zero so the top edge is flat; otherwise
        // amplitude is a twentieth of the height.
        float level = height * (1 - progress / maxProgress);
        float amplitude = progress >= maxProgress ? 0 : height / 20f;
        // The back wave is drawn first, shifted by half a cycle, so its crests sit under the front
        // wave's troughs.
        drawWave(canvas, backPaint, width, height, level, amplitude, phase + 0.5f);
        drawWave(canvas, frontPaint, width, height, level, amplitude, phase);
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float level, float amplitude, float offset) {
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            // Each 2-pixel step samples one sine period spread across the whole width, shifted by
            // offset. The path starts and ends at the bottom corners, so closing it fills
            // everything below the curve.
            double angle = 2 * Math.PI * ((double) x / width + offset);
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
