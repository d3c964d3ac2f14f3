/*
 * Holds process-wide pet state for the signed-in user and turns pet and gift events into local
 * chat messages. Event handlers such as onMemberPetAction and onPetUpdated change the stored pet
 * record under one lock, stamp petUpdateTime, and broadcast MessageProxy codes so listeners can
 * refresh. getRemainingTime derives a countdown from the stored duration and that stamp. The send
 * methods build Message2 records addressed to the other party, save them as received and post
 * 40070001 for that user id. The cached member list has its own monitor, and tryAcquireRequest
 * throttles requests, with its window reset whenever the pet changes.
 */
package app.pet;

import android.text.TextUtils;

import app.pet2.PetActionInfo;
import app.pet2.PetAttributes;
import app.pet2.PetMemo;
import app.pet2.PetRankInfo;
import app.pet2.PetSkillInfo;
import app.pet2.PetSlot;
import app.pet2.PetSummary;
import app.pet2.PetTaskInfo;
import app.pet2.PetTimeInfo;
import app.pet2.PetUpgradeDialog;
import app.pet2.PetUpgradeInfo;

import app.AppState;

import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.callback.DaodaoManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.util.UserCardManager;

import gift.model.GiftSource;

import java.util.ArrayList;
import java.util.List;

import message.data.GiftChatData;
import message.data.MatchGameData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.data.PetAdoptionData;
import message.data.TextData;
import message.data.TipsData;
import message.manager.ChatListRegistry;
import message.manager.MessageManager;
import message.manager.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import task.manage.PopManager;

import app.webapi.PetApi;
import app.webapi.ResultCallback;

public class PetManager {
    /**
     * Monitor used by the synchronized methods that read or write pet, config and petUpdateTime;
     * petMembers is guarded separately by its own monitor.
     */
    private static final Object lock = new Object();
    private static final List<PetRankInfo> petMembers = new ArrayList<>();
    private static PetActionInfo pet;
    /**
     * Wall-clock milliseconds when the pet's duration was last set; zero once the pet is dropped,
     * and the base for getRemainingTime.
     */
    public static long petUpdateTime;
    private static PetAttributes config;
    /**
     * Last time tryAcquireRequest granted a request; zeroing it lets the next call pass at once.
     */
    private static long lastRequestTime;
    private static boolean active;

    /**
     * A null upgrade is ignored; otherwise the upgrade dialog is queued through PopManager rather
     * than shown directly.
     */
    public static void runTask(PetUpgradeInfo petUpgrade) {
        if (petUpgrade != null) {
            PopManager.receiveTaskPop(new PetUpgradeDialog(petUpgrade));
        }
    }

    /**
     * Restamping the time with the new duration makes getRemainingTime count down from now; with
     * no pet stored nothing changes.
     */
    public static void updatePetStatus(int duration) {
        synchronized (lock) {
            if (pet != null) {
                pet.setDuration(duration);
                petUpdateTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Builds a match-game item in the current room owner's slot with message type 1007 and hands
     * it to DaodaoManager as an incoming message, so it shows up locally.
     */
    private static void sendPetMessage(int userId, String userName, int playerId, String playerName) {
        MatchGameData matchGameData = new MatchGameData();
        matchGameData.setUserId(userId);
        matchGameData.setUserName(userName);
        matchGameData.setPlayerId(playerId);
        matchGameData.setPlayerName(playerName);

        ParcelableItem message = new ParcelableItem();
        message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
        message.setMsgType(1007);
        message.setMediaType(-1);
        message.addData(matchGameData);

        DaodaoManager.handleIncomingMessage(message);
    }

    /**
     * Returns the shared record itself, so callers see later in-place changes made by
     * onMemberPetAction.
     */
    public static PetActionInfo getPet() {
        synchronized (lock) {
            return pet;
        }
    }

    public static PetAttributes getConfig() {
        synchronized (lock) {
            return config;
        }
    }

    /**
     * Elapsed seconds use integer division: duration 300 stamped 45.9 s ago gives 45 and a result
     * of 255. The value is not clamped, so it goes below zero once the duration has passed.
     */
    public static int getRemainingTime() {
        synchronized (lock) {
            if (pet != null) {
                int deltaTime = (int) ((System.currentTimeMillis() - petUpdateTime) / 1000);
                return pet.getDuration() - deltaTime;
            } else {
                return 0;
            }
        }
    }

    /**
     * Copies under the petMembers monitor, so callers can iterate while refreshPetMembers clears
     * and refills the list.
     */
    public static List<PetRankInfo> getPetMembers() {
        List<PetRankInfo> tmp = new ArrayList<>();
        synchronized (petMembers) {
            tmp.addAll(petMembers);
            return tmp;
        }
    }

    /**
     * The callback runs only on a successful response; on failure it is never called.
     */
    public static void requestMembers(String pageIndex, int pageNo, int pageSize, int userId, ResultCallback<List<PetTaskInfo>> callback) {
        PetApi.getDivinationUsers(pageIndex, pageNo, pageSize, userId, res -> {
            if (res.isSuccess()) {
                callback.onResult(res);
            }
        });
    }

    // Allows at most one request every 10 seconds.
    public static boolean tryAcquireRequest() {
        // Example: granted at 1000 ms, a call at 8000 ms is refused (7000 < 10000) and one at
        // 11000 ms passes. Only granted calls move the stamp, so refused calls do not extend the
        // window.
        long curTime = System.currentTimeMillis();
        if (curTime - lastRequestTime < 10000) {
            return false;
        }

        lastRequestTime = curTime;
        return true;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * The peer is whichever side of the gift is not the master user; the gift is stored as a
     * received chat message with media type 1005.
     */
    private static void sendGiftMessage(PetSummary summary) {
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();
        int toUserId;
        if (MasterManager.isMaster(summary.getReceiverId())) {
            toUserId = summary.getSenderId();
        } else {
            toUserId = summary.getReceiverId();
        }

        int timestamp = (int) (System.currentTimeMillis() / 1000);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(seqId);
        message.setUserId(toUserId);
        if (MasterManager.isMaster(summary.getReceiverId())) {
            message.setUserName(summary.getSenderName());
        } else {
            message.setUserName(summary.getReceiverName());
        }

        message.setLeaveTime(timestamp);
        message.setMsgType(102);
        message.setMediaType(1005);

        GiftChatData data = new GiftChatData();
        data.setGiftId(summary.getSenderId());
        data.setGiftName(summary.getSenderName());
        data.setReceiverId(summary.getReceiverId());
        data.setReceiverName(summary.getReceiverName());
        data.setPackType(summary.getPackType());
        data.setPackId(summary.getPackId());
        data.setPackName(summary.getPackName());

        message.addData(data);

        // When a chat with the peer exists, the state becomes 6 for media types 1 or 31 and 4
        // otherwise; with media type 1005 this gives 4.
        if (ChatListRegistry.hasChat(message.getUserId())) {
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setState(6);
            } else {
                message.setState(4);
            }
        }

        // Saving comes before the 40070001 broadcast, so listeners handling that user id find the
        // new message already stored.
        MessageManager.saveReceivedMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    /**
     * Only updates a chat that already exists; the hasChat check keeps getOrCreateChat from
     * creating a new one.
     */
    public static void sendCommand(PetSlot bean) {
        if (ChatListRegistry.hasChat(bean.getOwnerId())) {
            ChatListRegistry.getOrCreateChat(bean.getOwnerId()).updateGiftStatus(bean.getPetId(), bean.getOwnerType());
        }
    }

    /**
     * Null summaries are ignored, and only gifts whose source code is FROM_CHAT_GIFT produce a
     * chat message.
     */
    public static void onGiftReceived(PetSummary summary) {
        if (summary == null)
            return;

        if (summary.getSource() == GiftSource.FROM_CHAT_GIFT.getCode()) {
            sendGiftMessage(summary);
        }
    }

    /**
     * Broadcast 40320006 goes out only when the pet's user is someone other than the master; the
     * local match message is sent in both cases.
     */
    public static void sendPetNotice(int userId, String userName, int giverId, String giverName) {
        synchronized (lock) {
            if (!MasterManager.isMaster(userId)) {
                MessageProxy.sendMessage(40320006, userId, giverId);
            }
            sendPetMessage(userId, userName, giverId, giverName);
        }
    }

    /**
     * Dispatches on the incoming record's action type. The stored record is created empty first,
     * so case 3 can compare pet ids without a null check.
     */
    public static void onMemberPetAction(int action, PetActionInfo pet) {
        synchronized (lock) {
            if (PetManager.pet == null) {
                PetManager.pet = new PetActionInfo();
            }

            switch (pet.getActionType()) {
                // Case 3 copies only product, item and giver fields, and only when the incoming
                // pet id matches the stored one.
                case 3: {
                    if (PetManager.pet.getPetId() != pet.getPetId()) {
                        break;
                    }

                    PetManager.pet.setProductId(pet.getProductId());
                    PetManager.pet.setProductType(pet.getProductType());
                    PetManager.pet.setItemId(pet.getItemId());
                    PetManager.pet.setItemSubId(pet.getItemSubId());
                    PetManager.pet.setGiverId(pet.getGiverId());
                    PetManager.pet.setGiverName(pet.getGiverName());
                }

                break;
                // Cases 0 and 1 restamp the clock and clear the throttle before passing both
                // records to PetActionInfo.copyFrom.
                case 0:
                case 1: {
                    petUpdateTime = System.currentTimeMillis();
                    lastRequestTime = 0;
                    PetActionInfo.copyFrom(pet, PetManager.pet);
                }
                break;

                // Case 2 drops the pet and zeroes both stamps; action types not listed change
                // nothing but are still logged and broadcast.
                case 2: {
                    petUpdateTime = 0;
                    PetManager.pet = null;
                    lastRequestTime = 0;
                }
                break;
            }

            LogUtil.info("rimo-pet", "pet manager onMemberPetAction " + (PetManager.pet != null ? PetManager.pet.toString() : ""));
            // Listeners receive the action type under code 40320004, the same code clearPet posts
            // with 2.
            MessageProxy.sendMessage(40320004, pet.getActionType());
        }
    }

    /**
     * The memo's count becomes the new duration, counted from now; the memo is broadcast under
     * 40320009 even when no pet is stored.
     */
    public static void onPetUpdated(PetMemo memo) {
        synchronized (lock) {
            if (PetManager.pet != null) {
                PetManager.pet.setDuration(memo.getCount());
                petUpdateTime = System.currentTimeMillis();
            }
            MessageProxy.sendMessage(40320009, memo);
        }
    }

    /**
     * Stores a pet-adoption record, media type 1004, as a received message from the pet's owner,
     * named through UserCardManager.
     */
    public static void sendPetGiftMessage(PetSlot bean) {
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();
        int toUserId = bean.getOwnerId();

        int timestamp = (int) (System.currentTimeMillis() / 1000);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(seqId);
        message.setUserId(toUserId);
        message.setUserName(UserCardManager.getUserName2(toUserId));
        message.setLeaveTime(timestamp);
        message.setMsgType(102);
        message.setMediaType(1004);

        PetAdoptionData data = new PetAdoptionData();
        data.setPetId(bean.getPetId());
        data.setPetName(bean.getPetName());
        data.setOwnerId(bean.getOwnerId());
        data.setOwnerType(bean.getOwnerType());

        message.addData(data);

        if (ChatListRegistry.hasChat(message.getUserId())) {
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setState(6);
            } else {
                message.setState(4);
            }
        }

        MessageManager.saveReceivedMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    /**
     * Marks the manager active, then picks as peer the side of the record that is not the master
     * user.
     */
    public static void sendPetRecord(PetSkillInfo bean) {
        setActive(true);
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();
        int toUserId;
        if (MasterManager.isMaster(bean.getFromUserId())) {
            toUserId = bean.getToUserId();
        } else {
            toUserId = bean.getFromUserId();
        }

        int timestamp = (int) (System.currentTimeMillis() / 1000);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(seqId);
        message.setUserId(toUserId);
        message.setUserName(UserCardManager.getUserName2(toUserId));
        message.setLeaveTime(timestamp);
        message.setMsgType(102);

        // For type 3 the direction follows whether the sender is the master (ioType 0, state 2) or
        // not (ioType 1, state 0); type 4 decides by the receiver; other types become a tips item
        // with media type 8.
        if (bean.getType() == 3) {
            if (MasterManager.isMaster(bean.getFromUserId())) {
                message.setIoType(0);
                message.setState(2);
            } else {
                message.setIoType(1);
                message.setState(0);
            }

            message.setMediaType(0);
            TextData textData = new TextData();
            textData.setText(bean.getContent());
            message.addData(textData);

        } else if (bean.getType() == 4) {
            if (MasterManager.isMaster(bean.getToUserId())) {
                message.setIoType(0);
                message.setState(2);
            } else {
                message.setState(0);
                message.setIoType(1);
            }

            message.setMediaType(0);

            TextData textData = new TextData();
            textData.setText(bean.getContent());
            message.addData(textData);

        } else {
            message.setMediaType(8);

            TipsData data = new TipsData();
            data.setContent(bean.getContent());

            message.addData(data);
        }

        // When a chat with the peer exists, this replaces the state set above; media types 0 and 8
        // both give 4.
        if (ChatListRegistry.hasChat(message.getUserId())) {
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setState(6);
            } else {
                message.setState(4);
            }
        }

        MessageManager.saveReceivedMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    /**
     * Empty content does nothing. A missing key or malformed JSON throws JSONException, which is
     * printed and stops the request from being sent.
     */
    public static void sendOneKeyThanks(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject object = new JSONObject(content);
                PetTimeInfo info = new PetTimeInfo();
                info.setTtl(object.getInt("pet_id"));

                info.setStartTime(object.getLong("times"));
                info.setEndTime(object.getLong("start_dt"));
                info.setUpdateTime(object.getLong("end_dt"));

                // On success, the same localized thank-you text is sent separately to each
                // returned user id through sendMessageRaw.
                PetApi.getSendGiftUsers(info, result -> {
                    if (result.isSuccess()) {
                        String thankMessage = AppState.getApplication().getString(R.string.pet_one_key_thank_message);
                        List<Integer> users = result.getResult();

                        for (int i = 0; i < users.size(); i++) {
                            int userId = users.get(i).intValue();
                            Message2 message2 = new Message2();
                            message2.setMsgType(102);
                            message2.setMediaType(0);
                            message2.addData(new TextData(thankMessage));
                            MessageManager.sendMessageRaw(userId, message2);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is cleared before refilling, so a null result leaves it empty; 40320013 is posted
     * only after a successful response.
     */
    public static void refreshPetMembers() {
        PetApi.getPetCommodityList(result -> {
            if (result.isSuccess()) {
                synchronized (petMembers) {
                    petMembers.clear();
                    if (result.getResult() != null) {
                        petMembers.addAll(result.getResult());
                    }
                }

                MessageProxy.sendMessage(40320013);
            }
        });
    }

    /**
     * Drops the pet and zeroes both stamps like action type 2, then posts 40320004 with 2 so
     * listeners handle it as a removal.
     */
    public static void clearPet() {
        petUpdateTime = 0;
        PetManager.pet = null;
        lastRequestTime = 0;
        MessageProxy.sendMessage(40320004, 2);
    }

    /**
     * Unlike clearPet, this also clears config and broadcasts nothing.
     */
    public static void reset() {
        synchronized (lock) {
            LogUtil.info("rimo-pet", "reset ");
            PetManager.pet = null;
            petUpdateTime = 0;
            lastRequestTime = 0;
            config = null;
        }
    }

    public static boolean hasPet() {
        synchronized (lock) {
            return pet != null;
        }
    }

    /**
     * sendPetRecord sets this to true; it goes back to false only when a caller passes false here.
     */
    public static void setActive(boolean active) {
        PetManager.active = active;
    }

    public static void setConfig(PetAttributes attributes) {
        synchronized (lock) {
            config = attributes;
        }
    }
}
