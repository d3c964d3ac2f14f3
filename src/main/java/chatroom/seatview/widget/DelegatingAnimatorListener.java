/*
 * Forwards each Animator callback to a replaceable delegate, so a view can register one listener
 * on its animation while callers swap the real receiver for each play. While no delegate is set,
 * every callback is ignored.
 */
package chatroom.seatview.widget;

import android.animation.Animator;

public final class DelegatingAnimatorListener implements Animator.AnimatorListener {
    private Animator.AnimatorListener delegate;

    DelegatingAnimatorListener() {
    }

    public final void setDelegate(Animator.AnimatorListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reading the field once into a local means a setDelegate call between the null check and
        // the call cannot cause a null dereference; the other three callbacks use the same
        // pattern.
        Animator.AnimatorListener it = this.delegate;
        if (it != null) {
            it.onAnimationStart(animation);
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Animator.AnimatorListener it = this.delegate;
        if (it != null) {
            it.onAnimationEnd(animation);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Animator.AnimatorListener it = this.delegate;
        if (it != null) {
            it.onAnimationCancel(animation);
        }

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Animator.AnimatorListener it = this.delegate;
        if (it != null) {
            it.onAnimationRepeat(animation);
        }

    }
}
