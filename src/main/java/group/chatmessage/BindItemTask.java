package group.chatmessage;

import group.model.GroupInfo;

/**
 * Runs on the adapter's handler to bind a fetched group into its holder.
 */
final class BindItemTask implements Runnable {
    final GroupInfoCallback callback;
    final GroupInfo info;

    BindItemTask(GroupInfoCallback callback, GroupInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        // The row may have been reused for another group between post and run.
        if (callback.selectorHolder.groupId != info.getGroupId()) {
            return;
        }
        callback.selectorAdapter.bindView(callback.selectorHolder, info);
    }
}
