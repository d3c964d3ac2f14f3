package group.chatmessage;

import cn.velmeria.common.torvedor.base.model.Callback;

import group.model.GroupInfo;

/**
 * Receives a fetched group and rebinds its row on the adapter's handler, since the callback may
 * arrive off the UI thread.
 */
final class GroupInfoCallback implements Callback<GroupInfo> {
    final GroupSelectorAdapter adapter;
    final GroupSelectorAdapter.ViewHolder holder;

    GroupInfoCallback(GroupSelectorAdapter adapter, GroupSelectorAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCallback(int i, int i1, GroupInfo info) {
        // Skips results for a holder that has since been reused for another group.
        if (info != null && info.getGroupId() == holder.groupId) {
            adapter.handler.post(new BindItemTask(this, info));
        }
    }

    @Override
    public void onTimeout(int i) {

    }
}
