/*
 * Hides and reveals one view by translating it vertically by its own height over 300 ms. Hiding
 * moves the view upward and reveals nothing until it ends. Showing runs the reverse movement and
 * makes the view visible at once. Both methods clear any running animation first, so a new call
 * replaces a slide that is still in progress.
 */
package meet.cardedit.roomcard.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class VerticalSlideAnimator {
    private final View targetView;

    /**
     * Slides the view up by its own full height over 300 ms, then sets it GONE when the
     * animation ends.
     */
    public final void slideUpAndHide() {
        this.targetView.clearAnimation();
        // The Y offset runs from 0 to -1.0 of the view's height while X stays 0; a 200 px tall
        // view ends 200 px above its layout position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(300L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the end so the view stays drawn for the whole slide.
                VerticalSlideAnimator.getTargetView(VerticalSlideAnimator.this).setVisibility(View.GONE);
            }
        });
        this.targetView.startAnimation(animation);
    }

    public final void slideDownAndShow() {
        this.targetView.clearAnimation();
        // The Y offset starts at -1.0 of the view's height, one full height above its place, and
        // ends at 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300L);
        this.targetView.startAnimation(animation);
        // Made VISIBLE right after starting, so the view is drawn from its offset start
        // position downward into place.
        this.targetView.setVisibility(View.VISIBLE);
    }

    public VerticalSlideAnimator(View targetView) {
        this.targetView = targetView;
    }

    /**
     * Static accessor through which the anonymous animation listener reaches the target view.
     */
    public static final View getTargetView(VerticalSlideAnimator verticalSlideAnimator) {
        return verticalSlideAnimator.targetView;
    }
}
