/*
 * Wraps the InteractionNotifyTable of the DbCommon database for interaction notices. saveItem and
 * clearTable hand their table call to Dispatcher's common thread and return at once. clearAllData
 * calls markAllReadForUser on the calling thread and then turns off the interaction red dot in
 * RedDotSettings.
 */
package message.manager;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.config.RedDotSettings;

import database.table.InteractionNotifyTable;

import message.data.RankedItem;

public class ChatDataManager {

    public static void saveItem(RankedItem item) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(DbCommon.class, InteractionNotifyTable.class)
                        .saveNotify(item);
            }
        });
    }

    public static void clearTable() {
        Dispatcher.runOnCommonThread(() -> {
            DatabaseManager.getDataTable(DbCommon.class, InteractionNotifyTable.class)
                    .deleteByCurrentUser();
        });
    }

    public static void clearAllData() {
        DatabaseManager.getDataTable(DbCommon.class, InteractionNotifyTable.class).markAllReadForUser();
        // This runs after markAllReadForUser has returned, because both calls are on the same
        // thread.
        RedDotSettings.setInteractionNotify(false);
    }
}
