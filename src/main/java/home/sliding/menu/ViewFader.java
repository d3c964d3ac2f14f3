/*
 * Fades a single view in and out with 200 ms alpha animations and keeps at most one of them
 * running. Each fade cancels the one before it. A fade-in that interrupts a fade-out therefore
 * starts from the current alpha, and the view is not made gone afterwards.
 */
package home.sliding.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

/**
 * Fades one view in (made visible first) and out (made gone at the end).
 */
public final class ViewFader {

    private static final long DURATION = 200L;

    private final View view;
    private ObjectAnimator running;

    public ViewFader(View view) {
        this.view = view;
    }

    public void fadeIn() {
        cancel();
        view.setVisibility(View.VISIBLE);
        // A fully opaque view starts from 0 so that it still visibly fades in. A partly faded view
        // resumes where it is, e.g. from 0.4 up to 1.
        running = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha() == 1f ? 0f : view.getAlpha(), 1f);
        running.setDuration(DURATION);
        running.start();
    }

    public void fadeOut() {
        cancel();
        running = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        running.setDuration(DURATION);
        running.addListener(new SimpleAnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // On Android a cancel is followed by onAnimationEnd, so this flag stops an
                // interrupted fade-out from making the view gone after a fade-in has taken over.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        running.start();
    }

    private void cancel() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }
}
