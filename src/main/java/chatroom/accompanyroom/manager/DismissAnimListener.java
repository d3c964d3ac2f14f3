/*
 * Waits for a bulletin item's fade-out to end, then posts a DismissRunnable on the bulletin's
 * handler. The runnable carries the faded group, the container's child count taken when the
 * dismiss began, and the next gift to show.
 */
package chatroom.accompanyroom.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import chatroom.core.model.GiftMessageBulletin;

class DismissAnimListener extends AnimatorListenerAdapter {
    final ViewGroup group;
    final int childCount;
    final GiftMessageBulletin gift;
    final MagicFingerBulletin bulletin;

    DismissAnimListener(MagicFingerBulletin bulletin, ViewGroup group, int childCount, GiftMessageBulletin gift) {
        this.bulletin = bulletin;
        this.group = group;
        this.childCount = childCount;
        this.gift = gift;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        bulletin.handler.post(new DismissRunnable(DismissAnimListener.this));
    }
}
