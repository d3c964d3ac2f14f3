package chatroom.daodao.manager;

import java.util.List;
import java.util.Queue;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.callback.DaodaoManager;
import message.data.Message2;
import message.data.ParcelableItem;

/**
 * The room chat ("daodao") settings and messages as the room screens ask for them: who is masked
 * or followed, whether sending is allowed now, and the message queue. The state is kept by
 * {@link DaodaoManager}.
 */
public class DaoDaoConfig {

    private static final DaoDaoConfig INSTANCE = new DaoDaoConfig();

    public static DaoDaoConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The users who liked the room, as loaded so far.
     */
    public List<MemberInfo> getLikeList() {
        return DaodaoManager.getSession().getLikeList();
    }

    public boolean hasMore() {
        return !DaodaoManager.getSession().isFinish();
    }

    /**
     * The like list is paged by user id: the next page starts after the last user loaded.
     */
    public int getNextOffset() {
        return DaodaoManager.getSession().getLastUserId();
    }

    public static Queue<ParcelableItem> getMessageQueue() {
        return DaodaoManager.getCurrentQueue();
    }

    public static Message2 getMessage(long seqId) {
        return DaodaoManager.findMessageByLongId(seqId);
    }

    public static boolean isCurrentRoom(long roomId) {
        return ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId() == roomId;
    }

    /**
     * Whether the chat is in a filtered mode (only messages to or from this user).
     */
    public static boolean isDaoDaoMode() {
        return DaodaoManager.getMode() != 0;
    }

    /**
     * A user's room chat items are shown unless this user masked them.
     */
    public static boolean isDaoDaoEnabled(int userId) {
        return !DaodaoManager.isMasked(userId);
    }

    public static boolean isLimited() {
        return DaodaoManager.isTimeLimited();
    }

    /**
     * True when this user may not send now; the reason is shown as a toast.
     */
    public static boolean isSendBlocked() {
        return DaodaoManager.checkSendLimit();
    }

    public static boolean isSendDisabled() {
        return DaodaoManager.checkSendLimit();
    }

    public static void send(Message2 message) {
        sendMessage(message);
    }

    /**
     * Sends a message to the room chat; a message of another kind is sent with its contents.
     */
    public static void sendMessage(Message2 message) {
        if (message instanceof ParcelableItem) {
            DaodaoManager.sendMessage((ParcelableItem) message);
            return;
        }
        ParcelableItem item = new ParcelableItem();
        item.setMsgType(message.getMsgType());
        item.setDataList(message.getDataList());
        DaodaoManager.sendMessage(item);
    }

    public static boolean isMasked(int userId) {
        return DaodaoManager.isMasked(userId);
    }

    public static void mask(int userId) {
        DaodaoManager.addMask(userId);
    }

    public static void unmask(int userId) {
        DaodaoManager.removeMask(userId);
    }

    public static boolean isAttended(int userId) {
        return DaodaoManager.isFavorite(userId);
    }

    public static void attend(int userId) {
        DaodaoManager.addFavorite(userId);
    }

    public static void cancelAttend(int userId) {
        DaodaoManager.removeFavorite(userId);
    }

    /**
     * Keeps the audience as the mention candidates, the room admin moved to second place.
     */
    public static void updateAudiences(List<MemberInfo> audiences) {
        DaodaoManager.reorderCandidates(audiences);
    }
}
