/*
 * Carries a chat room switch from start to finish. onSwitchStarted or onSwitchRoom records the
 * original room id and the mic, camera and danmaku state, tears down the current room's game,
 * votes and other state, and sets the switching flag. restoreAfterSwitch later runs once per
 * switch, re-applies the saved state and clears the flag, while cancelSwitch clears it without
 * restoring anything. Invites go through inviteToRoom, which stamps the invite time, and
 * inviteWithCooldown, which blocks for the interval that onSwitchResult last stored.
 */
package app.room.callback;

import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomPendantManager;
import chatroom.core.room.SeatOrderManager;
import chatroom.music.playlist.PlaylistManager;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;
import app.chatroom.cache.VoteManager;
import app.request.ChatRoomRequest;
import app.video.VideoManager;
import app.video.VideoUiHelper;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.util.UserCardManager;

public class RoomSwitchHandler implements RoomSwitchCallback {

    /**
     * Set when a switch begins and cleared by restoreAfterSwitch or cancelSwitch;
     * restoreAfterSwitch does nothing while it is false.
     */
    private boolean switching;
    /**
     * Id of the room being left, read before the room state is reset, and sent with
     * notifyChangeRoom when the current user owns the new room.
     */
    private int originalRoomId;
    /**
     * The was* fields hold the state captured at switch start for restoreAfterSwitch; the is*Open
     * getters return these saved values, not the live state.
     */
    private boolean wasMicOpen;
    private boolean wasCameraOpen = false;
    private boolean wasDanmakuOpen = false;
    /**
     * Value from getSeatIndex that releasePendingRoom passes to requestMic; zero means none, and
     * cancelSwitch is the only method here that sets it back to zero.
     */
    private int pendingRoomId;
    /**
     * Set only by inviteToRoom; because it starts at 0, the first inviteWithCooldown is never
     * blocked.
     */
    private long lastInviteTime;
    /**
     * Cooldown in seconds for inviteWithCooldown: 20 until onSwitchResult stores the server's
     * value on success, and 0 once onSwitchStarted runs.
     */
    private int inviteIntervalSec = 20;

    public void restoreAfterSwitch(BaseActivity2 activity) {
        if (!switching) return;
        switching = false;
        // The new room is judged by its owner id: another owner's room gives a toast when an
        // activity is passed, and the user's own room gives a change-room notice carrying the room
        // that was left.
        final int newRoomId = ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId();
        if (newRoomId != MasterManager.getMasterId() && activity != null) {
            showSwitchedToast(activity, newRoomId);
        }
        if (newRoomId == MasterManager.getMasterId()){
            ChatRoomRequest.notifyChangeRoom(originalRoomId, MasterManager.getMasterId());
        }
        // Mute and danmaku are restored from the state saved when the switch began (this handler
        // is ChatRoomManager's room-switch callback).
        ChatRoomManager2.setMuteState(!isMicOpen(), false);


        ChatRoomManager2.setAudioEnabled(ChatRoomManager.getRoomSwitchCallback().isCameraOpen());
        DanmakuPlugin.setDanmakuTempOpen(isDanmakuOpen());
        releasePendingRoom();
        // Video was released in onSwitchStarted, so it is set up again here with the application
        // context.
        VideoManager.init(AppState.getApplication());
        MessageProxy.sendEmptyMessage(40120343);
    }

    /**
     * Does nothing when pendingRoomId is 0; otherwise it requests the mic with that value and a
     * null second argument, and leaves the field unchanged.
     */
    private void releasePendingRoom() {
        if (pendingRoomId != 0) {
            ChatRoomManager2.requestMic(pendingRoomId,null);
        }
    }

    /**
     * When getUserName2 returns null the owner id is shown instead, e.g. owner 1234 appears as
     * "1234" in the string resource.
     */
    private void showSwitchedToast(BaseActivity2 activity, int newRoomId) {
        String name = UserCardManager.getUserName2(newRoomId);
        if (name == null) name = "" + newRoomId;
        String text = activity.getString(R.string.chat_room_member_switch_to_new_room, name);
        activity.showToast(ParseIOSEmoji.getColorString(text, name, 0xFF588EC0));
    }

    // ==================== RoomSwitchCallback 实现 ====================

    @Override
    public void onSwitchStarted(int actionType, int targetRoomId) {
        // Zeroing the interval lets inviteWithCooldown pass at once; the inviteChangeRoom
        // transaction that inviteToRoom opened is ended here.
        inviteIntervalSec = 0;
        TransactionManager.endTransaction("inviteChangeRoom", null);
        // Any action type other than 1 stops here with nothing saved, and only the room owner sees
        // the rejection toast.
        if (actionType != 1) {
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                ToastUtil.showToast(R.string.chat_room_owner_switch_rejected);
            }
            return;
        }
        switching = true;
        originalRoomId = (int) ChatRoomManager2.getCurrentRoomOrEmpty().getId();
        // A non-owner keeps its own getSeatIndex value so restoreAfterSwitch can request the mic
        // with it; an owner with an open game asks the server to stop the game instead.
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            pendingRoomId = (int) ChatRoomManager.getInstance().getSeatIndex(MasterManager.getMasterId());
        }else {
            if (ChatRoomHelper.isGameOpen()) {
                ChatRoomRequest.requestStopGame();
            }
        }
        // Captured before the room, recording and video teardown below, so that restoreAfterSwitch
        // can re-apply them in the new room.
        wasMicOpen = ChatRoomManager2.isMicOpen();
        wasCameraOpen = ChatRoomManager2.isCameraOpen();
        wasDanmakuOpen = DanmakuPlugin.isDanmakuTempOpen();
        // Local game flags are cleared for every user, owners included, after the owner's stop
        // request above.
        if (ChatRoomHelper.isGameOpen()) {
            ChatRoomHelper.setGameOpen(false);
            ChatRoomHelper.setGameInfo(null);
            ChatRoomHelper.setGameState(1);
            MessageProxy.sendMessage(40120279, 1);
        }
        SeatOrderManager.clear();
        SeatOrderManager.setEnabled(false);

        VoteManager.release();
        ChatRoomHelper.resetRoomUi();
        ChatRoomManager2.resetRoomState();
        exitRoomState();

        if (VideoManager.isPublishing()) {
            VideoUiHelper.stopUserVideo(MasterManager.getMasterId());
        }
        if (VideoManager.isPlaying()) {
            VideoManager.stopPlaying();
        }
        VideoManager.release();
        PlaylistManager.reset();
        MessageProxy.sendEmptyMessage(40120116);
        LogUtil.info("ChangeRoom", "switch to new room: " + targetRoomId);
        MessageProxy.sendMessage(40120285, targetRoomId);
        MessageProxy.sendMessage(40120033, 1);
    }

    /**
     * In state 4 the recording is stopped and its file deleted; in any other state it is cancelled
     * and the recorder is released.
     */
    private void exitRoomState() {
        int requestMicType = AudioRecordManager.getInstance().getState();
        if (requestMicType == 4) {
            AudioRecordManager.getInstance().stopRecord();
            FileUtil.deleteFile(AudioRecordManager.getInstance().getRecordPath());
        } else {
            AudioRecordManager.getInstance().cancelRecord();
            AudioRecordManager.getInstance().release();
        }
    }

    @Override
    public void onInviteSent(int roomId) {
        MessageProxy.sendMessage(40120284, roomId);
    }

    @Override
    public void onSwitchResult(int resultCode, int cooldownSeconds, int remainingUsers, int flag) {
        // Code 0 only updates the invite cooldown, e.g. 30 blocks inviteWithCooldown for 30 s
        // after the last invite; codes 24 and 27 show the owner-rejected toast, and any other code
        // shows the generic failure toast.
        if (resultCode == 0) {
            inviteIntervalSec = cooldownSeconds;
            return;
        }
        if (resultCode == 24 || resultCode == 27) {
            ToastUtil.showToast(R.string.chat_room_owner_switch_rejected);
            return;
        }
        ToastUtil.showToast(R.string.common_operate_fail);
    }

    @Override
    public void onSwitchRoom(int resultCode, int actionType) {
        // Proceeds only for result 0 with second argument 1; unlike onSwitchStarted, it leaves
        // seat order, room state, recording and video alone, but clears the mic queue and mic
        // requests and turns the pendant off.
        if (resultCode != 0 || actionType != 1) return;
        switching = true;
        originalRoomId = (int) ChatRoomManager2.getCurrentRoomOrEmpty().getId();
        if (ChatRoomHelper.isGameOpen()) {
            ChatRoomHelper.setGameOpen(false);
            ChatRoomHelper.setGameInfo(null);
            ChatRoomHelper.setGameState(1);
            MessageProxy.sendMessage(40120279, 1);
        }
        VoteManager.release();
        ChatRoomHelper.clearMicQueue();
        ChatRoomHelper.clearMicRequests();
        RoomPendantManager.setPendantEnabled(false);
        wasMicOpen = ChatRoomManager2.isMicOpen();
        wasCameraOpen = ChatRoomManager2.isCameraOpen();
        wasDanmakuOpen = DanmakuPlugin.isDanmakuTempOpen();
        final int newOwnerId = (int) ChatRoomManager2.getCurrentRoomOrEmpty().getId();
        LogUtil.info("ChangeRoom", "switch to new room: " + newOwnerId);
        MessageProxy.sendMessage(40120285, 0, newOwnerId);
        MessageProxy.sendMessage(40120033, 1);
    }

    // ==================== 外部操作 ====================


    public void cancelSwitch(int roomId) {
        // Clearing the flag makes a later restoreAfterSwitch do nothing, and a zero pendingRoomId
        // means releasePendingRoom requests nothing.
        pendingRoomId = 0;
        switching = false;
        ChatRoomRequest.cancelChangeRoom(roomId);
    }

    public void inviteToRoom(int targetRoomId) {
        ClientTransaction txn = TransactionManager.newTransaction(
                "inviteChangeRoom", null, 20000L, 120000L,
                new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCreated(Object key, boolean isRepeated) {
                    }

                    @Override
                    public void onTransactionTimeout(Object key) {
                    }

                    @Override
                    public void onTransactionCompleted(Object key, Object result) {
                    }
                });
        // A repeated transaction drops this invite before the time stamp, the seat value and the
        // request are set.
        if (txn.isRepeated()) return;
        lastInviteTime = System.currentTimeMillis();
        pendingRoomId = (int) ChatRoomManager.getInstance().getSeatIndex(targetRoomId);
        ChatRoomRequest.inviteChangeRoom(targetRoomId);
    }

    public boolean isDanmakuOpen() {
        return wasDanmakuOpen;
    }

    public boolean isMicOpen() {
        return wasMicOpen;
    }

    public boolean isSwitching(){
        return switching;
    }
    public boolean isCameraOpen() {
        return wasCameraOpen;
    }

    /**
     * Blocks while less than the interval has passed since inviteToRoom last ran and shows the
     * whole seconds left: with 20 s and 5.5 s elapsed, (20000 - 5500) / 1000 = 14 is shown and
     * nothing is sent.
     */
    public void inviteWithCooldown(int roomId) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastInviteTime;
        int intervalMs = inviteIntervalSec * 1000;
        if (elapsed < intervalMs) {
            long remainSec = (intervalMs - elapsed) / 1000;
            ToastUtil.showText(AppState.getApplication().getString(
                    R.string.chat_room_owner_switch_invite_frequently, remainSec));
            return;
        }
        MessageProxy.sendMessage(40120283, roomId);
    }
}
