package chatroom.core.room;

import android.content.Context;

import app.request.ChatRoomRequest;
import app.room.callback.RoomSwitchHandler;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.SeatUserState;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.seatlock.SeatLockInfo;
import chatroom.expression.manager.ExpressionDrawableManager;
import chatroom.expression.manager.ExpressionManager;
import chatroom.expression.model2.ExpressionModel;
import chatroom.musicroom.seat.SeatManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import com.yw.canvas.YWCanvasManager;

import java.util.List;

/**
 * 聊天室成员与麦位：持有当前房间的麦位管理器、表情管理器和换房处理器；房间级的状态在 ChatRoomManager2
 */
public class ChatRoomManager {
    private static final ChatRoomManager INSTANCE = new ChatRoomManager();
    private static final SeatManager seatManager = new SeatManager();
    private static final ExpressionManager expressionManager = new ExpressionManager();
    private static final ExpressionDrawableManager expressionDrawableManager = new ExpressionDrawableManager();
    private static final RoomSwitchHandler roomSwitchHandler = new RoomSwitchHandler();

    /** Key (seat password) the current user entered the mic seat with; null when none. */
    private String roomKey;
    private boolean showMicGuide = true;

    public static ChatRoomManager getInstance() {
        return INSTANCE;
    }

    public static SeatManager getSeatManager() {
        return seatManager;
    }

    public static ExpressionManager getExpressionManager() {
        return expressionManager;
    }

    public static ExpressionDrawableManager getExpressionDrawableManager() {
        return expressionDrawableManager;
    }

    public static RoomSwitchHandler getRoomSwitchCallback() {
        return roomSwitchHandler;
    }

    /**
     * Tells the server the user leaves and clears the local room data at once, so the room is left
     * even when no exit response comes back (for example after a logout).
     */
    public static void leaveRoom() {
        ChatRoomRequest.exitChatRoom();
        ChatRoomManager2.clearRoomData();
    }

    /** Seated member of this user, or null when the user holds no seat. */
    public MemberInfo getMember(int userId) {
        return seatManager.findSeatByUser(userId);
    }

    public MemberInfo getSeatMember(int seatIndex) {
        return seatManager.getSeat(seatIndex);
    }

    /** A blank member for an unoccupied seat, so a seat view can be reset to empty. */
    public MemberInfo getEmptySeat(int seatIndex) {
        MemberInfo empty = new MemberInfo();
        empty.setUserSeat(seatIndex);
        return empty;
    }

    public List<MemberInfo> getMembers() {
        return seatManager.getSeatList();
    }

    /** Seats 2 to 9 in order, empty ones included. */
    public List<SeatUserState> getSeatList() {
        return seatManager.buildSeatViews();
    }

    public boolean isUserOnSeat(int userId) {
        return getMember(userId) != null;
    }

    /** Members whose speaking is forbidden (forbid state 1) count as blocked. */
    public boolean isUserBlocked(int userId) {
        MemberInfo member = getMember(userId);
        return member != null && member.getForbidSpeak() == 1;
    }

    /** Seat index of the user; 0 when the user holds no seat. */
    public Integer getSeatIndex(int userId) {
        return seatManager.getUserSeatIndex(userId);
    }

    /** Drops the user's cached member; the seat itself is released by SeatManager.releaseSeat. */
    public void removeMember(int userId) {
        seatManager.removeCachedSeat(userId);
    }

    /** Empties members, seats and locks, keeping the re-seat wait and pending request. */
    public void clearMembers() {
        seatManager.release();
    }

    public void clearSeats() {
        seatManager.clearSeats();
    }

    /** Full reset of the seat state, wait and pending request included. */
    public void clearLocalState() {
        seatManager.reset();
    }

    public void resetSpeakState() {
        seatManager.resetSeatStatus();
    }

    /**
     * Keeps the seat map in step with the current user's own seat: a positive seat puts the user's
     * member there. The in-flight request ends either way.
     */
    public void syncMicSeat(int seat) {
        if (seat > 0) {
            seatManager.putSeat(seat, seatManager.getOrCreateSeat(MasterManager.getMasterId()));
        }
        seatManager.clearPending();
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    /** The member's mic is given back (复麦): speaking is allowed again. */
    public void resumeMic(int userId, int sequence) {
        MemberInfo member = getMember(userId);
        if (member != null) {
            member.setForbidSpeak(0);
        }
    }

    public SeatLock getSeatLock(int seatIndex) {
        return seatManager.getLock(seatIndex);
    }

    public SeatLock createSeatLock(int lockType, int lockData, String lockKey) {
        return seatManager.createLock(lockType, lockData, lockKey);
    }

    public List<SeatLockInfo> getLockConditions(Context context, boolean lockedAllowed, SeatLock currentLock) {
        return seatManager.buildLockMenu(context, lockedAllowed, currentLock);
    }

    /** Seconds left before the current user may take a seat again after leaving one. */
    public int getUpSeatWaitSeconds() {
        return seatManager.getCooldownRemaining();
    }

    public void requestUpSeat(int seatIndex, String password) {
        seatManager.requestSeat(seatIndex, password);
    }

    /** Same as requestUpSeat(int, String); the reason is logged when the request is sent. */
    public void requestUpSeat(int seatIndex, String password, int reason) {
        seatManager.requestSeatWithMessage(seatIndex, password, reason);
    }

    /** True while a seat is neither taken nor locked. */
    public boolean hasFreeSeat() {
        return seatManager.findFreeSeat() != -1;
    }

    public int getFreeSeatIndex() {
        return seatManager.findFreeSeat();
    }

    public boolean canUpSeatDirectly() {
        return seatManager.canSeatUser();
    }

    /** Seat 2, the only guest seat of a solo room, while it is free and unlocked; else -1. */
    public int getSoloSeatIndex() {
        return seatManager.getSeat(2) == null && seatManager.getLock(2) == null ? 2 : -1;
    }

    /** Users who answered the current shake for a seat. */
    public List<Integer> getShakeUsers() {
        return ChatRoomManager2.getShakeState().getSelectedIds();
    }

    public boolean isShowMicGuide() {
        return showMicGuide;
    }

    public void setShowMicGuide(boolean showMicGuide) {
        this.showMicGuide = showMicGuide;
    }

    /** Starts the expression's download so it is ready before it is shown. */
    public void prepareExpression(ExpressionModel expression) {
        expressionDrawableManager.requestDownload(expression);
    }

    /** The room UI leaves the foreground: a running graffiti session is stopped. */
    public void pause() {
        if (RoomUiManager.isGraffitiRunning()) {
            YWCanvasManager.getInstance().stopGraffiti();
        }
    }
}
