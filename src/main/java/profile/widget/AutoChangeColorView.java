/*
 * Fills the view with a vertical two-color gradient and animates both colors from a start pair to
 * an end pair. setModels must come before startColorTransition, which reads the pairs. A 0–100
 * ValueAnimator drives the blend: each update builds a new LinearGradient and invalidates, and
 * onDraw paints it over the full bounds. stopAnimation detaches the listener and cancels the
 * pending redraw.
 */
package profile.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

import profile.model.RgbColor;

/**
 * 渐变色控件
 *
 */
public class AutoChangeColorView extends View {

    private Runnable delayedTask;

    /**
     * Static and holding only a weak reference, so a redraw posted with postDelayed does not keep
     * a removed view alive.
     */
    private static class InvalidateRunnable implements Runnable {

        private final WeakReference<AutoChangeColorView> viewRef;

        private InvalidateRunnable(AutoChangeColorView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoChangeColorView view = viewRef.get();
            if (null != view) {
                view.invalidate();
                view.requestLayout();
            }
        }
    }

    public AutoChangeColorView(Context context) {
        super(context);
        init();
    }

    public AutoChangeColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        postInvalidate();
        paint = new Paint();
        // The 0–100 values are read as the percent of the transition done.
        mAnimator = ValueAnimator.ofInt(0, 100);
        requestLayout();
    }

    private ValueAnimator mAnimator;

    public ValueAnimator getAnimator(){
        return this.mAnimator;
    }

    public AutoChangeColorView withDefaultDuration(){
        // The animator's length comes only from here; if it is never set, ValueAnimator's default
        // of 300 ms applies.
        mAnimator.setDuration(10000);
        return this;
    }

    public void pauseAnimation(){
        if(mAnimator!=null){
            mAnimator.pause();
        }
    }

    public void resumeAnimation(){
        if(mAnimator!=null){
            mAnimator.resume();
        }
    }

    /**二派之色**/
    private RgbColor[] startModels,endModels;

    public AutoChangeColorView setModels(RgbColor[] model1, RgbColor[] model2){
        // Each array needs exactly two colors: index 0 is the gradient's bottom color and index 1
        // its top.
        if(model1 ==null ||model1.length !=2||model2 ==null ||model2.length !=2){
            throw new NullPointerException("model为null，或length不为2");
        }
        this.startModels = model1;
        this.endModels = model2;
        return this;
    }

    public void startAnimation() {
        // The 10000 only delays the final redraw; the color change still runs at the animator's
        // own duration.
        startColorTransition(10000);
    }

    private ValueAnimator.AnimatorUpdateListener updateListener;
    private LinearGradient gradient;
    private Paint paint;
    private int startColor;
    private int endColor;

    public void startColorTransition(int duration) {
        // end() jumps a running animation to its final value before the new color steps are
        // computed.
        if(mAnimator.isRunning())
            mAnimator.end();
        // Each ratio is the color change per percent step: with a start red of 200 and an end red
        // of 100, rRatio is 1.0, so red is 160 at 40 and 100 at 100.
        double rRatio = (startModels[0].getRed()-endModels[0].getRed()) * 0.01;
        double gRatio = (startModels[0].getGreen()-endModels[0].getGreen()) * 0.01;
        double bRatio = (startModels[0].getBlue()-endModels[0].getBlue()) * 0.01;
        double r2Ratio = (startModels[1].getRed()-endModels[1].getRed()) * 0.01;
        double g2Ratio = (startModels[1].getGreen()-endModels[1].getGreen()) * 0.01;
        double b2Ratio = (startModels[1].getBlue()-endModels[1].getBlue()) * 0.01;
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentPercent = (int) animation.getAnimatedValue();
                int r = (int) (startModels[0].getRed() - currentPercent*rRatio);
                int g = (int) (startModels[0].getGreen() - currentPercent*gRatio);
                int b = (int) (startModels[0].getBlue() - currentPercent*bRatio);
                int r2 = (int) (startModels[1].getRed() - currentPercent*r2Ratio);
                int g2 = (int) (startModels[1].getGreen() - currentPercent*g2Ratio);
                int b2 = (int) (startModels[1].getBlue() - currentPercent*b2Ratio);
                startColor = Color.rgb(r, g, b);
                endColor = Color.rgb(r2, g2, b2);
                // The gradient runs from the bottom (y = viewHeight) to the top, using the height
                // saved at the previous draw.
                gradient = new LinearGradient(0, viewHeight, 0, 0,
                        new int[]{startColor, endColor}, new float[]{0,1}, Shader.TileMode.CLAMP);
                invalidate();
            }
        };
        mAnimator.addUpdateListener(updateListener);
        mAnimator.start();
        // Posts one extra invalidate and layout pass after duration milliseconds; stopAnimation
        // removes it if it has not yet run.
        postDelayed(delayedTask=new InvalidateRunnable(this),duration);
    }

    public void stopAnimation() {
        if (null != mAnimator) {
            mAnimator.removeUpdateListener(updateListener);
            if (mAnimator.isRunning()) {
                mAnimator.end();
            }
        }
        if(delayedTask!=null){
            removeCallbacks(delayedTask);
        }
    }

    private int viewHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int weight = getWidth();
        // Saved for the next gradient, which the animator listener builds outside onDraw.
        viewHeight = getHeight();
        // Until the first animator update, gradient is null, so the rectangle is drawn with the
        // plain paint and no shader.
        paint.setShader(gradient);
        canvas.drawRect(0, 0, weight, viewHeight, paint);
    }
}
