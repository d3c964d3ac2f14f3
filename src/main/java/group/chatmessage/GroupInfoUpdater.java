package group.chatmessage;

import group.model.GroupInfo;

/**
 * Runs on the adapter's handler and rebinds a row's text and avatar from freshly loaded group
 * info.
 */
class GroupInfoUpdater implements Runnable {
    final GroupInfoCallback callback;
    final GroupInfo groupInfo;

    GroupInfoUpdater(GroupInfoCallback callback, GroupInfo groupInfo) {
        this.callback = callback;
        this.groupInfo = groupInfo;
    }

    @Override
    public void run() {
        // The row may have been reused for another group between post and run.
        if (callback.holder.groupId != groupInfo.getGroupId()) {
            return;
        }
        callback.adapter.bindGroup(callback.holder, groupInfo);
        callback.adapter.bindAvatar(callback.holder, groupInfo);
    }
}
