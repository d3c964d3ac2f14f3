/*
 * A looping ValueAnimator drives the turn: each frame writes the current angle, and placeChildren
 * moves every child onto the circle by translation alone, leaving the FrameLayout layout
 * untouched. The shared fields radius, offset and angle are read on every placement, so setOffset
 * and onLayout re-place the children at once. Nothing turns until setRadius is called.
 */
package call.singlematch.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Carousel of planets behind the single-match screen: the children sit evenly on a circle of the
 * given radius, whose centre lies offset px below the bottom of the view, and the circle turns
 * slowly. setRadius starts the turning.
 */
public class PlanetAnimViewLayout extends FrameLayout {

    private float radius;
    private int offset;
    /**
     * Degrees from 0 to 360, written only by the animator; children sit at angle 0 before the
     * first frame.
     */
    private float angle;
    private ValueAnimator rotateAnimator;

    public PlanetAnimViewLayout(Context context) {
        this(context, null);
    }

    public PlanetAnimViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new animator from 0, so the turn restarts at angle 0.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        startAnimation();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        placeChildren();
    }

    private void startAnimation() {
        // Cancels any running animator first, so repeated setRadius calls never leave two
        // animators writing angle.
        stopAnimation();
        // One turn takes 200 seconds, like the star background it sits on.
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setDuration(200000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            placeChildren();
        });
        rotateAnimator.start();
    }

    private void placeChildren() {
        int count = getChildCount();
        float centerX = getWidth() / 2f;
        // E.g. height 1000, radius 400, offset -200 gives a centre at y 1200, so a child at angle
        // 0 sits at y 800.
        float centerY = getHeight() + radius + offset;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children share the circle evenly: with 4 children and angle 30 they sit at 30, 120,
            // 210 and 300 degrees, measured clockwise from the top.
            double rad = Math.toRadians(angle + 360f * i / count);
            // Subtracting the laid-out left and half the width puts the child's centre on the
            // circle, wherever FrameLayout first placed it.
            child.setTranslationX((float) (centerX + radius * Math.sin(rad)) - child.getLeft() - child.getWidth() / 2f);
            child.setTranslationY((float) (centerY - radius * Math.cos(rad)) - child.getTop() - child.getHeight() / 2f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeChildren();
    }

    public boolean isAnimationPaused() {
        return rotateAnimator != null && rotateAnimator.isPaused();
    }

    public void pauseAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    public void resumeAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.resume();
        }
    }

    /**
     * Clearing the field makes pause, resume and isAnimationPaused do nothing until setRadius runs
     * again.
     */
    public void stopAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
