/*
 * Fades a view in or out over 150 ms and toggles its visibility. clearAnimation first stops any
 * running animation so each fade starts from its own start alpha.
 */
package profile.more.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class AlphaViewAnimator {
    private final View view;

    public AlphaViewAnimator(View targetView) {
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        this.view = targetView;
    }

    public static final View getView(AlphaViewAnimator animator) {
        return animator.view;
    }

    public final void fadeOut() {
        this.view.clearAnimation();
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view leaves the layout only after the fade finishes, so it stays visible
                // while fading out.
                getView(AlphaViewAnimator.this).setVisibility(View.GONE);
            }
        });
        this.view.startAnimation(animation);
    }

    public final void fadeIn() {
        this.view.clearAnimation();
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(150);
        this.view.startAnimation(animation);
        // Visibility is set right after starting so the view is drawn during the fade in.
        this.view.setVisibility(View.VISIBLE);
    }
}
