/*
 * Runs on the UI thread after a group info refresh and rebinds the group name into the callback's
 * holder.
 */
package friend.adapter;

import group.model.GroupInfo;

class CardRefreshTask implements Runnable {
    final FriendApplyAvatarCallback callback;
    final GroupInfo groupInfo;

    CardRefreshTask(FriendApplyAvatarCallback callback, GroupInfo groupInfo) {
        this.callback = callback;
        this.groupInfo = groupInfo;
    }

    @Override
    public void run() {
        callback.adapter.bindDescription(callback.holder, groupInfo);
    }
}
