package chatroom.core.adapter;

import android.graphics.drawable.AnimationDrawable;

/**
 * Runs on the UI thread to put the animation into the holder's effect view and start it, unless
 * the holder was bound to another user meanwhile.
 */
class AnimationStarter implements Runnable {

    final AnimationDrawable drawable;
    final MagicAnimationCallback callback;

    AnimationStarter(MagicAnimationCallback callback, AnimationDrawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (callback.holder.userId != callback.userId) {
            return;
        }
        callback.holder.magicAnimationView.setImageDrawable(drawable);
        drawable.start();
    }
}
