/*
 * Holds in-memory gift state per user id in static SparseArrays: owned (master) gifts, room gifts
 * and backpack items, plus a GiftRankLoader for the gift record list. GiftCallbackImpl fills the
 * master and room lists through the set and add methods as results arrive, and UI code reads
 * derived views from them. The preset-based lists start from GiftConstants.PRESET_GIFT_IDS at
 * count 0 and copy in stored counts, while the visible and filtered lists drop presets or level-1
 * gifts and ids named in the not_show_gift_id_list config. Getters for master and room gifts
 * create and store an empty list on first access, so later adds land in the shared map.
 */
package gift.cache;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import chatroom.core.model.GiftStats;
import chatroom.core.widget.GiftAnimDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import app.CollectionUtils;
import app.request.GiftApi;

import common.config.UserSettings;
import common.log.LogUtil;
import common.server.config.keys.ConfigKey;
import common.util.AnalyticsLogger;

import gift.loader.GiftRankLoader;
import gift.model.GiftConstants;
import gift.model.GiftCountEntry;
import gift.model.GiftGroup;
import gift.model.GiftInfo;
import gift.model.GiftItem;
import gift.model.GiftRankMember;
import gift.model.GiftRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** 管理房间、背包、用户等礼物信息 */
public class GiftManager {
    /**
     * Source of the getGiftList records and of the loading state reported by isServiceReady.
     */
    private static GiftRankLoader giftService = new GiftRankLoader();
    /**
     * Keyed by master id; each value is the live list handed out by getMasterGifts, so callers
     * that mutate it change the cache.
     */
    private static SparseArray<List<GiftCountEntry>> masterGifts = new SparseArray<>();
    /**
     * Keyed by master id and filled by setRoomGifts; getRoomGifts adds empty entries on demand.
     */
    private static SparseArray<List<GiftCountEntry>> roomGifts = new SparseArray<>();
    /**
     * Keyed by user id; unlike the other two maps, reads never insert into it.
     */
    private static SparseArray<List<GiftItem>> backpackGifts = new SparseArray<>();

    public static void showMemberGiftDialog(FragmentActivity activity, GiftStats info) {
        if (info != null && activity != null) {
            GiftAnimDialog dialog = new GiftAnimDialog();
            dialog.setGiftInfo(info);
            dialog.showSafely(activity, "MemberGiftAnimationDialog");
            AnalyticsLogger.logTraceTemp(3);
        }
    }

    public static void setBackpackGifts(List<GiftItem> items, int userId) {
        backpackGifts.put(userId, items);
    }

    /**
     * Merges by id: with a stored {id 7, count 2}, adding {7, 3} leaves {7, 5}; an id not yet
     * present is appended as the same entry object, so later merges update that object.
     */
    public static void addMasterGift(int masterId, GiftCountEntry entry) {
        List<GiftCountEntry> gifts = getMasterGifts(masterId);
        for (GiftCountEntry gift : gifts) {
            if (gift.getId() == entry.getId()) {
                gift.setCount(gift.getCount() + entry.getCount());
                return;
            }
        }
        gifts.add(entry);
    }

    public static List<GiftCountEntry> getMasterGiftCounts(int masterId) {
        SparseArray<GiftCountEntry> giftMap = new SparseArray<>();
        // Every preset id appears in the result, at 0 when not owned; owned ids outside the
        // presets are ignored.
        for (int preset : GiftConstants.PRESET_GIFT_IDS) {
            giftMap.put(preset, new GiftCountEntry(preset, 0));
        }
        for (GiftCountEntry g : getMasterGifts(masterId)) {
            GiftCountEntry gc = giftMap.get(g.getId());
            if (gc != null) {
                gc.setCount(g.getCount());
            }
        }
        return CollectionUtils.sparseArrayToList(giftMap);
    }

    public static List<GiftItem> getBackpackGifts(int masterId) {
        // The default list is returned without being stored, so adding to it for an unknown id
        // does not reach the cache.
        return backpackGifts.get(masterId, new ArrayList<>());
    }

    public static List<GiftRecord> getGiftList() {
        if (giftService != null) {
            return giftService.getGifts();
        }
        return new ArrayList<>();
    }

    /**
     * Returns how many times the whole group for giftId can be sent from the current user's owned
     * gifts: the minimum of owned/required over the group's entries, by integer division. Needing
     * A×2 and B×3 while owning A 9 and B 10 gives min(4, 3) = 3. Any required id not owned, or a
     * ratio of 0, returns 0; a group with no entries returns Integer.MAX_VALUE.
     */
    public static int getMaxCombo(int giftId) {
        GiftGroup group = GiftCache.getItem(giftId);
        List<GiftCountEntry> list = getMasterGifts(MasterManager.getMasterId());
        int ok = Integer.MAX_VALUE;
        for (GiftCountEntry c : group.getEntries()) {
            boolean isOk = false;
            for (GiftCountEntry o : list) {
                if (c.getId() == o.getId()) {
                    isOk = true;
                    int combo = o.getCount() / c.getCount();
                    if (combo < ok) ok = combo;
                    break;
                }
            }
            if (!isOk || ok == 0) return 0;
        }
        return ok;
    }

    /** 返回房间礼物中预设礼物的数量列表 */
    public static List<GiftCountEntry> getSortedGiftList(
            int masterId, boolean sortByDisplayOrder, boolean initSort) {
        // Starts from every preset id at 0 and copies in the room's counts for preset ids only;
        // non-preset room gifts never appear here.
        SparseArray<GiftCountEntry> giftMap = new SparseArray<>();
        for (int preset : GiftConstants.PRESET_GIFT_IDS) {
            giftMap.put(preset, new GiftCountEntry(preset, 0));
        }
        boolean roomHasGift = false;
        for (GiftCountEntry g : getRoomGifts(masterId)) {
            GiftCountEntry gc = giftMap.get(g.getId());
            // 查找到房间礼物
            if (gc != null) {
                gc.setCount(g.getCount());
                roomHasGift = true;
            }
        }
        // Three outcomes: sortByDisplayOrder with a non-empty room list returns all presets
        // including zeros; otherwise, if any preset was found, only presets with non-zero counts;
        // otherwise an empty list.
        boolean hasLoadedRoomGifts =
                getRoomGifts(masterId) != null && getRoomGifts(masterId).size() > 0;
        // 展开全部
        if (sortByDisplayOrder && hasLoadedRoomGifts) {
            List<GiftCountEntry> giftList = CollectionUtils.sparseArrayToList(giftMap);
            if (initSort) {
                // Collections.sort throws IllegalArgumentException when the comparator breaks its
                // contract; the error is logged and reported and the list is returned anyway.
                try {
                    Collections.sort(giftList, GiftCountEntry.ASCENDING);
                } catch (IllegalArgumentException e) {
                    LogUtil.logThrowable(e, "pengpeng", true);
                    CrashReportUtils.postCatchedException(e);
                }
            }
            return giftList;
        } else if (roomHasGift) {
            // 只保留数量不为 0 的礼物
            List<GiftCountEntry> giftList = CollectionUtils.sparseArrayToList(giftMap);
            if (!sortByDisplayOrder) {
                Iterator<GiftCountEntry> iterator = giftList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getCount() == 0) {
                        iterator.remove();
                    }
                }
            }
            if (initSort) {
                try {
                    Collections.sort(giftList, GiftCountEntry.ASCENDING);
                } catch (IllegalArgumentException e) {
                    LogUtil.logThrowable(e, "pengpeng", true);
                    CrashReportUtils.postCatchedException(e);
                }
            }
            return giftList;
        } else {
            return new ArrayList<>();
        }
    }

    public static int getGiftCount(
            int masterId, boolean sortByDisplayOrder, boolean initSort) {
        // The flags only change which zero entries are kept and their order, so the total is the
        // sum of preset counts in the room list either way, e.g. presets at 2 and 5 give 7.
        List<GiftCountEntry> entries = getSortedGiftList(masterId, sortByDisplayOrder, initSort);
        int result = 0;
        if (entries != null) {
            for (GiftCountEntry e : entries) {
                result += e.getCount();
            }
        }
        return result;
    }

    /** 房间礼物中过滤掉预设礼物以及配置 not_show_gift_id_list 中的礼物 */
    public static List<GiftCountEntry> getVisibleGifts(int masterId, boolean sortByDisplayOrder) {
        List<GiftCountEntry> giftList = new ArrayList<>();
        // Matched against whole numbers in the config string, so id 12 is not filtered by "123".
        String filterList =
                ConfigKey.getString(ConfigKey.PROFILE_NOT_SHOW_GIFT_ID_LIST, "");
        // The config check sits inside the preset loop, so it runs only when PRESET_GIFT_IDS is
        // non-empty; a room gift is dropped if its id is any preset or is in the config list.
        for (GiftCountEntry g : getRoomGifts(masterId)) {
            boolean filter = false;
            for (int preset : GiftConstants.PRESET_GIFT_IDS) {
                if (g.getId() == preset || isInFilterList(filterList, g.getId())) {
                    filter = true;
                    break;
                }
            }
            if (!filter) {
                giftList.add(g);
            }
        }
        if (sortByDisplayOrder) {
            try {
                // Sorted descending, the opposite order to the preset lists.
                Collections.sort(giftList, GiftCountEntry.DESCENDING);
            } catch (IllegalArgumentException e) {
                LogUtil.logThrowable(e, "pengpeng", true);
                CrashReportUtils.postCatchedException(e);
            }
        }
        return giftList;
    }

    public static int getVisibleGiftCount(int masterId, boolean sortByDisplayOrder) {
        // Total of the visible non-preset room gifts; sortByDisplayOrder only affects order, so it
        // does not change the sum.
        List<GiftCountEntry> list = getVisibleGifts(masterId, sortByDisplayOrder);
        int result = 0;
        if (list != null) {
            for (GiftCountEntry g : list) {
                result += g.getCount();
            }
        }
        return result;
    }

    public static List<GiftCountEntry> getRoomGifts(int masterId) {
        List<GiftCountEntry> giftList = roomGifts.get(masterId);
        // Storing the new empty list means callers always get a non-null list that stays in the
        // map.
        if (giftList == null) {
            giftList = new ArrayList<>();
            roomGifts.put(masterId, giftList);
        }
        return giftList;
    }

    public static List<GiftCountEntry> getAllGifts(
            int masterId, boolean sortByDisplayOrder, boolean sort) {
        List<GiftCountEntry> allGifts = new ArrayList<>();
        // Presets come first, then visible gifts; since visible gifts exclude preset ids, no id
        // appears in both parts. The sort flag also serves as getVisibleGifts' sortByDisplayOrder.
        List<GiftCountEntry> myGifts = getSortedGiftList(masterId, sortByDisplayOrder, sort);
        List<GiftCountEntry> userGifts = getVisibleGifts(masterId, sort);
        allGifts.addAll(myGifts);
        allGifts.addAll(userGifts);
        return allGifts;
    }

    // 拥有的预设礼物列表
    public static List<GiftCountEntry> getMasterGiftList(int masterId, boolean showAll) {
        // Same shape as getSortedGiftList but over owned gifts and without sorting: showAll with
        // any owned gift lists every preset, otherwise only owned presets with non-zero counts,
        // else an empty list.
        SparseArray<GiftCountEntry> giftMap = new SparseArray<>();
        for (int preset : GiftConstants.PRESET_GIFT_IDS) {
            giftMap.put(preset, new GiftCountEntry(preset, 0));
        }
        boolean userHasGift = false;
        // 填充拥有的数量
        for (GiftCountEntry g : getMasterGifts(masterId)) {
            GiftCountEntry gc = giftMap.get(g.getId());
            if (gc != null) {
                gc.setCount(g.getCount());
                userHasGift = true;
            }
        }
        boolean hasGifts = getMasterGifts(masterId) != null && getMasterGifts(masterId).size() > 0;
        // 展开全部
        if (showAll && hasGifts) {
            return CollectionUtils.sparseArrayToList(giftMap);
        } else if (userHasGift) {
            // 只保留数量不为 0 的礼物
            List<GiftCountEntry> giftList = CollectionUtils.sparseArrayToList(giftMap);
            if (!showAll) {
                Iterator<GiftCountEntry> iterator = giftList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getCount() == 0) {
                        iterator.remove();
                    }
                }
            }
            return giftList;
        } else {
            return new ArrayList<>();
        }
    }

    public static int getMasterGiftTotal(int masterId) {
        int result = 0;
        // Counts every owned gift, presets and non-presets alike.
        for (GiftCountEntry g : getMasterGifts(masterId)) {
            result += g.getCount();
        }
        return result;
    }

    /**
     * 获取拥有的礼物列表（不含等级为 1 的礼物）
     *
     * @param sort 是否排序
     * @param backpackRequest 为 true 时排除配置中不显示的礼物
     */
    public static List<GiftCountEntry> getFilteredGifts(
            int masterId, boolean sort, boolean backpackRequest) {
        List<GiftCountEntry> allGifts = new ArrayList<>();
        List<GiftCountEntry> unHiddens = new ArrayList<>();
        List<GiftCountEntry> hiddens = new ArrayList<>();
        String filterList =
                ConfigKey.getString(ConfigKey.PROFILE_NOT_SHOW_GIFT_ID_LIST, "");
        // Entries whose GiftInfo is not cached, or whose level is 1, are left out of every list.
        for (GiftCountEntry entry : getMasterGifts(masterId)) {
            GiftInfo gift = GiftCache.getBackpackGift(entry.getId());
            if (!backpackRequest && gift != null && gift.getLevel() != 1) {
                allGifts.add(entry);
            } else if (backpackRequest
                    && gift != null
                    && gift.getLevel() != 1
                    && !isInFilterList(filterList, gift.getId())) {
                allGifts.add(entry);
            }
            // 额外区分隐藏和非隐藏
            if (gift != null && gift.getLevel() != 1 && isInFilterList(filterList, gift.getId())) {
                hiddens.add(entry);
            } else if (gift != null && gift.getLevel() != 1) {
                unHiddens.add(entry);
            }
        }
        // Without sort, entries keep the stored order. With sort, a backpack request sorts the
        // filtered list descending; otherwise unhidden gifts come first and config-hidden ones
        // after, each group sorted descending.
        if (sort) {
            if (backpackRequest) {
                try {
                    Collections.sort(allGifts, GiftCountEntry.DESCENDING);
                } catch (IllegalArgumentException e) {
                    LogUtil.logThrowable(e, "pengpeng", true);
                    CrashReportUtils.postCatchedException(e);
                }
            } else {
                try {
                    Collections.sort(unHiddens, GiftCountEntry.DESCENDING);
                    Collections.sort(hiddens, GiftCountEntry.DESCENDING);
                } catch (IllegalArgumentException e) {
                    LogUtil.logThrowable(e, "pengpeng", true);
                    CrashReportUtils.postCatchedException(e);
                }
                allGifts.clear();
                allGifts.addAll(unHiddens);
                allGifts.addAll(hiddens);
            }
        }
        return allGifts;
    }

    public static List<GiftCountEntry> getMasterGifts(int masterId) {
        List<GiftCountEntry> giftList = masterGifts.get(masterId);
        if (giftList == null) {
            giftList = new ArrayList<>();
            masterGifts.put(masterId, giftList);
        }
        return giftList;
    }

    public static boolean isGiftSwitchOn() {
        return UserSettings.getHasNewBackpackGift();
    }

    public static void syncGiftList() {
        // Holds the class lock just while issuing the request.
        synchronized (GiftManager.class) {
            GiftApi.queryUserGift(MasterManager.getMasterId());
        }
    }

    public static boolean isServiceReady() {
        // Reports the loader's isLoading state, and false when no loader exists.
        return giftService != null && giftService.isLoading();
    }

    public static void setServiceEnabled(boolean enabled) {
        if (giftService != null) {
            // Always passes true as the first loadData argument, with enabled as the second.
            giftService.loadData(true, enabled);
        }
    }

    public static boolean isGiftUnavailable(int giftId) {
        GiftRankMember gift = GiftCache.getGift(giftId);
        // Unavailable means not in the cache, or a lastRank from 1001 to 1005 inclusive;
        // isSpecialGiftId applies the same range to the id itself.
        return gift == null || (gift.getLastRank() >= 1001 && gift.getLastRank() <= 1005);
    }

    public static void setGiftsLoaded(boolean success, List<GiftRecord> records) {
        if (giftService != null) {
            giftService.updateGifts(success, records);
        }
    }

    public static void setGiftRefreshFlag(boolean refresh) {
        // Stored in UserSettings and read back by isGiftSwitchOn.
        UserSettings.setHasNewBackpackGift(refresh);
    }

    public static void setRoomGifts(int masterId, List<GiftCountEntry> gifts) {
        // Replaces the list; if null is stored, the next getRoomGifts call puts a new empty list
        // in its place.
        roomGifts.put(masterId, gifts);
    }

    public static void setMasterGifts(int masterId, List<GiftCountEntry> gifts) {
        masterGifts.put(masterId, gifts);
    }

    public static void showGiftDialog(FragmentActivity activity, int giftId) {
        // Ids of 0 or below and a null activity are ignored; unlike showMemberGiftDialog, no
        // analytics event is logged.
        if (giftId > 0 && activity != null) {
            GiftAnimDialog dialog = new GiftAnimDialog();
            GiftStats info = new GiftStats(giftId);
            dialog.setGiftInfo(info);
            dialog.showSafely(activity, "MemberGiftAnimationDialog");
        }
    }

    public static boolean isSpecialGiftId(int productId) {
        return productId >= 1001 && productId <= 1005;
    }

    /** The backpack gift of this id, or null while it is not loaded. */
    public static GiftInfo getGift(int giftId) {
        return GiftCache.getBackpackGift(giftId);
    }

    public static GiftInfo getGiftInfo(int giftId) {
        return getGift(giftId);
    }

    public static String getGiftName(int giftId) {
        return GiftCache.getBackpackGiftName(giftId);
    }

    /** Reloads the backpack gifts when this one is not known yet. */
    public static void loadGift(int giftId) {
        if (getGift(giftId) == null) {
            GiftCache.reloadBackpackGifts();
        }
    }

    private static boolean isInFilterList(String filterList, int id) {
        // Splits on runs of non-digits and compares whole tokens, e.g. "3, 12;40" yields 3, 12 and
        // 40. An empty config or a leading separator yields an empty token, which never equals an
        // id, and a negative id never matches because tokens hold digits only.
        String target = String.valueOf(id);
        for (String token : filterList.split("\\D+")) {
            if (token.equals(target)) {
                return true;
            }
        }
        return false;
    }
}
