/*
 * Builds the flat, typed row list for a profile's gift panel and publishes it through LiveData.
 * Callers fill the blind-box and week-rank lists through the setters, then call loadGiftPanel.
 * loadGiftPanel picks the owner layout when the user id equals the master id, and the guest layout
 * otherwise. The owner layout opens with notify, generator and rank entries; the guest layout
 * opens with the week rank; both end with blind-box and received-gift sections. refreshGiftData
 * only fires requests and stores nothing here, so the panel changes only when the setters and
 * loadGiftPanel run again. Received flowers and gifts are read from GiftManager each time a list
 * is built.
 */
package profile.gift;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chatroom.core.model.RoomSeatGroup;
import chatroom.core.model.RoomSummary;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import app.AppState;

import app.request.GiftApi;

import gift.cache.GiftManager;
import gift.model.GiftCountEntry;
import gift.model.GiftItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import profile.ProfileTitleFormatter;
import profile.model.GiftType;
import profile.model.UserGiftData;
import profile.model.UserGiftTitle;

import kotlin.collections.CollectionsKt;

/**
 * 个人主页礼物面板的Model
 */
public final class UserGiftViewModel extends ViewModel {
    /**
     * 盲盒列表数据
     */
    private final List<RoomSeatGroup> blindBoxSeries = new ArrayList<>();
    /**
     * 周榜数据
     */
    private final List<GiftItem2> weekRankList = new ArrayList<>();

    /**
     * Each load posts a whole new list that replaces the previous one; observers never receive
     * partial updates.
     */
    private final MutableLiveData<List<UserGiftData<Object>>> listLiveData = new MutableLiveData<>();

    /**
     * The three entry rows always come first and in a fixed order, whatever the blind-box and gift
     * data hold.
     */
    private List<UserGiftData<Object>> buildMasterItems(int userId) {
        List<UserGiftData<Object>> list = new ArrayList<>();
        list.add(new UserGiftData<>(
                GiftType.ENTRY_GIFT_NOTIFY,
                new UserGiftTitle(AppState.getString(R.string.gift_notify), buildBalanceText())
        ));

        list.add(new UserGiftData<>(
                GiftType.ENTRY_GIFT_GENERATOR,
                new UserGiftTitle(AppState.getString(R.string.gift_generate))
        ));

        list.add(new UserGiftData<>(
                GiftType.ENTRY_MY_GIFT_RANK,
                new UserGiftTitle(AppState.getString(R.string.gift_rank))
        ));

        list.addAll(buildBlindBoxItems());
        list.addAll(buildReceivedGiftItems(userId));
        return list;
    }

    /**
     * Guests get no entry rows; the week-rank section leads and is empty until setWeekRankList has
     * supplied data.
     */
    private List<UserGiftData<Object>> buildGuestItems(int userId) {
        List<UserGiftData<Object>> list = new ArrayList<>();
        list.addAll(buildWeekRankItems());
        list.addAll(buildBlindBoxItems());
        list.addAll(buildReceivedGiftItems(userId));
        return list;
    }

    /**
     * 构建盲盒列表数据
     */
    private List<UserGiftData<Object>> buildBlindBoxItems() {
        List<UserGiftData<Object>> list = new ArrayList<>();
        // With no series set, the whole blind-box section is empty, so no title row is shown
        // without content.
        if (!blindBoxSeries.isEmpty()) {
            list.add(new UserGiftData<>(
                    GiftType.TITLE_BLIND_BOX,
                    new UserGiftTitle(AppState.getString(R.string.blink_box))
            ));
        }
        for (RoomSeatGroup item : blindBoxSeries) {
            List<RoomSummary> ownedItems = new ArrayList<>();
            for (RoomSummary summary : item.getItems()) {
                // A doll counts as owned when its subCode is positive; for five dolls of which two
                // have subCode above zero, the header reads "(2/5)".
                if (summary.getSubCode() > 0) {
                    ownedItems.add(summary);
                }
            }
            StringBuilder builder = new StringBuilder();
            builder.append('(');
            builder
                    .append(ownedItems.size())
                    .append('/')
                    .append(item.getItems().size());
            builder.append(')');
            String message = builder.toString();
            list.add(new UserGiftData<>(
                    GiftType.TITLE_BLIND_BOX_SERIES,
                    new UserGiftTitle(item.getTitle(), message)
            ));
            // Lists every doll in the series, owned or not, in a sorted copy by ascending order;
            // the series' own list is left unchanged.
            for (RoomSummary summary : CollectionsKt.sortedWith(item.getItems(), new GiftOrderComparator<>())) {
                list.add(new UserGiftData<>(GiftType.ITEM_BLIND_BOX_DOLL, summary));
            }
        }

        return list;
    }

    /**
     * 构建收到礼物数据
     */
    private List<UserGiftData<Object>> buildReceivedGiftItems(int userId) {
        List<UserGiftData<Object>> list = new ArrayList<>();
        // The title row is added even when the total is zero, so the received section always shows
        // a header such as "(0)".
        int total = GiftManager.getMasterGiftTotal(userId);
        list.add(new UserGiftData<>(
                GiftType.TITLE_RECEIVE_GIFT,
                new UserGiftTitle(AppState.getString(R.string.gift_in_record), "(" + total + ")")
        ));
        list.addAll(buildFlowerItems(userId));
        list.addAll(buildGiftItems(userId));

        return list;
    }

    /**
     * 构建鲜花列表数据
     */
    private List<UserGiftData<Object>> buildFlowerItems(int userId) {
        List<GiftCountEntry> flowerList = GiftManager.getMasterGiftList(userId, true);
        try {
            // If the comparator breaks its contract, the sort throws; the error is logged and
            // reported and rows are built from the list as it stands.
            Collections.sort(flowerList, GiftCountEntry.ASCENDING);
        } catch (IllegalArgumentException e) {
            LogUtil.logThrowable(e, "pengpeng", true);
            CrashReportUtils.postCatchedException(e);
        }
        List<UserGiftData<Object>> list = new ArrayList<>();
        // With no received flowers, the rows come from getMasterGiftCounts instead, so the section
        // is not left empty.
        if (flowerList.isEmpty()) {
            Iterable defaultFlowers = GiftManager.getMasterGiftCounts(userId);

            Iterator iterator = defaultFlowers.iterator();
            while (iterator.hasNext()) {
                GiftCountEntry flower = (GiftCountEntry) iterator.next();
                list.add(new UserGiftData<>(
                        GiftType.ITEM_USER_FLOWER,
                        flower
                ));
            }

        } else {
            Iterator iterator = flowerList.iterator();

            while (iterator.hasNext()) {
                GiftCountEntry flower = (GiftCountEntry) iterator.next();
                list.add(new UserGiftData<>(
                        GiftType.ITEM_USER_FLOWER,
                        flower
                ));
            }
        }

        return list;
    }

    /**
     * 构建用户礼物列表数据
     */
    private List<UserGiftData<Object>> buildGiftItems(int userId) {
        List<UserGiftData<Object>> list = new ArrayList<>();
        // Lucky gifts are filtered out only when viewing someone else's profile.
        boolean isFilterLuckyGift = userId != MasterManager.getMasterId();
        Iterable giftList = GiftManager.getFilteredGifts(userId, true, isFilterLuckyGift);
        // Rows are added only when getMasterGifts is non-empty; otherwise this section is empty
        // even if the filtered list has entries.
        if (GiftManager.getMasterGifts(userId).size() != 0) {
            Iterator iterator = giftList.iterator();

            while (iterator.hasNext()) {
                GiftCountEntry entry = (GiftCountEntry) iterator.next();
                list.add(new UserGiftData<>(
                        GiftType.ITEM_USER_GIFT,
                        entry
                ));
            }

        }

        return list;
    }

    /**
     * 构建周排行数据
     */
    private List<UserGiftData<Object>> buildWeekRankItems() {
        List<UserGiftData<Object>> list = new ArrayList<>();
        // Without week-rank data neither the title nor any rank rows are added.
        if (weekRankList.size() > 0) {
            list.add(new UserGiftData<>(
                    GiftType.TITLE_GIFT_WEEK_RANK,
                    new UserGiftTitle(AppState.getString(R.string.gift_rank))
            ));
            for (GiftItem2 item : weekRankList) {
                list.add(new UserGiftData<>(GiftType.ITEM_GIFT_RANK, item));
            }

        }
        return list;
    }

    private String buildBalanceText() {
        int balance = ProfileTitleFormatter.INSTANCE.getBalance();
        // A balance of 3 gives "+3"; zero or a negative balance gives an empty string, so no
        // suffix is shown.
        return balance > 0 ? "+" + balance : "";
    }

    public final LiveData<List<UserGiftData<Object>>> getListLiveData() {
        return listLiveData;
    }

    /**
     * 更新礼物数据
     */
    public final void refreshGiftData(int userId) {
        // The week rank is requested only for other users, matching the guest layout, the only one
        // that shows it.
        if (userId != MasterManager.getMasterId()) {
            GiftApi.queryUserGiftWeekRank(userId);
        }
        GiftApi.getUserDolls(userId);
        GiftApi.queryUserGift(userId);
    }


    /**
     * 设置盲盒礼物列表
     */
    public final void setBlindBoxSeries(List<RoomSeatGroup> dataList) {
        // Clearing first makes each call replace the series rather than append to it.
        blindBoxSeries.clear();
        blindBoxSeries.addAll(dataList);
    }

    /**
     * 设置周榜
     */
    public final void setWeekRankList(List<? extends GiftItem2> dataList) {
        weekRankList.clear();
        weekRankList.addAll(dataList);
    }

    /**
     * 加载礼物面板
     */
    public final void loadGiftPanel(int userId) {
        if (userId == MasterManager.getMasterId()) {
            // postValue may be called off the main thread; observers receive the list on the main
            // thread.
            listLiveData.postValue(buildMasterItems(userId));
        } else {
            listLiveData.postValue(buildGuestItems(userId));
        }
    }

}
