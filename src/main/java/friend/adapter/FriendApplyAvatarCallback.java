/*
 * Receives a GroupInfo requested for a group-apply row. If the row's holder still carries that
 * group's id, it posts a CardRefreshTask to the UI thread to redraw the name.
 */
package friend.adapter;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import group.model.GroupInfo;

class FriendApplyAvatarCallback implements Callback<GroupInfo> {

    final FriendApplyAdapter adapter;
    final FriendApplyAdapter.FriendApplyViewHolder holder;

    FriendApplyAvatarCallback(FriendApplyAdapter adapter, FriendApplyAdapter.FriendApplyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCallback(int id, int state, GroupInfo data) {
        // Only refresh if the holder still shows this group
        if (data != null && data.getGroupId() == holder.userId) {
            Dispatcher.runOnUiThread(new CardRefreshTask(this, data));
        }
    }

    /**
     * A timeout leaves the row showing the name already bound from cached info.
     */
    @Override
    public void onTimeout(int timeout) {

    }
}
