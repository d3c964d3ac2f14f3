/*
 * Adapts a SimpleAnimatorListener to Animator.AnimatorListener, passing on only end and cancel
 * callbacks and doing nothing when the wrapped listener is null.
 */
package couple.cphouse.heart;

import android.animation.Animator;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

public final class ForwardingAnimatorListener implements Animator.AnimatorListener {

    /**
     * May be null; both forwarding methods check it before each call.
     */
    final SimpleAnimatorListener listener;

    ForwardingAnimatorListener(SimpleAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
