/*
 * Menu listener for the long-press delete entry. It keeps the chosen item and, when clicked, hands
 * the deletion to DeleteApplyTask on Dispatcher's common thread.
 */
package friend.adapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.widget.dialog.base.MenuItemClickListener;
import common.widget.dialog.base.MenuItem;

import friend.model.FriendInfo;

class DeleteConfirmCallback implements MenuItemClickListener {

    final FriendInfo item;

    DeleteConfirmCallback(FriendApplyAdapter adapter, FriendInfo item) {
        this.item = item;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        Dispatcher.runOnCommonThread(new DeleteApplyTask(this));
    }
}
