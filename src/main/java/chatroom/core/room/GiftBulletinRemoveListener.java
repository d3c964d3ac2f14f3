/*
 * Listens to the fade-out started by GiftBulletinImp.hideView. When it ends, it posts a
 * GiftBulletinRemoveTask on the owner's handler, carrying the faded view, the child count recorded
 * at dismissal and the next message to show.
 */
package chatroom.core.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import chatroom.core.model.GiftMessageBulletin;

class GiftBulletinRemoveListener extends AnimatorListenerAdapter {
    final GiftBulletinImp owner;
    final android.view.ViewGroup group;
    final int index;
    final GiftMessageBulletin message;

    GiftBulletinRemoveListener(GiftBulletinImp owner, android.view.ViewGroup group, int index, GiftMessageBulletin message) {
        this.owner = owner;
        this.group = group;
        this.index = index;
        this.message = message;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.handler.post(new GiftBulletinRemoveTask(this));
    }
}
