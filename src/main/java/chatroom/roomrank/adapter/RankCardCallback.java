/*
 * Carries one row's holder from a room info query to the UI thread. A result is bound by
 * BindCardRunnable, and a timeout is cleared by ClearCardRunnable.
 */
package chatroom.roomrank.adapter;

import chatroom.core.model.RoomInfo;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

class RankCardCallback implements Callback<RoomInfo> {

    /**
     * Read by both runnables to reach the row's views.
     */
    final RankAdapter.RoomViewHolder holder;

    RankCardCallback(RankAdapter adapter, RankAdapter.RoomViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onCallback(int requestId, int code, RoomInfo info) {
        Dispatcher.runOnUiThread(new BindCardRunnable(this, info));
    }

    @Override
    public void onTimeout(int requestId) {

        Dispatcher.runOnUiThread(new ClearCardRunnable(this));
    }

}
