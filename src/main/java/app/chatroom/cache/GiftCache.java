/*
 * Caches one GiftStats per user in a static SparseArray. Entries are filled from server lists
 * through replaceGifts or built from a single gift notification in applyGiftNotify, which then
 * broadcasts message 40120229.
 */
package app.chatroom.cache;

import android.util.SparseArray;

import chatroom.core.model.GiftStats;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import gift.model.GiftUser;

import java.util.List;

import message.data.GiftNotifyData;

import common.log.LogUtil;

public class GiftCache {
    private static SparseArray<GiftStats> gifts = new SparseArray<>();

    public static void put(GiftStats value) {
        if (value != null) {
            // The key is the value's received count. applyGiftNotify stores the user id there, so
            // get(userId) finds the entries it creates.
            gifts.put(value.getReceivedCount(), value);
        }
    }

    public static GiftStats get(int userId) {
        return gifts.get(userId);
    }

    public static void remove(int userId) {
        gifts.remove(userId);
    }

    /**
     * With isClear false the list is merged: entries with new keys are added, and entries with
     * matching keys are replaced. Null elements are skipped by put.
     */
    public static void replaceGifts(boolean isClear, List<GiftStats> list) {
        if (isClear) {
            gifts.clear();
        }
        if (list != null && !list.isEmpty()) {
            for (GiftStats stats : list) {
                put(stats);
            }
        }
    }

    public static void clear() {
        gifts.clear();
    }

    public static void applyGiftNotify(GiftNotifyData data) {
        if (data == null) {
            return;
        }
        LogUtil.e("RoomAnimation", "updateMemberGift GiftNotifyData:" + data.toString());
        List<GiftUser> ids = data.getGifts();
        if (ids != null && ids.size() > 0) {
            for (GiftUser giftUser : ids) {
                GiftStats existing = get(giftUser.getUserId());
                // An entry is replaced only when it is missing or its rank is at most the
                // notification's product coin, so a tie replaces it. An existing rank of 50
                // survives a notification of 30 but not one of 50.
                if (existing == null || existing.getRank() <= data.getProductCoin()) {
                    GiftStats updated = new GiftStats(data.getProductId());
                    updated.setRank(data.getProductCoin());
                    updated.setSentCount(data.getGiverId());
                    updated.setReceivedCount(giftUser.getUserId());
                    updated.setTotalValue(giftUser.getLevel());
                    updated.ignoreGiftId(giftUser.getCount());
                    updated.setPopularity(giftUser.getCoins());
                    put(updated);
                }
            }
        }
        // The receiver gets the same rank check, but its fields come from the notification itself
        // rather than from a GiftUser.
        GiftStats receiverStats = get(data.getReceiverId());
        if (receiverStats == null || receiverStats.getRank() <= data.getProductCoin()) {
            GiftStats receiverUpdated = new GiftStats(data.getProductId());
            receiverUpdated.setRank(data.getProductCoin());
            receiverUpdated.setSentCount(data.getGiverId());
            receiverUpdated.setReceivedCount(data.getReceiverId());
            receiverUpdated.setTotalValue(data.getProductType());
            receiverUpdated.ignoreGiftId(data.getItemId());
            receiverUpdated.setPopularity(data.getItemSubId());
            put(receiverUpdated);
        }
        // The message is sent whether or not any entry changed.
        MessageProxy.sendEmptyMessage(40120229);
    }
}
