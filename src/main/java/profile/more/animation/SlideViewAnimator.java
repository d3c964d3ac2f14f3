/*
 * Slides a view in from, or out to, its right side over 200 ms. Type 1 is
 * Animation.RELATIVE_TO_SELF, so 1.0f means one full view width. An optional listener set through
 * setListener receives only slideOut's events; slideIn does not report to it.
 */
package profile.more.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class SlideViewAnimator {
    private final View view;
    private Animation.AnimationListener animationListener;

    public SlideViewAnimator(View targetView) {
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        this.view = targetView;
    }

    public static final View getView(SlideViewAnimator animator) {
        return animator.view;
    }

    public final Animation.AnimationListener getListener() {
        return this.animationListener;
    }

    public final void setListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public final void slideIn() {
        this.view.clearAnimation();
        // Moves from x at one width to 0, so the view enters from the right; VISIBLE is set right
        // after start so it shows during the motion.
        Animation animation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        animation.setDuration(200);
        this.view.startAnimation(animation);
        this.view.setVisibility(View.VISIBLE);
    }

    public final void slideOut() {
        this.view.clearAnimation();
        Animation animation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listener is read at each callback, so one set or cleared after slideOut
                // starts still takes effect.
                Animation.AnimationListener listener = getListener();
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Animation.AnimationListener listener = getListener();
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden before the external listener runs, so that listener already
                // sees it GONE.
                getView(SlideViewAnimator.this).setVisibility(View.GONE);
                Animation.AnimationListener listener = getListener();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        this.view.startAnimation(animation);
    }
}
