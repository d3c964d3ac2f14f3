package couple.cphouse.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Slides a couple-house panel in from, or out to, the bottom edge of its own height while fading
 * it. A hidden panel ends GONE, so it takes no touches.
 */
public final class CpHouseAnimator {
    private static final long DURATION = 200L;

    public void show(View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setTranslationY(view.getHeight());
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION).setListener(null).start();
    }

    public void hide(View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().alpha(0f).translationY(view.getHeight()).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setVisibility(View.GONE);
                    }
                }).start();
    }
}
