/*
 * Receives a ready magic animation for a row, keeping the holder's user id from construction time,
 * and posts an AnimationStarter to the UI thread, which drops it if the row was rebound.
 */
package chatroom.core.adapter;

import android.graphics.drawable.AnimationDrawable;

import chatroom.core.room.RoomBackgroundManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

class MagicAnimationCallback implements RoomBackgroundManager.AnimationCallback {

    final ChatRoomUserAdapter.UserHolder holder;
    final int userId;

    MagicAnimationCallback(ChatRoomUserAdapter.UserHolder holder) {
        this.holder = holder;
        this.userId = holder.userId;
    }

    @Override
    public void onAnimationReady(final AnimationDrawable drawable) {
        Dispatcher.runOnUiThread(new AnimationStarter(MagicAnimationCallback.this, drawable));
    }
}
