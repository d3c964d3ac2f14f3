/*
 * Receives a ready AnimationDrawable from RoomBackgroundManager and shows it in a seat's image
 * view by posting an AnimationStartRunnable to the UI thread through Dispatcher.
 */
package chatroom.seatview.widget;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import chatroom.core.room.RoomBackgroundManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

class AnimationDrawableCallback implements RoomBackgroundManager.AnimationCallback {
   final ImageView imageView;

   AnimationDrawableCallback(SeatBaseView seatBaseView, ImageView imageView) {
      this.imageView = imageView;
   }

   @Override
   public void onAnimationReady(AnimationDrawable drawable) {
      // Views must be changed on the UI thread, so the drawable is not applied here directly.
      Dispatcher.runOnUiThread(new AnimationStartRunnable(this, drawable));
   }
}
