/*
 * Hides the name, area and intro views of one rank row on the UI thread when its room info query
 * times out.
 */
package chatroom.roomrank.adapter;

import android.view.View;

class ClearCardRunnable implements Runnable {
    private final RankCardCallback callback;

    ClearCardRunnable(RankCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.nameView.setVisibility(View.GONE);
        callback.holder.areaView.setVisibility(View.GONE);
        callback.holder.introView.setVisibility(View.GONE);
    }
}
