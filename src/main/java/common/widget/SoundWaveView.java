/*
 * Plays a pulsing sound-wave effect by scaling two inflated shape views from 1 to the scale
 * setting while fading them out, repeating forever. init reads the attributes and inflates the
 * layout. It then gives the shapes either a shared colored oval or, in background mode, a resource
 * on the first shape only. start builds fresh animators and staggers the second one by delay, and
 * in background mode the second shape receives its background only when that delay elapses. stop
 * cancels the animators, restores scale and alpha, and drops the pending background task.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

/**
 * 音浪View
 */
@Deprecated
public class SoundWaveView extends RelativeLayout {
    private int duration;
    private float scale;
    /**
     * Used only when useBackground is set; the second shape receives it late, from start().
     */
    private int backgroundResId;
    private boolean useBackground;
    private int delay;

    private View firstShape;
    private View secondShape;

    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;

    private boolean running;//波纹扩散中？

    private Runnable secondBackgroundTask;


    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 波纹 动画效果
     *
     * @param target 执行动画的视图
     * @return ObjectAnimator
     */
    private ObjectAnimator createAnimator(View target) {
        // Animates scaleX, scaleY and alpha together. scale is read here, so setScale only affects
        // animators made by a later start().
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("scaleX", 1.0f, scale),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, scale),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));

        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);//每次从头开始
        animator.setRepeatCount(ValueAnimator.INFINITE);//无限重复
        return animator;
    }

    /**
     * 初始化
     *
     * @param context context
     * @param attrs   attrs
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoundWaveView, 0, 0);
        final int color = a.getColor(1, getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
        // This local shadows the field; setScale below copies it into the field.
        final float scale = a.getFloat(3, 1.2f);
        backgroundResId = a.getResourceId(5, 0);
        useBackground = a.getBoolean(2, false);
        duration = a.getInt(0, 1000);
        delay = a.getInt(4, 500);

        LayoutInflater.from(getContext()).inflate(R.layout.custom_voice_anim_view, this, true);

        firstShape = findViewById(R.id.voice_anim_view_shape_1);
        secondShape = findViewById(R.id.voice_anim_view_shape_2);

        if (useBackground) {
            setBackGround(backgroundResId);
        } else {
            setColor(color);
        }

        setScale(scale);

        // Clipping is off so the scaled shapes can grow past this layout's bounds.
        setClipChildren(false);
        setAnimationCacheEnabled(false);
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(true);
        setChildrenDrawingCacheEnabled(false);
    }

    /**
     * 开始波纹
     */
    public void start() {
        // Calls while running do nothing, so animators are never duplicated.
        if (!running) {

            firstAnimator = createAnimator(firstShape);
            secondAnimator = createAnimator(secondShape);

            // The second shape's background is posted to arrive when its delayed animation begins.
            // Without a handler, only the animator delay is set and no background is posted.
            if (useBackground && getHandler() != null) {
                secondBackgroundTask = new Runnable() {
                    @Override
                    public void run() {
                        secondShape.setBackgroundResource(backgroundResId);
                    }
                };
                getHandler().postDelayed(secondBackgroundTask, delay);
                secondAnimator.setStartDelay(delay);
            } else {
                secondAnimator.setStartDelay(delay);
            }

            firstAnimator.start();
            secondAnimator.start();
            running = true;
        }
    }

    /**
     * 结束波纹
     */
    public void stop() {
        // The animators are nulled so the next start builds new ones from the current scale.
        if (firstAnimator != null) {
            firstAnimator.cancel();
            firstAnimator = null;
        }

        if (secondAnimator != null) {
            secondAnimator.cancel();
            secondAnimator = null;
        }


        // Restoring scale and alpha leaves both shapes at rest size and fully opaque, even after a
        // cancel mid-cycle.
        firstShape.setScaleX(1.0f);
        firstShape.setScaleY(1.0f);
        firstShape.setAlpha(1.0f);

        secondShape.setScaleX(1.0f);
        secondShape.setScaleY(1.0f);
        secondShape.setAlpha(1.0f);

        running = false;

        if (getHandler() != null && secondBackgroundTask != null) {
            // Removes the pending delayed background set from start().
            getHandler().removeCallbacks(secondBackgroundTask);
        }
        secondBackgroundTask = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * 背景
     *
     * @param backgroundResId 背景资源id
     */
    public void setBackGround(int backgroundResId) {
        // Only the first shape is set here; the second is set by start() after the delay.
        firstShape.setBackgroundResource(backgroundResId);
    }

    /**
     * 波纹颜色
     *
     * @param color 波纹颜色
     */
    public void setColor(int color) {
        // One drawable instance is given to both shapes.
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(color);
        firstShape.setBackgroundDrawable(shape);
        secondShape.setBackgroundDrawable(shape);
    }

    /**
     * 波纹 放大比例
     *
     * @param scale scale
     */
    public void setScale(float scale) {
        this.scale = scale;
    }
}
