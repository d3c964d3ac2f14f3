/*
 * Process-wide in-memory store of shop ornament items, held entirely in static fields. typeCache
 * groups items by rank and then id; masterCache holds per-rank entries set through the master
 * methods; countCache holds per-category counts. Each map is guarded by synchronizing on itself.
 * Every change to one of the two item maps posts that whole map to its MutableLiveData, so
 * observers get it on the main thread. Rank 10000 is handled apart: replaceAll clears it or the
 * other ranks depending on the master flag, and replaceMasterOrnaments carries its entry over.
 */
package ornament.flight;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.List;

import ornament.shop.model.ShopItemInfo;
import ornament.shop.tabs.ShopHelper;
import ornament.sparse.SortedSparseArray;

import app.request.OrnamentRequests;

public class OrnamentCache {

    /**
     * Rank to (id to item), with each rank's items in a SortedSparseArray.
     */
    private final static SparseArray<SortedSparseArray<ShopItemInfo>> typeCache = new SparseArray<>();
    private final static SparseArray<SparseArray<ShopItemInfo>> masterCache = new SparseArray<>();
    /**
     * Category to count; categories never set read as -1.
     */
    private final static SparseIntArray countCache = new SparseIntArray();

    private final static MutableLiveData<SparseArray<SortedSparseArray<ShopItemInfo>>> typeLiveData = new MutableLiveData<>();
    private final static MutableLiveData<SparseArray<SparseArray<ShopItemInfo>>> masterLiveData = new MutableLiveData<>();

    public static void putOrnament(ShopItemInfo item) {
        synchronized (typeCache) {
            SortedSparseArray<ShopItemInfo> cache = typeCache.get(item.getRank());
            if (cache == null) {
                cache = new SortedSparseArray<>();
                typeCache.put(item.getRank(), cache);
            }
            cache.put(item.getId(), item);
            // Posts the live map itself rather than a copy, so observers see it keep changing with
            // later writes; snapshotTypes gives a shallow copy.
            typeLiveData.postValue(typeCache);
        }
    }

    public static ShopItemInfo getOrnament(int category, int id) {
        synchronized (typeCache) {
            SortedSparseArray<ShopItemInfo> cache = getTypeMap(category);
            return cache == null ? null : cache.get(id);
        }
    }

    public static SparseArray<SortedSparseArray<ShopItemInfo>> snapshotTypes() {
        synchronized (typeCache) {
            // A shallow copy: the outer map is new, but the per-rank SortedSparseArray objects are
            // still the cache's own.
            return typeCache.clone();
        }
    }

    private static SortedSparseArray<ShopItemInfo> getTypeMap(int category) {
        // Java monitors are reentrant, so calling this from replaceAll's synchronized block does
        // not block.
        synchronized (typeCache) {
            return typeCache.get(category);
        }
    }

    public static int getCount(int category) {
        synchronized (countCache) {
            // Returns -1 for a category never set, which tells it apart from a stored count of 0.
            return countCache.get(category, -1);
        }
    }

    public static ShopItemInfo getMasterOrnament(int category, int id) {
        synchronized (masterCache) {
            SparseArray<ShopItemInfo> cache = masterCache.get(category);
            return cache == null ? null : cache.get(id);
        }
    }

    public static int getMasterVersion(int masterId) {
        synchronized (masterCache) {
            SparseArray<ShopItemInfo> cache = masterCache.get(masterId);
            // Uses masterId as the key into masterCache and returns the id of that entry's first
            // item, the lowest id in SparseArray order, or 0 when the key is absent or empty.
            return cache == null || cache.size() <= 0 ? 0 : cache.valueAt(0).getId();
        }
    }

    public static void clearAll() {
        // Leaves the maps here untouched: it asks again for the master's current ornaments and
        // clears ShopHelper's caches.
        OrnamentRequests.queryCurOrnament(MasterManager.getMasterId());
        ShopHelper.clearCaches();
    }

    public static void replaceAll(List<ShopItemInfo> ornaments, boolean master) {
        synchronized (typeCache) {
            // A non-master refresh empties every rank except 10000; a master refresh empties only
            // rank 10000. Buckets are emptied, not removed, so holders of a bucket see it empty.
            if (!master) {
                for (int i = 0; i < typeCache.size(); i++) {
                    if (typeCache.keyAt(i) == 10000) {
                        continue;
                    }
                    typeCache.valueAt(i).clear();
                }
            } else {
                SortedSparseArray<ShopItemInfo> cache = getTypeMap(10000);
                if (cache != null) {
                    cache.clear();
                }
            }

            // Every item in the list is stored whatever the flag. Example: master false with items
            // of ranks 2 and 3 refills those ranks, leaves other non-10000 ranks empty and keeps
            // rank 10000 as it was.
            for (ShopItemInfo item : ornaments) {
                SortedSparseArray<ShopItemInfo> cache = typeCache.get(item.getRank());
                if (cache == null) {
                    cache = new SortedSparseArray<>();
                    typeCache.put(item.getRank(), cache);
                }
                cache.put(item.getId(), item);
            }
            typeLiveData.postValue(typeCache);
        }
    }

    public static void replaceMasterOrnaments(List<ShopItemInfo> ornaments) {
        SparseArray<ShopItemInfo> allCache;
        synchronized (masterCache) {
            // The rank 10000 bucket is saved before the clear and put back afterwards; if the new
            // list has rank 10000 items, the saved bucket replaces them.
            allCache = masterCache.get(10000);
            masterCache.clear();
            for (ShopItemInfo item : ornaments) {
                // Each item gets a new bucket, so when two items share a rank the later one
                // replaces the earlier, and each rank ends with one item.
                SparseArray<ShopItemInfo> cache = new SparseArray<>();
                OrnamentCache.masterCache.put(item.getRank(), cache);
                cache.put(item.getId(), item);
            }

            if (allCache != null) {
                OrnamentCache.masterCache.put(10000, allCache);
            }
            masterLiveData.postValue(OrnamentCache.masterCache);
        }
    }

    public static void setCount(int category, int count) {
        synchronized (countCache) {
            countCache.put(category, count);
        }
    }

    public static void putMasterOrnament(ShopItemInfo item) {
        synchronized (masterCache) {
            SparseArray<ShopItemInfo> cache = masterCache.get(item.getRank());
            if (cache == null) {
                cache = new SparseArray<>();
                masterCache.put(item.getRank(), cache);
            }
            // Cleared first, so a rank holds at most one item here; an item with id 0 empties its
            // rank without storing anything.
            cache.clear();
            if (item.getId() != 0) {
                cache.put(item.getId(), item);
            }
            masterLiveData.postValue(masterCache);
        }
    }
}
