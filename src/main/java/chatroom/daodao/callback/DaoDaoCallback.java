package chatroom.daodao.callback;

import java.util.ArrayList;
import java.util.List;

import app.pet2.PetSummary;
import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.magic.model.MagicInfo;
import gift.model.GiftCountEntry;
import gift.spreadgift.model.SpreadGiftState;
import message.data.ChatMessage2;
import message.data.GiftNotifyData;

/**
 * 道道消息响应回调
 */
public interface DaoDaoCallback {
    /**
     * Callback for room responses; each method receives the decoded fields of one reply or notice.
     */
    void onRoomStatus(int result, int onlineUserNum, int userIconUpdateTime);

    void onRoomCount(int result, int userId, int timeLimit);

    void onMessageList(List<ChatMessage2> messageList);

    void onMessageReceived(ChatMessage2 message);

    /**
     * needSort is passed through to implementations; the handler shown here ignores it.
     */
    void onMagicList(int seqId, ArrayList<MagicInfo> magicList, boolean needSort);

    void onMemberReceiveGift(GiftNotifyData notify);

    void onSpreadFlowersList(long seqId, int success, int userId, String nickname, int ticketCount, int count, String extra, int giftType, int reserved, List<GiftCountEntry> giftList);

    void onSpreadGift(int seqId, SpreadGiftState giftState);

    void onMemberSpreadFlowers(int result, int userId, String nickname, int giftId, String giftName, long activityId, int grabCount, int type, int success);

    void onAccompanyRoom(int result, AccompanyNoticeInfo room);

    void onMemberGrabFlowers(int seqId, String sender, int noticeType, String fromTag, int giftNum, int coupons);

    void onPetDivination(int result, PetSummary pet);

    void onMemberSendMagic(int result, MagicInfo magic);

    /**
     * sendCode 0 means the self-sent message succeeded; messageId matches the sequence id of the
     * pending message.
     */
    void onSelfSendSms(int sendCode, int messageId, long smsId);
}
