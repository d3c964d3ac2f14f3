/*
 * Runs on the UI thread to put an AnimationDrawable into the callback's image view and then start
 * its frames.
 */
package chatroom.seatview.widget;

import android.graphics.drawable.AnimationDrawable;

class AnimationStartRunnable implements Runnable {
   final AnimationDrawableCallback callback;
   final AnimationDrawable drawable;

   AnimationStartRunnable(AnimationDrawableCallback callback, AnimationDrawable drawable) {
      this.callback = callback;
      this.drawable = drawable;
   }

   @Override
   public void run() {
      this.callback.imageView.setImageDrawable(this.drawable);
      this.drawable.start();
   }
}
