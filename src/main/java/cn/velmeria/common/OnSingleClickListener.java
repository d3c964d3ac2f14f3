/*
 * Click listener that forwards a click to onSingleClick only when more than the interval in
 * milliseconds has passed since the last accepted click.
 */
package cn.velmeria.common;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class OnSingleClickListener implements View.OnClickListener {
   private final int interval;
   private long lastClickTime;

   public OnSingleClickListener() {
      this(0, 1, (Object)null);
   }

   public OnSingleClickListener(int interval) {
      this.interval = interval;
   }

   // Falls back to a 1500 ms interval when the first bit of the mask is set.
   public OnSingleClickListener(int interval, int mask, Object marker) {
      this((mask & 1) != 0 ? 1500 : interval);
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      long now = System.currentTimeMillis();
      // Ignored clicks leave the timestamp alone: with 1500 ms, clicks at 1000, 2400 and 2600
      // pass, drop, then pass. The first click always passes because the time starts at 0.
      if (now - this.lastClickTime > (long)this.interval) {
         this.lastClickTime = now;
         this.onSingleClick(v);
      }

   }

   public abstract void onSingleClick(View v);
}
