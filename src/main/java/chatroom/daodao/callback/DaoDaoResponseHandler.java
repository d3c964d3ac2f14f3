/*
 * Turns each event into chat entries for the current room. Most handlers build a ChatMessage2 with
 * a type code, attach one data object, set the slot to the current room's owner id and the media
 * type to 13, then hand it to DaodaoManager.addMessage. Several handlers drop an event before
 * building anything: a nonzero result code, a challenge outcome other than 1 or 2, or a null pet
 * summary. Flower spreading and spread-gift end also post app-wide events through MessageProxy.
 * Sync, send results and time limits are passed straight to DaodaoManager.
 */
package chatroom.daodao.callback;

import java.util.ArrayList;
import java.util.List;

import app.pet2.PetSummary;
import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.daodao.data.AccompanyRoomMessage;
import chatroom.daodao.data.MagicRewardMessage;
import chatroom.daodao.data.SpreadFlowersListMessage;
import chatroom.magic.model.MagicInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.widget.EntryWidgetHelper;
import gift.model.GiftCountEntry;
import gift.model.GiftUser;
import gift.spreadgift.model.SpreadGiftState;
import message.data.AltData;
import message.data.ChatMessage2;
import message.data.ParcelableItem;
import message.data.GiftChatData;
import message.data.GiftGrabData;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.manager.MessageUtils;

/**
 * Stateless; every call reads the current room again, so entries built while no room is open get
 * the empty room's owner id as their slot.
 */
public class DaoDaoResponseHandler implements DaoDaoCallback {

    @Override
    public void onUseMagic(int sendCode, MagicInfo magic) {
        // Only result 0 produces an entry, and magic is not read before this check.
        if (sendCode != 0)
            return;

        ChatMessage2 message = new ChatMessage2();
        message.setMsgType(1005);
        // senderId is passed in but the MagicRewardMessage constructor does not keep it.
        message.addData(new MagicRewardMessage(magic.getSenderId(), magic.getReceiverId(), magic.getSenderName(), magic.getIconUrl(), magic.getMagicId()));
        message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        message.setMediaType(13);
        DaodaoManager.addMessage(message);
    }

    @Override
    public void onChallengeResult(long seqId, int success, int userId, String nickname, int ticketCount, int count, String extra, int giftType, int reserved, List<GiftCountEntry> giftList) {
        // Only outcomes 1 and 2 are shown; for example success 0 or 3 returns with nothing added.
        if (success != 1 && success != 2) {
            return;
        }

        ChatMessage2 message = new ChatMessage2();
        message.setMsgType(1004);
        // Only userId, nickname, count, extra and giftList are passed on, and the data object
        // stores all of these except extra.
        message.addData(new SpreadFlowersListMessage(userId, nickname, count, extra, giftList));
        message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        message.setMediaType(13);
        DaodaoManager.addMessage(message);
    }

    @Override
    public void onSpreadFlowers(int result, int userId, String nickname, int giftId, String giftName,
                                      long activityId, int grabCount, int type, int success) {
        DaodaoManager.logMessage("----------DaoDaoResponse.onMemberSpreadFlowers");
        // Type 0 only adds an entry. Type 1 also records the spread and posts event 40120221. Any
        // other type gets a fresh sequence id and no media type, and is recorded and posted but
        // never added to the list.
        switch (type) {
            case 0: {
                ChatMessage2 message = new ChatMessage2();
                message.setMsgType(1003);
                message.setUserId(userId);
                message.setUserName(nickname);
                // ioType 0 marks the local master user as the spreader and 1 marks anyone else.
                message.setIoType(userId != MasterManager.getMasterId() ?
                        1 :
                        0);
                GiftSpreadData spreadData = new GiftSpreadData(activityId, giftId, userId,
                        nickname, giftName, grabCount, type);
                // The success argument is stored as the spread type, while type itself goes into
                // the constructor.
                spreadData.setSpreadType(success);
                message.addData(spreadData);
                message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                message.setMediaType(13);
                DaodaoManager.addMessage(message);
                break;
            }
            case 1: {
                //开启全员送花
                ChatMessage2 message = new ChatMessage2();
                message.setMsgType(1003);
                message.setUserId(userId);
                message.setUserName(nickname);
                message.setIoType(userId != MasterManager.getMasterId() ?
                        1 :
                        0);
                GiftSpreadData spreadData = new GiftSpreadData(activityId, giftId, userId,
                        nickname, giftName, grabCount, type);
                spreadData.setSpreadType(success);
                message.addData(spreadData);
                message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                message.setMediaType(13);
                DaodaoManager.addMessage(message);
                DaodaoManager.recordSpread(message);
                // result travels as the event's argument together with the built message.
                MessageProxy.sendMessage(40120221, result, message);
                break;
            }
            default: {
                ChatMessage2 message = new ChatMessage2();
                // Only this branch assigns its own sequence id from DaodaoManager.
                message.setSeqId(DaodaoManager.nextSequenceId());
                message.setMsgType(1003);
                message.setUserId(userId);
                message.setUserName(nickname);
                message.setIoType(userId != MasterManager.getMasterId() ?
                        1 :
                        0);
                GiftSpreadData spreadData = new GiftSpreadData(activityId, giftId, userId,
                        nickname, giftName, grabCount, type);
                spreadData.setSpreadType(success);
                message.addData(spreadData);
                message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                DaodaoManager.recordSpread(message);
                MessageProxy.sendMessage(40120221, result, message);
                break;
            }
        }
    }

    @Override
    public void onReceiveGift(GiftNotifyData gift) {
        DaodaoManager.logMessage("----------DaoDaoResponse.onMemberReceiveGift");
        // One summary entry carrying the notify object itself is added first, before any
        // per-receiver entries.
        ChatMessage2 text = new ChatMessage2();
        text.setMsgType(1001);
        text.setMediaType(13);
        text.addData(gift);
        text.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        DaodaoManager.addMessage(text);

        // Then one entry per GiftUser is added. For example, a notify with three users adds four
        // entries in all, and a null or empty list adds only the summary.
        List<GiftUser> users = gift.getGifts();
        if (users != null && !users.isEmpty()) {
            for (GiftUser user : users) {
                // Each per-receiver entry is built from gift.copy(), while the summary entry keeps
                // the original object.
                GiftNotifyData temp = gift.copy();
                temp.setReceiverId(user.getUserId());
                temp.setReceiverName(user.getUserName());
                // The user's level, count and coins are stored in the product type, item id and
                // item sub id fields.
                temp.setProductType(user.getLevel());
                temp.setItemId(user.getCount());
                temp.setItemSubId(user.getCoins());
                ChatMessage2 message = new ChatMessage2();
                message.setMsgType(1001);
                message.setMediaType(13);
                message.addData(temp);
                message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                DaodaoManager.addMessage(message);
            }
        }
    }

    @Override
    public void onGivePet(int errorCode, PetSummary summary) {
        // Only a null summary stops this; errorCode is not consulted.
        if (summary == null)
            return;

        // PetSummary values are mapped onto GiftChatData fields with other names: owner id becomes
        // the gift id, pet name the gift name, product id the receiver id, desc the receiver name,
        // and the grade values the pack fields.
        GiftChatData data = new GiftChatData();
        data.setGiftId(summary.getOwnerId());
        data.setGiftName(summary.getPetName());
        data.setReceiverId(summary.getProductId());
        data.setReceiverName(summary.getDesc());
        data.setPackType(summary.getGradeLevel());
        data.setPackId(summary.getGrade());
        data.setPackName(summary.getGradeName());

        ChatMessage2 message = new ChatMessage2();
        message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        message.setMsgType(1008);
        // Media type 1005 here, not the 13 used by the other handlers.
        message.setMediaType(1005);
        message.addData(data);
        DaodaoManager.addMessage(message);
    }

    @Override
    public void onSyncMessages(List<ParcelableItem> messageList) {
        // The whole list goes to the manager as it is; no slot or type is set here.
        DaodaoManager.handleMessageList(messageList);
    }

    @Override
    public void onGrabFlowers(int seqId, String sender, int noticeType, String fromTag, int giftNum, int coupons) {
        DaodaoManager.logMessage("----------DaoDaoResponse.onMemberGrabFlowers");
        ChatMessage2 message = new ChatMessage2();
        message.setMsgType(1002);
        // All six arguments are kept unchanged in the GiftGrabData.
        message.addData(new GiftGrabData(seqId, sender, noticeType, fromTag, giftNum, coupons));
        message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        message.setMediaType(13);
        DaodaoManager.addMessage(message);
    }

    @Override
    public void onSpreadGiftEnd(int result, SpreadGiftState giftState) {
        // A nonzero result skips both the state update and the broadcast.
        if (result != 0) return;
        // The manager's state is updated before event 40120321 is posted with the same state
        // object.
        DaodaoManager.updateGiftState(giftState);
        MessageProxy.sendMessage(40120321, giftState);
    }


    @Override
    public void onMagicFinger(int result, AccompanyNoticeInfo room) {
        // Only result 0 adds the accompany notice entry.
        if (result != 0) return;
        ChatMessage2 message = new ChatMessage2();
        message.setMsgType(1006);
        message.addData(new AccompanyRoomMessage(room));
        message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        message.setMediaType(13);
        DaodaoManager.addMessage(message);
    }

    @Override
    public void onSendMessageResult(int errorCode, int seqId, long smsId) {
        DaodaoManager.logMessage("----------onSelfSendDaoDaoSMS, result:" + errorCode + ", seqId:" + seqId);
        // Any nonzero errorCode marks the message identified by seqId as failed, and 0 marks it as
        // sent.
        boolean success = (errorCode == 0);

        DaodaoManager.updateMessageStatus(seqId, success);
    }

    @Override
    public void onSetTextTime(int result, int onlineUserNum, int userIconUpdateTime) {
        // Passed to the manager unchanged, including a failing result.
        DaodaoManager.onTimeLimitSet(result, onlineUserNum, userIconUpdateTime);
    }

    @Override
    public void onTextPowerChanged(int result, int userId, int timeLimit) {
        // Passed to the manager unchanged, including a failing result.
        DaodaoManager.onTimeLimitUpdated(result, userId, timeLimit);
    }

    @Override
    public void onMagicked(int seqId, List<? extends MagicInfo> magicList, boolean needSort) {
        // Keeps every entry whose status is 1, in input order. For example, statuses [1,0,1,1]
        // keep three entries and [1,1,1,1,1] keep five.
        List<MagicInfo> top3MagicList = new ArrayList<>();
        for (MagicInfo magic : magicList) {
            if (magic.getStatus() != 1) {
                continue;
            }
            top3MagicList.add(magic);
        }

        // Each kept magic becomes its own entry with the same layout as onUseMagic.
        for (MagicInfo magic : top3MagicList) {
            ChatMessage2 message = new ChatMessage2();
            message.setMsgType(1005);
            message.addData(new MagicRewardMessage(magic.getSenderId(), magic.getReceiverId(), magic.getSenderName(), magic.getIconUrl(), magic.getMagicId()));
            message.setSlot(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
            message.setMediaType(13);
            DaodaoManager.addMessage(message);
        }
    }

    @Override
    public void onReceiveMessage(ParcelableItem message) {
        // A newly generated id replaces the message's sms id before the manager handles it.
        message.setSmsId(MessageUtils.generateMessageId());
        DaodaoManager.handleIncomingMessage(message);

        // Handling runs first whatever the message holds; the AltData is cached and event 40120345
        // posted only while the room UI is visible.
        AltData alt = message.findData(AltData.class);
        if (alt != null && RoomUiManager.isRoomUiVisible()) {
            EntryWidgetHelper.cacheMaster(alt);
            MessageProxy.sendMessage(40120345);
        }
    }
}
