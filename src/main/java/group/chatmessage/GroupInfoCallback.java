package group.chatmessage;

import cn.velmeria.common.torvedor.base.model.Callback;

import group.model.GroupInfo;

/**
 * Receives group info for one row and hands it to the UI thread only if the row still shows that
 * group.
 */
class GroupInfoCallback implements Callback<GroupInfo> {
    final GroupListAdapter adapter;
    final GroupListAdapter.ViewHolder holder;

    GroupInfoCallback(GroupListAdapter adapter, GroupListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCallback(int categoryId
            , int errorCode, GroupInfo groupInfo) {
        if (groupInfo != null) {
            // The row may have been recycled for another group while the request ran; comparing
            // ids drops such stale results.
            if (groupInfo.getGroupId() == holder.groupId) {
                adapter.handler.post(new GroupInfoUpdater(this, groupInfo));
            }
        }
    }

    @Override
    public void onTimeout(int i) {
    }
}
