/*
 * Slides each given view to the right by its own width plus its right margin, and back to a
 * translation of 0. Each slide is a 250 ms animation that starts from wherever the view currently
 * is.
 */
package home.sliding.menu;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides a floating button (and the views that go with it) off the right edge and back.
 */
public final class ViewSlideAnimator {

    private static final long DURATION = 250L;

    private final View[] views;
    /**
     * Only a change of state does anything: a second hide in a row returns at once and starts no
     * new animations, and likewise for show.
     */
    private boolean hidden;

    public ViewSlideAnimator(View... views) {
        this.views = views;
    }

    public void hide() {
        if (hidden) {
            return;
        }
        hidden = true;
        for (View view : views) {
            int margin = 0;
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                margin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
            }
            // A view without margin params moves by its width alone, e.g. 150 px for a 150 px
            // button.
            slide(view, view.getWidth() + margin);
        }
    }

    public void show() {
        if (!hidden) {
            return;
        }
        hidden = false;
        for (View view : views) {
            slide(view, 0f);
        }
    }

    private static void slide(View view, float translationX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), translationX);
        animator.setDuration(DURATION);
        animator.start();
    }
}
