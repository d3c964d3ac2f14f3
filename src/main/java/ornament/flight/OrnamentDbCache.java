/*
 * Cache of Ornament records keyed by ornament id, with a synchronized in-memory SparseArray in
 * front of an OrnamentTable database table and a server fetch through OrnamentRepository as the
 * last step. loadCached tries memory, then the table on the DB single thread, then the server.
 * Each layer that finds the item writes it into the layers in front of it. Memory writes happen at
 * once, while table writes, clears and expiry cleanup are queued on the single DB thread and run
 * in submission order after the caller returns.
 */
package ornament.flight;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import database.DbConfig;
import database.cache.OrnamentTable;

import app.webapi.OrnamentRepository;

import java.util.List;

import ornament.item.Ornament;

public class OrnamentDbCache {
    /**
     * Age passed to deleteExpired: 24 * 60 * 60 = 86400 seconds, one day.
     */
    private static long expirySeconds = 24 * 60 * 60;
    private static final SparseArray<Ornament> cache = new SparseArray<>();

    public interface DbItemCallback {
        void onItem(int id, Ornament item);
    }

    public interface DbResultCallback {
        void onResult(boolean successful, int id, Ornament item);
    }

    public static void put(Ornament ornament) {
        put(ornament, true);
    }

    /**
     * With isSave false only memory is updated; loadFromDb uses this for rows it has just read
     * from the table.
     */
    public static void put(Ornament ornament, boolean isSave) {
        synchronized (cache) {
            cache.put(ornament.getOrnamentId(), ornament);
        }

        if (isSave) {
            Dispatcher.runOnDBSingleThread(() -> getDataTable().save(ornament));
        }
    }

    public static void putAll(List<Ornament> ornaments) {
        synchronized (cache) {
            for (Ornament ornament : ornaments) {
                cache.put(ornament.getOrnamentId(), ornament);
            }
        }
        // One queued job saves the whole list after all entries are already in memory.
        Dispatcher.runOnDBSingleThread(() -> getDataTable().saveAll(ornaments));
    }

    public static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
        // Memory empties at once; the table empties when the queued job runs.
        Dispatcher.runOnDBSingleThread(() -> getDataTable().clear());
    }

    private static OrnamentTable getDataTable() {
        return DatabaseManager.getDataTable(DbConfig.class, OrnamentTable.class);
    }

    public static Ornament getCached(int id) {
        synchronized (cache) {
            return cache.get(id);
        }
    }

    /**
     * The callback runs on the caller's thread for a memory hit, on the DB thread for a table hit,
     * and on the repository's callback thread for a server fetch.
     */
    public static void loadCached(int id, DbResultCallback resultCallback) {
        loadFromDb(id, (rsId, rsItem) -> {
            if (rsItem != null) {
                if (resultCallback != null) {
                    resultCallback.onResult(true, rsId, rsItem);
                }
                return;
            }

            // Missed in both memory and table, so the server is asked for the id that loadFromDb
            // passed back.
            loadFromServer(rsId, resultCallback);
        });
    }

    /**
     * On a table miss the callback gets a null item, and it runs on the DB thread.
     */
    public static void loadFromDb(int id, DbItemCallback itemCallback) {
        Ornament ornament = getCached(id);
        if (ornament != null) {
            if (itemCallback != null) {
                itemCallback.onItem(id, ornament);
            }
            return;
        }
        Dispatcher.runOnDBSingleThread(() -> {
            final Ornament result = getDataTable().findById(id);
            if (result != null) {
                put(result, false);
            }
            if (itemCallback != null) {
                itemCallback.onItem(id, result);
            }
        });
    }

    public static void loadFromServer(int id, DbResultCallback resultCallback) {
        OrnamentRepository.loadItemInfo(id, result -> {
            final Ornament rsItem = result.getResult();
            // Only a successful, non-null result is cached. A failure still reaches the callback
            // with successful false.
            if (result.isSuccess() && rsItem != null) {
                put(rsItem, true);
            }
            if (resultCallback != null) {
                resultCallback.onResult(result.isSuccess(), id, rsItem);
            }
        });
    }

    /**
     * Only table rows are removed; copies already in memory stay until clearCache.
     */
    public static void deleteExpired() {
        Dispatcher.runOnDBSingleThread(() -> getDataTable().deleteExpired(expirySeconds));
    }
}
