package privilege.bubble.cache;

import android.util.SparseArray;

import app.webapi.BubbleRepository;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.config.UserSettings;

import database.DbConfig;
import database.cache.BubbleTable;

import java.util.ArrayList;
import java.util.List;

import privilege.model.PrivilegeInfo;

/**
 * Chat bubble lookup: memory first, then the database, then the server; and the bubble the user
 * currently chats with (id 1 is the default bubble).
 */
public final class ItemCache {
    private static final SparseArray<PrivilegeInfo> cache = new SparseArray<>();

    public interface ItemCallback {
        void onResult(boolean loaded, int id, PrivilegeInfo item);
    }

    private ItemCache() {
    }

    public static int getCurrentBubbleId() {
        return UserSettings.getCurrentBubbleId();
    }

    public static void setCurrentBubbleId(int bubbleId) {
        UserSettings.setCurrentBubbleId(bubbleId);
    }

    /** The memory cache updates at once; the database write runs later on the DB thread. */
    public static void save(PrivilegeInfo item) {
        synchronized (cache) {
            cache.put(item.getPrivilegeId(), item);
        }
        Dispatcher.runOnDBSingleThread(() -> getDataTable().save(item));
    }

    public static void save(List<PrivilegeInfo> items) {
        final List<PrivilegeInfo> copy = new ArrayList<>(items);
        synchronized (cache) {
            for (PrivilegeInfo item : copy) {
                cache.put(item.getPrivilegeId(), item);
            }
        }
        Dispatcher.runOnDBSingleThread(() -> getDataTable().saveAll(copy));
    }

    public static PrivilegeInfo getCached(int id) {
        synchronized (cache) {
            return cache.get(id);
        }
    }

    /** Every bubble held in memory. */
    public static List<PrivilegeInfo> getAll() {
        List<PrivilegeInfo> items = new ArrayList<>();
        synchronized (cache) {
            for (int i = 0; i < cache.size(); i++) {
                items.add(cache.valueAt(i));
            }
        }
        return items;
    }

    /** Empties the memory cache, so the next lookups read the database or the server again. */
    public static void clearAll() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * Hands the bubble to the callback: from memory at once, else from the database (on the DB
     * thread), else from the server. A server miss reports loaded false with a null item.
     */
    public static void observeItem(int id, ItemCallback callback) {
        PrivilegeInfo cached = getCached(id);
        if (cached != null) {
            callback.onResult(true, id, cached);
            return;
        }
        Dispatcher.runOnDBSingleThread(() -> {
            PrivilegeInfo stored = getDataTable().findById(id);
            if (stored != null) {
                synchronized (cache) {
                    cache.put(id, stored);
                }
                callback.onResult(true, id, stored);
                return;
            }
            BubbleRepository.fetchBubbleInfo(id, result -> {
                PrivilegeInfo item = result.getResult();
                if (result.isSuccess() && item != null) {
                    save(item);
                    callback.onResult(true, id, item);
                } else {
                    callback.onResult(false, id, null);
                }
            });
        });
    }

    private static BubbleTable getDataTable() {
        return DatabaseManager.getDataTable(DbConfig.class, BubbleTable.class);
    }
}
