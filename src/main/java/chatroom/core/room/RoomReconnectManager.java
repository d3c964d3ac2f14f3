/*
 * Rejoins a chat room after a lost connection, driven by a static state value. startReconnect
 * leaves idle, snapshots mute, audio and danmaku settings and calls reconnectIfNeed, which sends
 * one join attempt. handleJoinResult then gives up, schedules another attempt with a growing
 * delay, or restores the snapshot and returns to idle. setState's guards stop a late retry or
 * result from overriding a cancel (8) or a join marked by setJoining (2).
 */
package chatroom.core.room;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.ChatRoomRequest;

import common.log.LogUtil;
import common.widget.dialog.AlertDialog2;

import java.util.concurrent.TimeUnit;

public class RoomReconnectManager {
    /**
     * Values used here: 1 idle, 2 set by setJoining, 3 waiting for an attempt, 5 attempt sent, 6
     * given up, 7 passed through before idle, 8 cancelled.
     */
    private static int reconnectState = 1;
    private static Room lastRoom;
    /**
     * Applied once and then cleared, only after a successful rejoin whose room type matches the
     * UI's room mode.
     */
    private static ChatRoomManager2.RoomFlags savedSettings;
    private static int retryCount;

    public static void cancelReconnect() {
        // Since setState refuses 3 and 5 while in 8, a retry that is already scheduled cannot
        // restart the loop.
        setState(8);
        ChatRoomManager2.setRoomType(5);
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120243);
    }

    public static void reconnectIfNeed() {
        logReconnect("chatRoomReconnectIfNeed, sState = " + reconnectState
                + ", sRoom=null?" + (lastRoom == null) + ", isJoining = "
                + ChatRoomManager2.isSpecialRoomType());

        if (reconnectState != 3) {
            return;
        }

        if (lastRoom == null || ChatRoomManager2.isSpecialRoomType()) {
            return;
        }

        // Counted before the limit check, so the 11th call gives up: at most 10 joins follow one
        // startReconnect.
        retryCount++;
        MessageProxy.sendEmptyMessage(40120243);
        if (retryCount > 10) {
            setState(6);
            lastRoom = null;
            MessageProxy.sendMessage(40120244, 6, R.string.chat_room_retry_failed);
            return;
        }
        // The join goes out only if the move to 5 sticks. It uses a fresh Room carrying just the
        // saved id and type.
        if (setState(5)) {
            logReconnect("willJoin");
            Room room = new Room();
            room.setId(lastRoom.getId());
            room.setRoomType(lastRoom.getRoomType());
            JoinRoom joinRoom = new JoinRoom(room);
            joinRoom.setJoinType(58);
            ChatRoomHelper.joinRoom(joinRoom, ChatRoomHelper.getRoomPassword(), false);
        }
    }

    public static String getRetryHint() {
        String hint;
        // A cancel wins over every count; with retryCount 3, the last branch formats "3" and "10".
        if (reconnectState == 8) {
            hint = AppState.getApplication().getString(R.string.chat_room_retry_cancel);
        } else if (retryCount == 0 && !NetworkHelper.isConnected(AppState.getApplication())) {
            hint = AppState.getApplication().getString(R.string.chat_room_retry_wait_network);
        } else if (retryCount == 0) {
            hint = AppState.getApplication().getString(R.string.chat_room_retry_ready);
        } else if (retryCount > 10) {
            hint = AppState.getApplication().getString(R.string.chat_room_retry_failed);
        } else {
            hint = AppState.getApplication().getString(R.string.chat_room_retry_reconnecting, String.valueOf(retryCount), String.valueOf(10));
        }
        return hint;
    }

    public static int getRetryTimeoutSeconds() {
        // Linear delay: after the first attempt retryCount is 1, so the next attempt waits 10
        // seconds; after the third, it waits 30.
        return retryCount * 10;
    }

    public static void handleJoinResult(int resultCode, int resultType, int roomType) {
        logReconnect("handlerRoomRetryIfNeed, result = " + resultType);
        if (reconnectState != 5) {
            return;
        }
        int msgResImdex = -1;
        switch (resultType) {
            case 60:
                msgResImdex = R.string.chat_room_join_failed_blacklist_for_owner;
                break;
            case 29:
                // The first argument is compared with the current user id to choose the creator or
                // joiner text.
                boolean isMaster = resultCode == MasterManager.getMasterId();
                msgResImdex = isMaster ? R.string.chat_room_in_sys_blacklist_by_create : R.string.chat_room_in_sys_blacklist_by_join;
                break;
            case 44:
                msgResImdex = R.string.chat_room_limit_member_tip_1;
                break;
            case 43:
                msgResImdex = R.string.chat_room_limit_friend_tip_1;
                break;
            case 28:
                msgResImdex = R.string.chat_room_limit_password_tip;
                break;
            case 22:
                msgResImdex = R.string.chat_room_join_failed_blacklist;
                break;
            case 52:
                msgResImdex = R.string.chat_room_not_been_invite;
                break;
            default:
                break;
        }

        // A mapped type ends the loop; any other nonzero type retries after
        // getRetryTimeoutSeconds.
        if (msgResImdex != -1) {
            setState(6);
            lastRoom = null;
            MessageProxy.sendMessage(40120244, 6, msgResImdex);
        } else if (resultType != 0) {

            Dispatcher.runOnScheduledThread(() -> {
                // If cancelReconnect set 8 during the wait, going back to 3 fails and
                // reconnectIfNeed returns without joining.
                setState(3);
                reconnectIfNeed();
            }, getRetryTimeoutSeconds(), TimeUnit.SECONDS);
        } else if (isReconnecting() && roomType != RoomUiManager.getRoomMode()) {
            if (ActivityHelper.isActivityRunning(AppState.getTopActivity())) {

                Dispatcher.runOnUiThread(() -> {
                    AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                    builder.setMessage(RoomUiManager.getReconnectMessage(6));
                    builder.setNegativeButtonRes(R.string.common_cancel, (view, window) -> {
                        MessageProxy.sendEmptyMessage(40120004);
                        MessageProxy.sendEmptyMessage(40120016);
                        ChatRoomRequest.exitChatRoom();
                    });
                    builder.setPositiveButtonRes(R.string.common_ok, (view, window) -> {
                        MessageProxy.sendEmptyMessage(40120033);
                        MessageProxy.sendEmptyMessage(40120016);
                        MessageProxy.sendMessage(40120341, resultCode);
                    });
                    builder.build(false).showSafely(AppState.getTopActivity(), "alert_reconnect_shutdown");
                });
            }
            // 7 comes first because setState(1) is refused while the state is 5.
            setState(7);
            setState(1);
        } else {
            ChatRoomManager2.RoomFlags settings = savedSettings;
            if (settings != null) {
                ChatRoomManager2.setMuteState(settings.speaking, false);
                ChatRoomManager2.setAudioEnabled(savedSettings.locked);
                DanmakuPlugin.setDanmakuTempOpen(savedSettings.hidden);
                savedSettings = null;
            }
            setState(7);
            setState(1);
            RoomUiManager.setCurrentRoomType(roomType);
            MessageProxy.sendEmptyMessage(40120058);
        }
        MessageProxy.sendMessage(40120241, resultType);
    }

    public static boolean isIdle() {
        return reconnectState == 1;
    }

    public static boolean isReconnecting() {
        return reconnectState == 3 || reconnectState == 5;
    }

    public static void logReconnect(String msg) {
        LogUtil.error("ChatRoomReconnect", msg, false);
    }

    public static void setIdle() {
        setState(1);
    }

    public static void setJoining() {
        setState(2);
    }

    public static boolean setState(int newState) {
        // 1 is refused while in 5; 3 and 5 are refused while in 8 or 2; other values always apply.
        // The return says whether the move took effect: for example, setState(3) from 2 returns
        // false.
        switch (newState) {
            case 1:
                if (reconnectState != 5) {
                    reconnectState = newState;
                }
                break;
            case 3:
            case 5:
                if (reconnectState != 8 && reconnectState != 2) {
                    reconnectState = newState;
                }
                break;
            default:
                reconnectState = newState;
                break;
        }
        logReconnect("setState, state = " + newState);
        return reconnectState == newState;
    }

    public static void startReconnect(Room room) {
        logReconnect("startReconnect");
        // Only starts from idle, so a second call during a reconnect is ignored.
        if (reconnectState != 1) {
            return;
        }
        setState(3);
        lastRoom = room;
        retryCount = 0;
        savedSettings = new ChatRoomManager2.RoomFlags();
        savedSettings.speaking = ChatRoomManager2.isMuted();
        savedSettings.locked = RoomAudioController.isAudioEnabled();
        savedSettings.hidden = DanmakuPlugin.isDanmakuTempOpen();
        ChatRoomManager.getInstance().clearLocalState();
        MessageProxy.sendEmptyMessage(40120239);
        // Offline or without network, no attempt is sent now, and the state stays 3 until
        // reconnectIfNeed runs again.
        if (NetworkHelper.isConnected(AppState.getApplication())) {
            if (MasterManager.isUserOnline()) {
                reconnectIfNeed();
            }
        }
    }
}
