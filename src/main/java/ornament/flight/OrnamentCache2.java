/*
 * Keeps ornament details in memory, in a SparseArray keyed by ornament id, and mirrors each batch
 * into a database table on the dispatcher's single DB thread. Reads only use memory and lock on
 * the array, and clearExpired asks the table to drop rows older than one day.
 */
package ornament.flight;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import database.DbConfig;
import database.cache.BubbleBeanTable;

import java.util.List;

import ornament.shop.model.OrnamentDetail;

public class OrnamentCache2 {
    /**
     * 24 * 60 * 60 = 86400 seconds, which is one day; this is the age passed to deleteExpired.
     */
    private static long expireSeconds = 24 * 60 * 60L;

    private static BubbleBeanTable getTable() {
        return DatabaseManager.getDataTable(DbConfig.class, BubbleBeanTable.class);
    }

    private static final SparseArray<OrnamentDetail> ornamentCache = new SparseArray<>();

    public static void cacheOrnaments(final List<OrnamentDetail> items) {
        synchronized (ornamentCache) {
            for (final OrnamentDetail item : items) {
                ornamentCache.put(item.getId(), item);
            }
        }
        // The memory write above finishes before this is queued, so a getCached right after this
        // call sees the items even before the background replaceAll runs.
        Dispatcher.runOnDBSingleThread(() -> getTable().replaceAll(items));

    }

    public static OrnamentDetail getCached(int ornamentId) {
        synchronized (ornamentCache) {
            return ornamentCache.get(ornamentId);
        }
    }

    public static String getCachedUrl(int ornamentId) {
        synchronized (ornamentCache) {
            // getCached takes the same monitor again, which Java allows because locks are
            // reentrant; an unknown id yields an empty string.
            final OrnamentDetail detail = getCached(ornamentId);
            if (detail != null) {
                return detail.getIcon();
            }
            return "";
        }
    }

    public static void clearExpired() {
        Dispatcher.runOnDBSingleThread(() -> getTable().deleteExpired(expireSeconds));

    }

}
