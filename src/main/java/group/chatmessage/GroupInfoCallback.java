package group.chatmessage;

import android.os.Handler;

import cn.velmeria.common.torvedor.base.model.Callback;

import group.model.GroupInfo;

/**
 * Receives group info for one row and hands it to the UI thread only if the row still shows that
 * group. It serves the rows of both the group list and the group selector: a list row is rebound
 * through GroupInfoUpdater, a selector row through BindItemTask, each on its adapter's handler,
 * since the callback may arrive off the UI thread.
 */
class GroupInfoCallback implements Callback<GroupInfo> {
    final GroupListAdapter adapter;
    final GroupListAdapter.ViewHolder holder;
    final GroupSelectorAdapter selectorAdapter;
    final GroupSelectorAdapter.ViewHolder selectorHolder;

    GroupInfoCallback(GroupListAdapter adapter, GroupListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.selectorAdapter = null;
        this.selectorHolder = null;
    }

    GroupInfoCallback(GroupSelectorAdapter adapter, GroupSelectorAdapter.ViewHolder holder) {
        this.adapter = null;
        this.holder = null;
        this.selectorAdapter = adapter;
        this.selectorHolder = holder;
    }

    /** The group the row shows now; it changes when the row is recycled. */
    private int shownGroupId() {
        return holder != null ? holder.groupId : selectorHolder.groupId;
    }

    private Handler handler() {
        return adapter != null ? adapter.handler : selectorAdapter.handler;
    }

    @Override
    public void onCallback(int categoryId
            , int errorCode, GroupInfo groupInfo) {
        if (groupInfo != null) {
            // The row may have been recycled for another group while the request ran; comparing
            // ids drops such stale results.
            if (groupInfo.getGroupId() == shownGroupId()) {
                if (adapter != null) {
                    handler().post(new GroupInfoUpdater(this, groupInfo));
                } else {
                    handler().post(new BindItemTask(this, groupInfo));
                }
            }
        }
    }

    @Override
    public void onTimeout(int timeout) {
    }
}
