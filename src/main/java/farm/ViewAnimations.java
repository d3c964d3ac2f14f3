package farm;

import android.view.View;

/**
 * Slides a panel such as the farm backpack up into view from the bottom edge, or down out of it.
 */
public final class ViewAnimations {
    private static final long DURATION = 250L;

    private ViewAnimations() {
    }

    public static void slideInAndShow(final View view) {
        view.setVisibility(View.VISIBLE);
        view.post(() -> {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0f).setDuration(DURATION).setListener(null).start();
        });
    }

    public static void slideOutAndHide(final View view) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0f);
                }).start();
    }
}
