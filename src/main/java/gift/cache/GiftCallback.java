/*
 * Declares the callbacks through which gift requests and server pushes report back: backpack, room
 * and owned gift lists, gift sends and their outcomes, count changes, spread-gift results and
 * received-gift notices. Most methods take an int result or error code first; GiftCallbackImpl
 * treats 0 as success and reads the remaining arguments from there.
 */
package gift.cache;

import chatroom.core.model.RoomSeatGroup;

import gift.model.GiftCountEntry;
import gift.model.GiftItem2;
import gift.model.GiftLocker;
import gift.model.GiftRecord;
import gift.model.GiftSendItem;
import gift.model.GiftSource;
import gift.spreadgift.model.SpreadGiftEntity;

import java.util.List;

public interface GiftCallback {

    void onBackpackLoaded(int result, List<GiftLocker> list);

    void onGiveGiftFailed(int result, int masterId, GiftLocker locker);

    void onGiftReset(int result);

    void onBackpackGiftUpdated(int result, GiftLocker locker);

    void onGiftListUpdated(int result, List<GiftRecord> records);

    void onGiftPushed(int result, GiftRecord record);

    void onRoomGiftsLoaded(int result, int masterId, List<GiftCountEntry> gifts);

    void onGiftCountChanged(int result, int giftId, int count);

    void onSpreadGiftResult(
            int result, SpreadGiftEntity spreadGiftEntity, int reJudgeDistance);

    void onGiftSaved(GiftSendItem gift, GiftSource source, boolean shouldRING);

    void onGiftIgnored(GiftSendItem gift, GiftSource source);

    /**
     * couldPlay is compared against GiftSource codes in GiftCallbackImpl, which uses it to choose
     * the message that carries chatItem.
     */
    void onGiftGiveResult(int error, int couldPlay, GiftLocker gift, GiftSendItem chatItem);

    void onGiftAlert(int error, int giftId, int price);

    void onSpreadGiftUpdated(int error, SpreadGiftEntity spreadGiftEntity);

    void onGiftListLoaded(int result, int size, List<RoomSeatGroup> list);

    void onGiftRankUpdated(int result, int rank, List<GiftItem2> gifts);

    void onGiftSent(int error, GiftSendItem chatItem);

    void onMasterGiftsLoaded(int result, int masterId, List<GiftCountEntry> gifts);
}
