/*
 * Ends one award-label step: when the label's animation ends, any label other than the layer's
 * shared speaker label is taken out of the layer, and the step then completes with null.
 */
package chatroom.core.widget;

import android.animation.Animator;

import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

class AwardEndListener extends SimpleAnimatorListener {

    final AwardTextAction action;
    final ASCallback callback;

    AwardEndListener(AwardTextAction awardtextaction, ASCallback ascallback) {

        action = awardtextaction;
        callback = ascallback;

    }

    @Override
    public void onAnimationEnd(
            Animator animator) {
        // Extra award labels are added per target and removed once shown.
        if (action.view != action.layer.awardTextForSpeaker) {
            action.layer.removeView(action.view);
        }
        // Completion comes after removal, so whatever runs next sees the layer without the
        // temporary label.
        callback.onComplete(null);
    }

}
