/*
 * Deletes one apply record chosen from the friend-apply list. A group application is removed from
 * the local GroupApplyTable by applicant id (getEnd) and group id (getStart), and then message
 * 40130010 is sent. A friend request goes through FriendManager.updateFriendApplyState instead.
 */
package friend.adapter;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import database.FunctionDb;
import database.cache.GroupApplyTable;

import friend.focus.FriendManager;
import friend.model.FriendApplyInfo;
import friend.model.FriendInfo;

import group.model.PageRange;

class DeleteApplyTask implements Runnable {
    final DeleteConfirmCallback callback;

    DeleteApplyTask(DeleteConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FriendInfo item = callback.item;
        if (item instanceof PageRange) {
            GroupApplyTable groupApplyTable = DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class);

            groupApplyTable.deleteByApplyUserAndGroup(((PageRange) callback.item).getEnd(), ((PageRange) callback.item).getStart());
            MessageProxy.sendMessage(40130010, 0);
        } else if (item instanceof FriendApplyInfo) {

            // Receives getStatus, which the adapter also uses as the applicant's user id, together
            // with the item's type.
            FriendManager.updateFriendApplyState(item.getStatus(), callback.item.getType());
        }
    }
}
