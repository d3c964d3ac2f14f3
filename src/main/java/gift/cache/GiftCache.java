/*
 * Keeps in-memory indexes of gift data read from local database tables, and refreshes them from
 * the server. refreshGifts sends three independent requests. Each request writes its result to a
 * table, rebuilds the matching collections through a reload method, then posts a message, so
 * receivers read rebuilt data. fetchGift and fetchGiftDirect fill in single products on demand
 * through saveGift, which updates both product maps and the product table. Reload methods lock
 * each collection they clear, while the getters read the static maps without locking.
 */
package gift.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.CollectionUtils;

import chatroom.core.room.GiftAnimManager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

import common.cache.Pair2;
import common.cache.TimedCallbackMap;
import common.config.SystemSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.server.config.keys.ConfigKey;

import database.DbConfig;
import database.gift.GiftBeanTable;
import database.gift.GiftGeneratorTable;
import database.gift.GiftProductTable;
import database.gift.GiftShopTable;

import gift.model.GiftConstants;
import gift.model.GiftCountEntry;
import gift.model.GiftGroup;
import gift.model.GiftInfo;
import gift.model.GiftRankMember;
import gift.model.GiftTarget;

import app.webapi.GiftApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GiftCache {

    /**
     * Backpack gifts keyed by id. reloadBackpackGifts replaces the contents as a whole, and
     * getBackpackGifts reads it only for the preset ids.
     */
    private final static SparseArray<GiftInfo> backpackGifts = new SparseArray<>();

    /**
     * Holds every product loaded from the table or fetched, keyed by getUserId. reloadGifts
     * overwrites entries but never clears the map, so a product removed from the table stays here.
     */
    private final static SparseArray<GiftRankMember> giftsById = new SparseArray<>();
    
    /**
     * Holds only products that are online and inside their start/end window, grouped by
     * getRankChange and sorted. reloadGifts rebuilds it.
     */
    private final static SparseArray<List<GiftRankMember>> giftsByType = new SparseArray<>();

    private final static List<GiftTarget> giftBundles = new ArrayList<>();

    /**
     * Generator rows keyed by id, rebuilt by reloadGiftItems.
     */
    private final static SparseArray<GiftGroup> itemsById = new SparseArray<>();

    /**
     * Maps getLastRank to getUserId. reloadGifts fills it only from products whose getStreak is 1,
     * while saveGift adds every fetched product whatever its streak.
     */
    private final static SparseIntArray productIdByKey = new SparseIntArray();

    /**
     * Fetches one product, stores it through saveGift on success, and reports on the UI thread. A
     * successful response with a null result still reports true with a null member, so callers
     * must check the member as well as the flag.
     */
    public static void fetchGift(int id, TimedCallbackMap.Callback2<GiftRankMember> callback) {
        GiftApi.getGiftProduct(id, result -> {
            if (result.isSuccess()) {
                GiftRankMember fetched = result.getResult();
                if (fetched != null) {
                    saveGift(fetched);
                }
                Dispatcher.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onResult(true, fetched);
                    }
                });
            } else {
                Dispatcher.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                });
            }
        });
    }

    /**
     * Same flow as fetchGift but through getGiftProductInfo. Here a null callback skips posting to
     * the UI thread entirely.
     */
    public static void fetchGiftDirect(int id, TimedCallbackMap.Callback2<GiftRankMember> callback) {
        GiftApi.getGiftProductInfo(id, result -> {
            if (result.isSuccess()) {
                GiftRankMember fetched = result.getResult();
                if (fetched != null) {
                    saveGift(fetched);
                }
                if (callback != null) {
                    Dispatcher.runOnUiThread(() -> callback.onResult(true, fetched));
                }
            } else if (callback != null) {
                Dispatcher.runOnUiThread(() -> callback.onResult(false, null));
            }
        });
    }

    /**
     * Asks the server for backpack gift ids and pre-downloads each one's animation. Products
     * already in giftsById are handed over at once, while unknown ids are fetched first.
     */
    private static void preloadBackpackGifts() {
        GiftApi.preloadBackpackGiftIds(result -> {
            if (result.isSuccess() && result.getResult() != null) {
                for (Integer id : result.getResult()) {
                    LogUtil.log("preloadBackpackGift for productId: " + id);
                    GiftRankMember cached = getGift(id);
                    if (cached != null) {
                        GiftAnimManager.INSTANCE.predownloadGift(cached);
                    } else {
                        fetchGift(id, (success, member) -> {
                            if (success && member != null) {
                                // fetchGift reports on the UI thread, so the download is moved
                                // onto the HTTP thread.
                                Dispatcher.runOnHttpThread(() -> {
                                    GiftAnimManager.INSTANCE.predownloadGift(member);
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Replaces the backpack map with the table rows. A null load leaves the previous contents in
     * place, while an empty list clears the map.
     */
    public static void reloadBackpackGifts() {
        List<GiftInfo> gifts = DatabaseManager.getDataTable(DbConfig.class, GiftBeanTable.class).loadGifts();
        if (gifts != null) {
            synchronized (backpackGifts) {
                backpackGifts.clear();
                for (GiftInfo gift : gifts) {
                    backpackGifts.put(gift.getId(), gift);
                }
            }
        }
    }

    /**
     * Clears and refills the generator map from its table inside the map's lock.
     */
    public static void reloadGiftItems() {
        synchronized (itemsById) {
            itemsById.clear();
            for (GiftGroup item : DatabaseManager.getDataTable(DbConfig.class, GiftGeneratorTable.class).loadGenerators()) {
                itemsById.put(item.getId(), item);
            }
        }
    }

    /**
     * Rebuilds giftsByType and productIdByKey from the product table and refreshes giftsById
     * entries. A product is listed by type only when it is online and the current time in seconds
     * lies strictly between its start and end. With start 100 and end 200, it is listed at 150 but
     * not at 100 or 200.
     */
    public static void reloadGifts() {
        synchronized (giftsByType) {
            giftsByType.clear();
            List<GiftRankMember> gifts = DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).loadProducts();
            for (GiftRankMember gift : gifts) {
                giftsById.put(gift.getUserId(), gift);

                // Product times are compared in seconds, so the millisecond clock is divided by
                // 1000.
                long currentTime = System.currentTimeMillis() / 1000L;
                if (gift.isOnline() && gift.getStartTime() < currentTime && gift.getEndTime() > currentTime) {
                    List<GiftRankMember> type = giftsByType.get(gift.getRankChange());
                    if (type == null) {
                        type = new ArrayList<>();
                        giftsByType.put(gift.getRankChange(), type);
                    }
                    type.add(gift);
                }
            }
            // Sorting waits until all products are grouped, then orders each type list by the
            // products' natural ordering.
            for (int i = 0; i < giftsByType.size(); i++) {
                Collections.sort(giftsByType.valueAt(i));
            }

            //If the clear-cache flag is set, clear the gifts' cached images and reset the flag.
            if (UserSettings.isClearGiftCache()) {
                // Evicts the cached bitmap for the s, m and l static URLs of every product in the
                // table. Each URL is built with a different product field as its third argument.
                for (GiftRankMember gift : gifts) {
                    FrescoHelper.clearBitMapCacheByUri(
                            Uri.parse(GiftApi.getGiftStaticUrl(String.valueOf(gift.getUserId()), "s", gift.getTotalGift())));
                    FrescoHelper.clearBitMapCacheByUri(
                            Uri.parse(GiftApi.getGiftStaticUrl(String.valueOf(gift.getUserId()), "m", gift.getWeekGift())));
                    FrescoHelper.clearBitMapCacheByUri(
                            Uri.parse(GiftApi.getGiftStaticUrl(String.valueOf(gift.getUserId()), "l", gift.getDayGift())));
                }
                // The flag is reset after one pass, so later reloads leave the image cache alone.
                UserSettings.setClearGiftCache(false);
            }
        }

        // Rebuilt from a second read of the table, not from the list above. A later product with
        // the same getLastRank overwrites an earlier one.
        synchronized (productIdByKey) {
            productIdByKey.clear();
            for (GiftRankMember gift : DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).loadProducts()) {
                if (gift.getStreak() == 1) {
                    productIdByKey.put(gift.getLastRank(), gift.getUserId());
                }
            }
        }

    }

    /**
     * Replaces the bundle list with the shop rows. A null or empty load leaves the list empty.
     */
    public static void reloadGiftBundles() {
        synchronized (giftBundles) {
            giftBundles.clear();
            List<GiftTarget> bundles = DatabaseManager.getDataTable(DbConfig.class, GiftShopTable.class).loadShops();
            if (bundles != null && !bundles.isEmpty()) {
                giftBundles.addAll(bundles);
            }
        }
    }

    /**
     * Records a fetched product in both lookup maps and persists it. giftsByType is not touched,
     * so the product appears in type lists only after the next reloadGifts.
     */
    private static void saveGift(GiftRankMember member) {
        synchronized (giftsById) {
            giftsById.put(member.getUserId(), member);
        }
        synchronized (productIdByKey) {
            productIdByKey.put(member.getLastRank(), member.getUserId());
        }
        DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).saveProduct(member);
    }
    
    // True when the last room join was less than a day ago
    private static boolean shouldRefreshGifts() {
        // A missing setting reads as 0, which makes the difference far larger than a day and the
        // result false.
        long lastJoinTime = SystemSettings.getCacheLastJoinRoomTime(0L);
        return System.currentTimeMillis() - lastJoinTime < 86400000L;
    }

    /**
     * Splits entries into preset (first) and regular (second) lists, keeping input order within
     * each. Arrays.binarySearch needs PRESET_GIFT_IDS sorted ascending to find ids reliably.
     */
    public static Pair2<List<GiftCountEntry>, List<GiftCountEntry>> partitionGifts(List<GiftCountEntry> gifts) {
        List<GiftCountEntry> specialGifts = new ArrayList<>();
        List<GiftCountEntry> regularGifts = new ArrayList<>();
        for (GiftCountEntry gift : gifts) {
            if (Arrays.binarySearch(GiftConstants.PRESET_GIFT_IDS, gift.getId()) >= 0) {
                specialGifts.add(gift);
            } else {
                regularGifts.add(gift);
            }
        }
        return new Pair2<>(specialGifts, regularGifts);
    }

    public static GiftInfo getBackpackGift(int id) {
        return backpackGifts.get(id);
    }

    /**
     * Returns one entry per preset id, in array order. Any id missing from the backpack gets a
     * bare GiftInfo(id), so the list length always equals the number of preset ids.
     */
    public static List<GiftInfo> getBackpackGifts() {
        List<GiftInfo> gifts = new ArrayList<>();
        for (int id : GiftConstants.PRESET_GIFT_IDS) {
            GiftInfo gift = getBackpackGift(id);
            if (gift == null) {
                gift = new GiftInfo(id);
            }
            gifts.add(gift);
        }
        return gifts;
    }

    public static GiftGroup getItem(int id) {
        return itemsById.get(id);
    }

    public static List<GiftGroup> getItemList() {
        return CollectionUtils.sparseArrayToList(itemsById);
    }

    /**
     * Returns an empty string when the id is not in the backpack; getGiftName does the same for
     * giftsById.
     */
    public static String getBackpackGiftName(int id) {
        GiftInfo info = getBackpackGift(id);
        if (info != null) {
            return info.getName();
        }
        return "";
    }

    public static GiftRankMember getGift(int id) {
        return giftsById.get(id);
    }

    /**
     * SparseIntArray.get returns 0 for an unknown key, so a missing key reads the same as a
     * product id of 0.
     */
    public static int getProductIdByKey(int key) {
        return productIdByKey.get(key);
    }

    /**
     * An unknown type gets a fresh empty list that is not stored. A known type returns the cached
     * list itself, which the next reloadGifts replaces.
     */
    public static List<GiftRankMember> getGiftsByType(int type) {
        return giftsByType.get(type, new ArrayList<>());
    }

    public static String getGiftName(int id) {
        GiftRankMember gift = getGift(id);
        if (gift != null) {
            return gift.getUserName();
        }
        return "";
    }

    /**
     * Resolves the comma-separated id list from server config to cached products, in config order.
     * Entries that fail Integer.parseInt, including ones with surrounding spaces, are skipped, as
     * are ids not in giftsById. For "12,abc, 34" only 12 can be returned.
     */
    public static List<GiftRankMember> getLongPressGifts() {
        String longPressGiftIds = ConfigKey.getString(ConfigKey.ROOM_LONG_PRESS_GIFT_LIST, "");
        if (TextUtils.isEmpty(longPressGiftIds)) {
            return new ArrayList<>();
        }

        String[] ids = longPressGiftIds.split(",");
        List<GiftRankMember> gifts = new ArrayList<>();

        for (String id : ids) {
            try {
                GiftRankMember member = GiftCache.getGift(Integer.parseInt(id));
                if (member != null) {
                    gifts.add(member);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return gifts;
    }

    /**
     * The class lock keeps two reloadAll calls from interleaving, and each reload still takes its
     * own collection lock inside it.
     */
    public static void reloadAll() {
        synchronized (GiftCache.class) {
            reloadBackpackGifts();
            reloadGifts();
            reloadGiftBundles();
            reloadGiftItems();
        }
    }

    /**
     * Starts three requests whose callbacks can arrive in any order. The shop response carries
     * bundles as first and products as second. Animation pre-download runs only when enforce is
     * set or shouldRefreshGifts holds.
     */
    public static void refreshGifts(boolean enforce) {
        GiftApi.getGiftShopProducts(result -> {
            if (result.isSuccess()) {
                DatabaseManager.getDataTable(DbConfig.class, GiftShopTable.class).saveShops(result.getResult().getFirst());
                DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).saveProducts(result.getResult().getSecond());
                reloadGifts();
                reloadGiftBundles();
                // Posted after the reloads, so receivers read the rebuilt collections.
                MessageProxy.sendEmptyMessage(40150004);
                if (enforce || shouldRefreshGifts()) {
                    Pair2<List<GiftTarget>, List<GiftRankMember>> gifts = result.getResult();
                    if (gifts != null) {
                        GiftAnimManager.INSTANCE.preDownloadGiftAnimations(gifts.getSecond());
                    }
                    preloadBackpackGifts();
                }
            }
        });

        GiftApi.getGiftMenuList(result -> {
            if (result.isSuccess()) {
                DatabaseManager.getDataTable(DbConfig.class, GiftBeanTable.class).saveGifts(result.getResult());
                // Backpack and generator data come from separate requests, and each callback
                // reloads only its own collection before posting its own message.
                reloadBackpackGifts();
                MessageProxy.sendEmptyMessage(40150005);
            }
        });
        
        GiftApi.getGiftGeneratorList(result -> {
            if (result.isSuccess()) {
                DatabaseManager.getDataTable(DbConfig.class, GiftGeneratorTable.class).saveGenerators(result.getResult());
                reloadGiftItems();
                MessageProxy.sendEmptyMessage(40150006);
            }
        });
    }

}
