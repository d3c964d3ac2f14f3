/*
 * Slides one view horizontally by its own width over 300 ms to hide or show it. Hiding sets the
 * view GONE once the animation ends. Showing makes the view visible at once and attaches the
 * caller's listener, so the caller learns when the view has arrived. Both methods clear any
 * running animation first.
 */
package meet.expectlist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class HorizontalSlideAnimator {
    private final View targetView;

    public HorizontalSlideAnimator(View targetView) {
        this.targetView = targetView;
    }

    public final void slideOutAndHide() {
        // Clearing first lets a slide-out interrupt a slide-in that is still running.
        this.targetView.clearAnimation();
        // Moves from its place to one full width right, then sets GONE at the end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // A 360 px wide panel ends 360 px to the right of its layout position.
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
                // GONE is set only at the end so the panel stays drawn while it slides.
                HorizontalSlideAnimator.getTargetView(HorizontalSlideAnimator.this).setVisibility(View.GONE);
            }
        });

        this.targetView.startAnimation(animation);
    }

    public final void slideInAndShow(Animation.AnimationListener listener) {
        this.targetView.clearAnimation();
        // Starts one width to the right and slides into place; made VISIBLE just after
        // starting.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300L);
        // The caller's listener is the only completion hook here; ExpectNoteBookUseCase uses it to
        // set its expanded flag.
        animation.setAnimationListener(listener);
        this.targetView.startAnimation(animation);
        this.targetView.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessor through which the anonymous animation listener reaches the target view.
     */
    public static final View getTargetView(HorizontalSlideAnimator horizontalSlideAnimator) {
        return horizontalSlideAnimator.targetView;
    }
}
