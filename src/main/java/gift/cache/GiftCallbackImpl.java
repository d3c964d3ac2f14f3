/*
 * Implements GiftCallback by turning each gift result into app-side effects: toasts for send
 * outcomes, updates to GiftManager's cached lists, database inserts, notifications, and
 * MessageProxy messages that other screens listen for. Several methods only forward their
 * arguments under a fixed message id, while onGiftSaved, onSpreadGiftResult and onGiftListLoaded
 * do most of the work. The class holds no state of its own, so order matters only inside a method,
 * for example storing a list in GiftManager before posting the message that tells listeners to
 * read it. onGiftListLoaded blocks its calling thread for up to 10 seconds while group data loads.
 */
package gift.cache;

import api.cpp.response.GiftResponse;
import api.cpp.response.MessageResponse;

import app.AppState;
import app.chat.RoomMessageManager;
import app.request.GiftApi;

import chatroom.core.model.RoomSeatGroup;
import chatroom.core.model.RoomSummary;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.DollManager;
import chatroom.core.room.RoomUiManager;
import chatroom.daodao.callback.DaodaoManager;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.LiveDataHub;
import common.base.ConfigTableManager;
import common.cache.Pair2;
import common.config.UserSettings;
import common.config2.MockPropertyConfig;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.model2.MockProperty;
import common.util.NotificationHelper;
import common.util.RedDotManager;

import database.FunctionDb;
import database.cache.GiftNotifyTable;

import gift.model.GiftCountEntry;
import gift.model.GiftItem2;
import gift.model.GiftLocker;
import gift.model.GiftRankMember;
import gift.model.GiftRecord;
import gift.model.GiftSendItem;
import gift.model.GiftSource;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.model.SpreadGiftEntity;

import group.manager.GroupChatManager;

import home.rank2.GiftStateHelper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import message.data.GiftChatData2;
import message.data.GiftGrabData;
import message.data.GiftNotifyData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.manager.MessageManager;
import message.manager.MessageUtils;

public class GiftCallbackImpl implements GiftCallback {

    @Override
    public void onGiftReset(int result) {

    }

    @Override
    public void onGiftRankUpdated(int result, int rank, List<GiftItem2> gifts) {
        MessageProxy.sendMessage(40150015, result, rank, gifts);
    }

    @Override
    public void onSpreadGiftUpdated(int error, SpreadGiftEntity spreadGiftEntity) {
        MessageProxy.sendMessage(40150011, error, spreadGiftEntity);
    }

    @Override
    public void onGiftPushed(int result, GiftRecord gift) {
        // The result code is dropped; listeners receive only the record.
        MessageProxy.sendMessage(40150008, gift);
    }

    @Override
    public void onGiftCountChanged(int result, int giftId, int newCount) {
        // Listeners get the id and new count packed as a Pair2 of (giftId, newCount), e.g. gift 12
        // going to 3 arrives as Pair2(12, 3).
        MessageProxy.sendMessage(40150010, result, new Pair2(Integer.valueOf(giftId), Integer.valueOf(newCount)));
    }

    @Override
    public void onGiveGiftFailed(int error, int couldPlay, GiftLocker locker) {
        // Only maps the error code to a toast: 0 shows the success text, 1020017 the
        // not-enough-gold text, ERROR_OFF_SHOP the off-shop text, anything else the generic
        // failure; masterId and locker are not read.
        if (error == 0) {
            ToastUtil.show(R.string.gift_giving_success);
        } else if (error == 1020017) {
            ToastUtil.showError(R.string.chat_room_gold_not_enough);
        } else if (error == GiftResponse.ERROR_OFF_SHOP) {
            ToastUtil.showError(R.string.chat_room_gift_off_shop);
        } else {
            ToastUtil.showError(R.string.gift_giving_failed);
        }
    }

    @Override
    public void onBackpackGiftUpdated(int result, GiftLocker locker) {
        // Raises the new-backpack-gift flag in UserSettings, which GiftManager.isGiftSwitchOn
        // reads back.
        GiftManager.setGiftRefreshFlag(true);
        GiftRankMember item = GiftCache.getGift(locker.getProductId());
        locker.setProduct(item);
        // Posted before a cache miss is resolved, so observers of onNotifyBackpackGift may receive
        // a locker whose product is still null.
        LiveDataHub.getInstance().with("onNotifyBackpackGift").postValue(locker);
        if (locker.getProduct() == null) {
            // On a cache miss the notify waits for the fetch to return a gift; a failed or empty
            // fetch sends no notify at all.
            GiftCache.fetchGift(locker.getProductId(), (success, gift) -> {
                if (success && gift != null) {
                    locker.setProduct(gift);
                    MessageManager.sendGiftNotify(locker);
                }
            });
        } else {
            MessageManager.sendGiftNotify(locker);
        }
    }

    @Override
    public void onMasterGiftsLoaded(int result, int masterId, List<GiftCountEntry> gifts) {
        synchronized (gifts) {
            for (GiftCountEntry gift : gifts) {
                gift.getCount();
            }
        }
        // Only a successful load replaces the cached list; the message is posted either way so
        // listeners also see failure codes.
        if (result == 0) {
            GiftManager.setMasterGifts(masterId, gifts);
        }
        MessageProxy.sendMessage(40150009, result, masterId);
    }

    @Override
    public void onGiftListUpdated(int result, List<GiftRecord> records) {
        // Hands the records to the rank loader through GiftManager.setGiftsLoaded, with success
        // meaning result 0.
        GiftManager.setGiftsLoaded(result == 0, records);
    }

    @Override
    public void onRoomGiftsLoaded(int result, int masterId, List<GiftCountEntry> gifts) {
        // Same rule as onMasterGiftsLoaded: cache on success, notify always.
        if (result == 0) {
            GiftManager.setRoomGifts(masterId, gifts);
        }
        MessageProxy.sendMessage(40150003, result, masterId);
    }

    @Override
    public void onBackpackLoaded(int result, List<GiftLocker> list) {
        // Completes the pending transaction under this key, passing result and list together as a
        // Pair2 to whatever started it.
        TransactionManager.endTransaction("TRANSACTION_KEY_GIFT_GET_BACKPACK_LIST", new Pair2<>(result, list));
    }

    @Override
    public void onGiftListLoaded(int result, int size, List<RoomSeatGroup> list) {
        // Nothing is forwarded for a non-zero result: no message is sent.
        if (result == 0) {
            // 等待每组数据补全后再通知
            CountDownLatch latch = new CountDownLatch(list.size());
            for (RoomSeatGroup group : list) {
                DollManager.loadDoll(group.getGroupId(), false, loaded -> {
                    if (loaded != null) {
                        group.setTitle(loaded.getTitle());
                        for (RoomSummary seat : group.getItems()) {
                            // These per-seat config loads are not counted by the latch; title,
                            // icon and the other seat fields are copied in whenever each callback
                            // runs.
                            DollManager.loadDollCfg(seat.getCode(), false, info -> {
                                if (info != null) {
                                    seat.setTitle(info.getTitle());
                                    seat.setIconUrl(info.getIconUrl());
                                    seat.setSubtitle(info.getSubtitle());
                                    seat.setCount(info.getCount());
                                    seat.setLinkUrl(info.getLinkUrl());
                                    seat.setOrder(info.getOrder());
                                }
                                return null;
                            });
                        }
                        // 合并新返回的条目
                        for (RoomSummary seat : loaded.getItems()) {
                            // contains relies on RoomSummary.equals, so a returned seat already in
                            // the group is not added twice.
                            if (!group.getItems().contains(seat)) {
                                group.getItems().add(seat);
                            }
                        }
                    }
                    latch.countDown();
                    return null;
                });
            }
            try {
                // Waits at most 10000 ms on the calling thread; after a timeout or an interrupt
                // the list is sent as it stands.
                latch.await(10000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MessageProxy.sendMessage(40150017, result, size, list);
        }
    }

    @Override
    public void onGiftSent(int error, GiftSendItem chatItem) {
        // errorStated holds the item's sendCount, which this method compares against GiftSource
        // codes to pick both the toast and the message id.
        int errorStated = chatItem.getSendCount();
        if (error == 0) {
            // The success toast is skipped for music room, moment reward, thumb-up flower and
            // recommend-people sends; error toasts show for every source.
            if (errorStated != GiftSource.FROM_MUSIC_ROOM.getCode()
                    && errorStated != GiftSource.FROM_MOMENT_REWARD.getCode()
                    && errorStated != GiftSource.FROM_THUMB_UP_FLOWER.getCode() && errorStated != GiftSource.FROM_RECOMMEND_PEOPLE.getCode()) {
                ToastUtil.show(R.string.gift_giving_success);
            }
        } else if (error == 1020017) {
            ToastUtil.showError(R.string.chat_room_gold_not_enough);
        } else if (error == GiftResponse.ERROR_OFF_SHOP) {
            ToastUtil.showError(R.string.chat_room_gift_off_shop);
        } else {
            ToastUtil.showError(R.string.gift_giving_failed);
        }
        // Chat gift, recommend people and random match single each have their own message id;
        // every other source shares 40150001.
        if (errorStated == GiftSource.FROM_CHAT_GIFT.getCode()) {
            MessageProxy.sendMessage(40150014, error, chatItem.getTotal(), chatItem);
        } else if (errorStated == GiftSource.FROM_RECOMMEND_PEOPLE.getCode()) {
            MessageProxy.sendMessage(40150016, error, chatItem.getTotal(), chatItem);
        } else if (errorStated == GiftSource.FROM_RANDOM_MATCH_SINGLE.getCode()) {
            MessageProxy.sendMessage(40260025, error, chatItem.getTotal(), chatItem);
        } else {
            MessageProxy.sendMessage(40150001, error, chatItem.getTotal(), chatItem);
        }
    }

    @Override
    public void onGiftGiveResult(int error, int couldPlay, GiftLocker gift, GiftSendItem chatItem) {
        if (error == 0) {
            ToastUtil.show(R.string.gift_giving_success);
        } else if (error == 1020017) {
            ToastUtil.showError(R.string.chat_room_gold_not_enough);
        } else if (error == GiftResponse.ERROR_OFF_SHOP) {
            ToastUtil.showError(R.string.chat_room_gift_off_shop);
        } else {
            ToastUtil.showError(R.string.gift_giving_failed);
        }
        // Same toast mapping and routing as onGiftSent, but the source code comes from couldPlay
        // instead of the item's sendCount, and no source has its success toast skipped.
        if (couldPlay == GiftSource.FROM_CHAT_GIFT.getCode()) {
            MessageProxy.sendMessage(40150014, error, chatItem.getTotal(), chatItem);
        } else if (couldPlay == GiftSource.FROM_RECOMMEND_PEOPLE.getCode()) {
            MessageProxy.sendMessage(40150016, error, chatItem.getTotal(), chatItem);
        } else if (couldPlay == GiftSource.FROM_RANDOM_MATCH_SINGLE.getCode()) {
            MessageProxy.sendMessage(40260025, error, chatItem.getTotal(), chatItem);
        } else {
            MessageProxy.sendMessage(40150001, error, chatItem.getTotal(), chatItem);
        }
    }

    @Override
    public void onGiftSaved(GiftSendItem chatItem, GiftSource source, boolean saveTips) {
        // Music room gifts return before anything is counted, stored or shown.
        if(source==GiftSource.FROM_MUSIC_ROOM) {
            return;
        }
        UserSettings.setGiftMessageTotalNum(UserSettings.getGiftMessageTotalNum() + 1);
        // An item is marked checked only when tips are requested, the room UI is in the foreground
        // and the current user is on mic; a checked item skips the preload and GiftStateHelper
        // step below.
        if (saveTips && !RoomUiManager.isInBackground() && ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            chatItem.setChecked(true);
        }
        // The notify row is inserted only when the table is available; the rest of the method runs
        // either way.
        GiftNotifyTable table = DatabaseManager.getDataTable(FunctionDb.class, GiftNotifyTable.class);
        if (table != null) {
            table.insertNotify(chatItem);
        }
        // Thumb-up flower, chat gift, moment reward and random match single gifts skip the preload
        // and state handling even when unchecked.
        if ((source != GiftSource.FROM_THUMB_UP_FLOWER)
                && (source != GiftSource.FROM_CHAT_GIFT)
                && (source != GiftSource.FROM_MOMENT_REWARD)
                && (source != GiftSource.FROM_RANDOM_MATCH_SINGLE)) {
            if (!chatItem.isChecked()) {
                // A point value of 1 preloads the doll for getCount and the doll config for
                // getCharm before GiftStateHelper runs.
                if (chatItem.getPoint() == 1) {
                    DollManager.preloadDoll(chatItem.getCount());
                    DollManager.preloadDollCfg(chatItem.getCharm());
                }
                GiftStateHelper.handleGift(chatItem);
            }
        }
        Message2 message = new Message2();
        GiftChatData2 chatData = new GiftChatData2();
        // Fields map across types: getGiftId becomes the giver and user id, getPrice the product
        // id, getPoint the product type, getCount and getCharm the item and sub-item ids;
        // GiftNotifyData below uses the same mapping.
        chatData.setGiverId(chatItem.getGiftId());
        chatData.setReceiverId(MasterManager.getMasterId());
        chatData.setProductId(chatItem.getPrice());
        chatData.setProductType(chatItem.getPoint());
        chatData.setItemId(chatItem.getCount());
        chatData.setItemSubId(chatItem.getCharm());
        message.setLeaveTime((int) chatItem.getTimestamp());
        message.addData(chatData);

        message.setSeqId(MessageUtils.generateSeqId());
        message.setSmsId(MessageUtils.generateMessageId());
        message.setUserId(chatItem.getGiftId());
        // Only tutor and apprentice sources dispatch this chat message, with media types 1010 and
        // 1011; for other sources it is built but not dispatched.
        if (source == GiftSource.FROM_TUTOR) {
            // 为导师送的礼物
            message.setMediaType(1010);
            MessageResponse.getMessageResponse()
                    .dispatchMessage(message);
        } else if (source == GiftSource.FROM_CHAT_APPRENTICE) {
            // 给导生送的礼物
            message.setMediaType(1011);
            MessageResponse.getMessageResponse()
                    .dispatchMessage(message);
        }

        // The giver's display name comes from the MockPropertyConfig entry for getGiftId when one
        // exists, else getGiftName; the gift name falls back to the default string when the cache
        // has nothing for getPrice.
        MockProperty mock = null;
        MockPropertyConfig mockConfig = ConfigTableManager.INSTANCE.getTable(MockPropertyConfig.class);
        if (mockConfig != null) {
            mock = mockConfig.findProperty(chatItem.getGiftId());
        }

        String them = mock != null ? mock.getName() : chatItem.getGiftName();
        GiftRankMember product = GiftCache.getGift(chatItem.getPrice());
        String prod =
                product != null
                        ? product.getName()
                        : AppState.getApplication().getString(R.string.gift_default_gift_name);
        RedDotManager.markMyGiftIfNotShown();
        RedDotManager.markGiftNotifyIfNotShown();
        NotificationHelper.showNewGiftNotification(them, prod);
        // Non-pet gifts merge their entries into the master's counts locally through
        // addMasterGift; pet gifts instead query the user's gifts again.
        if (chatItem.getSendCount() != GiftSource.FROM_PET.getCode()) {
            for (GiftCountEntry gift : chatItem.getItems()) {
                GiftManager.addMasterGift(MasterManager.getMasterId(), gift);
            }
        } else {
            final String TAG = "onGiftNotifyID";
            final long TIMEOUT = 10000;
            // The onGiftNotifyID transaction with a 10000 ms timeout guards the query, so when
            // newTransaction reports the key as repeated no second request is sent.
            if (!TransactionManager.newTransaction(TAG, null, TIMEOUT, null).isRepeated()) {
                GiftApi.queryUserGift(MasterManager.getMasterId());
            }
        }
        GiftNotifyData notify = new GiftNotifyData();
        notify.setReceiverId(MasterManager.getMasterId());
        notify.setGiverId(chatItem.getGiftId());
        notify.setProductId(chatItem.getPrice());
        notify.setProductType(chatItem.getPoint());
        notify.setItemId(chatItem.getCount());
        notify.setItemSubId(chatItem.getCharm());
        notify.setProductCoin(0);
        notify.setProductPoint(5);
        notify.setProductCharm(5);
        notify.setNotifyFlag(0);

        // Both messages go out last, after the counts, stored row and notification above are
        // updated.
        MessageProxy.sendMessage(40260040, notify);

        MessageProxy.sendEmptyMessage(40150002);
    }

    @Override
    public void onGiftIgnored(GiftSendItem chatItem, GiftSource source) {
    }

    @Override
    public void onGiftAlert(int error, int giftId, int price) {
        // Forwards error and giftId only; price is not passed on.
        MessageProxy.sendMessage(40150013, error, giftId);
    }

    @Override
    public void onSpreadGiftResult(
            int error, SpreadGiftEntity spreadGiftEntity, int reJudgeDistance) {
        // couldPlay starts at 3 and stays 3 on any error; on success curState 1 and 2 map to
        // themselves and any other state to 3.
        int couldPlay = 3;
        if (error == 0) {
            int state = spreadGiftEntity.getCurState();
            if (state == 1) {
                couldPlay = 1;
            } else if (state == 2) {
                couldPlay = 2;
            } else {
                couldPlay = 3;
            }
        }

        // getShareNum picks the handling: 1 and 4 retract the session in Daodao and, on success,
        // inject a GiftGrabData message; 2 updates the group time and 3 the room message state
        // from getRemainNum. Any other value only sends the final message.
        if (spreadGiftEntity.getShareNum() == 1) {
            DaodaoManager.retractByUser(spreadGiftEntity.getSessionId());
            if (error == 0) {
                final ParcelableItem message = new ParcelableItem();
                message.setMsgType(1002);
                message.setMediaType(13);
                // This GiftGrabData also carries the gift id; the shareNum 4 branch builds it
                // without one.
                final GiftGrabData data = new GiftGrabData(spreadGiftEntity.getSpreadUserId(), spreadGiftEntity.getSpreadUserName(), MasterManager.getMasterId(), MasterManager.getMasterName(), couldPlay, spreadGiftEntity.getGiftId());
                message.addData(data);
                // The slot is the owner id of the room returned by getCurrentRoomOrEmpty.
                message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
                DaodaoManager.handleIncomingMessage(message);
            }
        } else if (spreadGiftEntity.getShareNum() == 2) {
            GroupChatManager.setGroupTime(spreadGiftEntity.getRemainNum(), spreadGiftEntity.getSessionId());
        } else if (spreadGiftEntity.getShareNum() == 3) {
            RoomMessageManager.updateMessageState(spreadGiftEntity.getRemainNum(), spreadGiftEntity.getSessionId());
        } else if (spreadGiftEntity.getShareNum() == 4) {
            DaodaoManager.retractByUser(spreadGiftEntity.getSessionId());
            if (error == 0) {
                final ParcelableItem message = new ParcelableItem();
                message.setMsgType(1002);
                message.setMediaType(13);
                final GiftGrabData data = new GiftGrabData(spreadGiftEntity.getSpreadUserId(), spreadGiftEntity.getSpreadUserName(), MasterManager.getMasterId(), MasterManager.getMasterName(), couldPlay);
                message.addData(data);
                message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
                DaodaoManager.handleIncomingMessage(message);
            }
            LogUtil.info("GiftResponse :", " ====FROM_ROOM_COMMAND");
            // The result screen opens on the UI thread only when the room UI is in the foreground,
            // on whatever activity is on top at that moment.
            if (!RoomUiManager.isInBackground()) {
                Dispatcher.runOnUiThread(() -> SpreadGiftResultUI.start(AppState.getTopActivity(), spreadGiftEntity.getSpreadUserId(), spreadGiftEntity.getSessionId(), spreadGiftEntity.getPostscript()));
            }
        }
        // Sent for every shareNum and error, after the branch above.
        MessageProxy.sendMessage(40150012, error);
    }
}
