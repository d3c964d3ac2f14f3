/*
 * Declares one callback per kind of room message event: text-time and text-power changes, message
 * sync and arrival, send results, gifts, challenge results, flower spreading and grabbing, magic,
 * accompany notices and pets. An implementation gets the raw values of each event and decides
 * itself whether a result code means the event should be shown.
 */
package chatroom.daodao.callback;

import java.util.ArrayList;
import java.util.List;

import app.pet2.PetSummary;
import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.magic.model.MagicInfo;
import gift.model.GiftCountEntry;
import gift.spreadgift.model.SpreadGiftState;
import message.data.ChatMessage2;
import message.data.ParcelableItem;
import message.data.GiftNotifyData;

/**
 * 道道消息响应回调
 */
public interface DaoDaoCallback {
    void onSetTextTime(int result, int onlineUserNum, int userIconUpdateTime);

    void onTextPowerChanged(int result, int userId, int timeLimit);

    void onSyncMessages(List<ParcelableItem> messageList);

    void onReceiveMessage(ParcelableItem message);

    /**
     * magicList may hold entries of any status, so the receiver must do its own filtering.
     */
    void onMagicked(int seqId, List<? extends MagicInfo> magicList, boolean needSort);

    void onReceiveGift(GiftNotifyData notify);

    void onChallengeResult(long seqId, int success, int userId, String nickname, int ticketCount, int count, String extra, int giftType, int reserved, List<GiftCountEntry> giftList);

    void onSpreadGiftEnd(int seqId, SpreadGiftState giftState);

    void onSpreadFlowers(int result, int userId, String nickname, int giftId, String giftName, long activityId, int grabCount, int type, int success);

    void onMagicFinger(int result, AccompanyNoticeInfo room);

    void onGrabFlowers(int seqId, String sender, int noticeType, String fromTag, int giftNum, int coupons);

    void onGivePet(int result, PetSummary pet);

    void onUseMagic(int result, MagicInfo magic);

    /**
     * messageId is the sequence id that identifies the pending outgoing message.
     */
    void onSendMessageResult(int sendCode, int messageId, long smsId);
}
