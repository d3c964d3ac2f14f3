/*
 * Single registry that maps a list type to its loader and its permission config table: 0 for
 * profile visitors and 1 for room visitors. getList resets every loader whenever MasterManager
 * reports a master id different from the one last seen.
 */
package profile.visitor;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.base.ConfigTableManager;
import common.config2.PermissionConfig;
import common.config2.RoomVisitorPermissionConfig;
import common.config2.VisitorPermissionConfig;

public class TransactionManager2 {

    public static TransactionManager2 getInstance() {
        return TransactionManagerHolder.instance;
    }

    private int masterId;

    private final SparseArray<TransactionListBase> lists = new SparseArray<>(2);

    private final SparseArray<PermissionConfig> statsByType;

    public PermissionConfig getTypeStats(int type) {
        return statsByType.get(type);
    }

    public TransactionListBase getList(int type) {
        // masterId starts at 0, so the first call resets both loaders unless getMasterId returns
        // 0. If the id changes from 100 to 200, both loaders clear their items and cursor before
        // the list is returned.
        if (!(masterId == MasterManager.getMasterId())) {
            for (int index = 0; index < lists.size(); index++) {
                lists.get(lists.keyAt(index)).onReset();
            }
            masterId = MasterManager.getMasterId();
        }
        // Returns null for any type other than 0 or 1.
        return lists.get(type);
    }

    private TransactionManager2() {
        lists.put(0, VisitorTransactions.getInstance());
        lists.put(1, RoomVisitorTransactions.getInstance());
        statsByType = new SparseArray<>(2);
        ConfigTableManager manager = ConfigTableManager.INSTANCE;
        statsByType.put(0, manager.getTable(VisitorPermissionConfig.class));
        statsByType.put(1, manager.getTable(RoomVisitorPermissionConfig.class));
    }

    private static class TransactionManagerHolder {
        private static final TransactionManager2 instance = new TransactionManager2();
    }
}
