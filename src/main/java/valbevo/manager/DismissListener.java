/*
 * Fade-out listener for one gift item view. It keeps the owning bulletin, the item, the child
 * count taken when dismissal began and the next pending gift, and when the fade ends it posts a
 * DismissRunnable to the bulletin's handler.
 */
package valbevo.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import chatroom.core.model.GiftMessageBulletin;

class DismissListener extends AnimatorListenerAdapter {
    final GiftBulletin bulletin;
    final ViewGroup container;
    final int childCount;
    final GiftMessageBulletin gift;

    DismissListener(GiftBulletin bulletin, ViewGroup container, int childCount, GiftMessageBulletin gift) {
        this.bulletin = bulletin;
        this.container = container;
        this.childCount = childCount;
        this.gift = gift;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        bulletin.handler.post(new DismissRunnable(this));
    }
}
