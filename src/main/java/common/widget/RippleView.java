/*
 * Draws two expanding, fading oval rings over the view's bounds, with an optional filled oval on
 * top. That oval uses the ripple color while running and the inner color when stopped. Each ring
 * is a RippleCircle drawable driven by its own infinitely repeating animator, and the second ring
 * starts later by the duration setting so the rings are staggered. The rings need bounds before
 * they can animate, so a start called before the first size change only sets pendingStart, and
 * onSizeChanged retries it. stop, its aliases and detaching from the window cancel the animators
 * and hide the rings.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

public class RippleView extends View {
    private RippleCircle innerRippleOne;
    private RippleCircle innerRippleTwo;
    private ShapeDrawable innerDrawable;

    private int rippleColor;
    private int innerColor;

    private float maxScale;
    /**
     * Delay in ms before the second ring starts. Each ring's cycle is fixed at 1000ms inside
     * RippleCircle.
     */
    private int duration;

    private boolean useDrawable;

    /**
     * Gates drawing of the rings in onDraw; pendingStart below records a start requested before
     * bounds existed.
     */
    private boolean rippling;
    private boolean pendingStart;

    public RippleView(Context context) {
        super(context);
        init(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Defaults are a scale of 1.2, a delay of 500, no inner oval and the theme color for the
        // rings.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RippleView, 0, 0);
        rippleColor = a.getColor(2, getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
        maxScale = a.getFloat(4, 1.2f);
        duration = a.getInt(3, 500);
        useDrawable = a.getBoolean(1, false);
        innerColor = a.getColor(0, Color.parseColor("#33000000"));
        a.recycle();

        innerRippleOne = new RippleCircle(rippleColor, maxScale);
        innerRippleTwo = new RippleCircle(rippleColor, maxScale);

        if (useDrawable) {
            innerDrawable = new ShapeDrawable(new OvalShape());
            innerDrawable.setAlpha(255);
            innerDrawable.getPaint().setColor(innerColor);
        }

        // The callbacks let the rings' setBounds and setAlpha invalidate this view. verifyDrawable
        // must accept the rings for that invalidation to cause a redraw.
        innerRippleOne.setCallback(this);
        innerRippleTwo.setCallback(this);
    }

    public void start() {
        // The && short-circuits, but both rings get their bounds together in onSizeChanged, so
        // they fail or succeed as a pair. With the defaults the second ring lags by 500ms, which
        // is half of the 1000ms cycle.
        if (innerRippleOne.startAnimation(0) && innerRippleTwo.startAnimation(duration)) {
            rippling = true;
        } else {
            pendingStart = true;
        }

        if (useDrawable) {
            innerDrawable.getPaint().setColor(rippleColor);
        }
    }

    public void stop() {

        if (useDrawable) {
            innerDrawable.getPaint().setColor(innerColor);
        }

        // Clearing pendingStart keeps a later size change from restarting rings that the caller
        // has stopped.
        pendingStart = false;
        rippling = false;
        innerRippleOne.reset();
        innerRippleTwo.reset();
    }

    public void startRipple() {
        start();
    }

    public void stopRipple() {
        stop();
    }

    public void startAnim() {
        start();
    }

    public void stopAnim() {
        stop();
    }

    public int getRippleColor() {
        return rippleColor;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rings are skipped when not rippling. The inner oval is drawn last so it sits above
        // them.
        if (rippling) {
            innerRippleOne.draw(canvas);
            innerRippleTwo.draw(canvas);
        }
        if (useDrawable) {
            innerDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        innerRippleOne.setBaseBounds(new Rect(0, 0, w, h));
        innerRippleTwo.setBaseBounds(new Rect(0, 0, w, h));
        if (useDrawable) {
            innerDrawable.setBounds(new Rect(0, 0, w, h));
        }
        // pendingStart is not cleared after a successful start, so later size changes call start
        // again; animators that are already running are left alone.
        if (pendingStart) {
            start();
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown string. The inner oval picks
     * up the new color only on the next start.
     */
    public void setColor(String color) {
        this.rippleColor = Color.parseColor(color);
        innerRippleOne.setRippleColor(rippleColor);
        innerRippleTwo.setRippleColor(rippleColor);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without these checks, invalidations from the ring drawables would not redraw the view.
        return super.verifyDrawable(who) || who == innerRippleOne || who == innerRippleTwo || who == innerDrawable;
    }

    /**
     * Oval drawable that grows its bounds around baseBounds and fades as it grows. The animator's
     * setter writes scale, bounds and alpha together.
     */
    private static class RippleCircle extends ShapeDrawable {
        private float alpha;
        private Rect baseBounds;
        private Rect currentBounds;
        private float scale;
        private ObjectAnimator animator;
        private float maxScale;

        public RippleCircle(int color, float maxScale) {
            super(new OvalShape());
            getPaint().setColor(color);
            alpha = 1;
            this.maxScale = maxScale;
        }

        public void setBaseBounds(Rect bounds) {
            setBounds(bounds);
            baseBounds = bounds;
            currentBounds = new Rect(bounds);
        }

        public void setRippleColor(int color) {
            getPaint().setColor(color);
        }

        /**
         * Returns false when there are no bounds so the caller can defer the start. The animator
         * is built once and reused. Its property setter ignores the target argument and updates
         * this ring's own fields, which is why the target is null.
         */
        public boolean startAnimation(int delay) {
            if (baseBounds == null) return false;

            if (animator == null) {
                animator = ObjectAnimator.ofFloat(null, new FloatProperty<RippleCircle>() {
                    @Override
                    public void setValue(RippleCircle object, float value) {
                        scale = value;
                        // Example: a 100px-wide base, maxScale 1.2 and value 1.1 give addWidth 5,
                        // bounds from -5 to 105, and alpha 1 - 0.1/0.2 = 0.5, applied as 127.
                        // maxScale must differ from 1 because the alpha formula divides by
                        // maxScale - 1.
                        int addWidth = (int) (baseBounds.width() * (scale - 1) / 2f);
                        int addHeight = (int) (baseBounds.height() * (scale - 1) / 2f);
                        currentBounds.left = baseBounds.left - addWidth;
                        currentBounds.top = baseBounds.top - addHeight;
                        currentBounds.right = baseBounds.right + addWidth;
                        currentBounds.bottom = baseBounds.bottom + addHeight;
                        setBounds(currentBounds);
                        alpha = (1 - (scale - 1) / (maxScale - 1));
                        setAlpha((int) (255 * alpha));
                    }
                }, 1f, maxScale);

                animator.setDuration(1000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
            }

            if (!animator.isRunning()) {
                // The start delay applies only to the first cycle, not to each repeat. The cancel
                // makes the animator begin again from its first value.
                animator.setStartDelay(delay);
                animator.cancel();
                animator.start();
            }

            return true;
        }

        public void reset() {
            if (animator != null) animator.cancel();

            if (baseBounds != null) {
                setBounds(baseBounds);
            }
            // Alpha 0 keeps the ring invisible until the animator sets its alpha again.
            setAlpha(0);
        }
    }
}
