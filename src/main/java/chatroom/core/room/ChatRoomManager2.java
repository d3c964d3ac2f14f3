/*
 * Keeps the state of the chat room the user is in, in static fields: the current Room, the join
 * flag, the mic seat and room-state codes, mute and speak flags, per-user volumes, timers and
 * queued join requests. Seat, mute and role queries find on-mic members through ChatRoomManager's
 * singleton via getMic, so they depend on that member list. initRoomData resets the state for a
 * newly entered room and asks the server for entry level and seat limit; clearRoomData tears it
 * down, resets the room-related managers and then schedules any join queued in the meantime. A
 * mute change runs setMuteState, then updateMuteState, which may request the record permission,
 * then applyMuteState, which sets the final mic pause and speaker routing. Many of the later
 * methods only wrap these core queries.
 */
package chatroom.core.room;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import call.singlematch.ui.SingleMatchNewUI;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.NewsFeed;
import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.RoomPowerItem;
import chatroom.core.model.RoomTagModel;
import chatroom.core.model.RoomTimer;
import chatroom.core.model.RoomVoiceModel;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.debug.settings.DebugManager;
import chatroom.invite.tracker.InviteTracker;
import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;
import chatroom.record.audio.AudioRecordManager;
import chatroom.stickers.manager.StickersManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.audio.focus.BluetoothAudioRouter;
import common.config.UserSettings;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.server.config.keys.ConfigKey;
import common.ui.WaitingView;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;

import app.AppState;

import app.request.CallApi;
import app.request.ChatRoomRequest;
import app.webapi.ChatRoomWebApi;
import app.webapi.ReportApi;

import app.chatroom.cache.ChallengeStateCache;
import app.chatroom.cache.GiftCache;
import app.chatroom.cache.VoteManager;
import app.challenge.ChallengeManager;
import app.video.VideoManager;
import app.video.VideoRoomState;
import media.video.model.VideoMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All fields and methods of this class are static, so there is one room state per process, shared
 * by every caller.
 */
public class ChatRoomManager2 {
    /**
     * Null until the first getVoiceEffects call builds the list; after that the same list is
     * returned.
     */
    private static List<RoomVoiceModel> voiceEffects;
    private static boolean speakLimited;
    /**
     * The master's own mute choice; initRoomData starts it true for room type 1 and false
     * otherwise, and the permission callbacks in updateMuteState can force it back to true.
     */
    private static boolean muted;
    private static boolean diceActive;
    private static boolean speakAllowed;
    private static boolean musicModePending;
    private static int micLevel;
    private static boolean roomReady;
    private static boolean tipsEnabled;
    /**
     * Starts as an empty Room, and clearRoomData replaces it with another empty Room rather than
     * null, so getters that dereference it directly still work after leaving a room.
     */
    private static Room currentRoom = new Room();
    private static boolean joined = false;
    /**
     * Reported by getSeatIndex only while roomState is 1; in any other state getSeatIndex returns
     * -1 whatever this holds.
     */
    private static int micSeat = 0;
    /**
     * Codes used in this class: 0 after reset, 1 set by enterMicSeat and tested by isSpeakingState
     * and getSeatIndex, 3 set by startSolo and kept by resetRoomMode.
     */
    private static int roomState = 0;
    /**
     * Keyed by user id; getSeatVolume returns -1 for a user with no entry.
     */
    private static SparseIntArray seatVolumes = new SparseIntArray();
    /**
     * Time-limited speaking state, filled by setSpeakLimitUsers; both initRoomData and
     * clearRoomData reset it, as they do shakeState.
     */
    private static RoomTimer roomTimer = new RoomTimer();
    private static RoomTimer shakeState = new RoomTimer();
    /**
     * A join request run when the current room is cleared; clearRoomData schedules it and sets it
     * back to null, and initRoomData drops it.
     */
    private static JoinRoom joinRoom = null;
    /**
     * Scheduled by clearRoomData before joinRoom when both are set; nothing in this class assigns
     * a non-null value.
     */
    private static JoinRoom lastJoinRoom = null;
    private static int roomBgId = 0;
    /**
     * Holds the last non-empty list passed to updateSeatList; getSeatItem searches it by power id.
     */
    private static List<RoomPowerItem> seatQueue = new ArrayList<>();
    /**
     * Baseline for calcSpeakDelta; together with firstSpeakPending it is reset on init and clear,
     * so the first count reported in a room becomes the new baseline.
     */
    private static int lastSpeakCount = 0;
    private static boolean firstSpeakPending = true;
    /**
     * A separate code from currentRoom.getRoomType(): clearRoomData sets it to 5 and
     * isSpecialRoomType tests it for 4.
     */
    private static int roomType = 0;
    private static int memberCount = 0;
    private static boolean inRoomState = false;
    /**
     * The same array is passed to PermissionHelper by both requestMic and updateMuteState.
     */
    private static String[] recordPermissions = {"android.permission.RECORD_AUDIO"};
    /** Invite-share modes of the room; both off by default, so the invite share takes its default texts. */
    private static boolean roomIdShareMode = false;
    private static boolean captureFreeMode = false;

    public static int getRoomType() {
        return roomType;
    }

    /** True when an invite shares the room id and room link instead of a captured image. */
    public static boolean isRoomIdShareMode() {
        return roomIdShareMode;
    }

    public static void setRoomIdShareMode(boolean enabled) {
        roomIdShareMode = enabled;
    }

    /** True when an invite is shared without a screen capture. */
    public static boolean isCaptureFreeMode() {
        return captureFreeMode;
    }

    public static void setCaptureFreeMode(boolean enabled) {
        captureFreeMode = enabled;
    }

    public static Room getCurrentRoom() {
        return currentRoom;
    }

    /**
     * True between a successful join and the exit of the room (是否在直播间内).
     */
    public static boolean isInRoom() {
        return joined;
    }

    /**
     * Number of members in the room, as the server last reported it.
     */
    public static int getMemberCount() {
        return memberCount;
    }

    public static void setMemberCount(int count) {
        memberCount = count;
        // also the current room's online number, which the room's header shows (getRoomSeatLimit)
        setSeatLimit(count);
    }

    /**
     * Queues the current room as joinRoom, so the next clearRoomData joins it again one second
     * later; a null or invalid room leaves any earlier joinRoom as it was.
     */
    public static void rememberCurrentRoom() {
        Room room = currentRoom;
        if (room != null && room.isValid()) {
            joinRoom = new JoinRoom(currentRoom, 0);
        }
    }

    public static int getMicLevel() {
        return micLevel;
    }

    /**
     * The request is both scheduled now and kept in joinRoom, where a clearRoomData call that runs
     * before initRoomData would schedule it once more.
     */
    public static void rejoinRoom(long roomId) {
        joinRoom = new JoinRoom(new Room(roomId), 0);
        joinRoomLater(joinRoom);
    }

    public static int getRoomStatus() {
        return currentRoom.getRoomMode();
    }

    public static void markMusicModePending() {
        musicModePending = true;
    }

    public static int getRoomSpeakState() {
        return currentRoom.getMaxSpeakerNum();
    }

    /**
     * Acts only on a real change; passing the current value does nothing, so no toast or
     * permission prompt repeats.
     */
    public static void setMuteState(boolean mute, boolean showToast) {
        if (muted != mute) {
            muted = mute;
            StringBuilder sb = new StringBuilder();
            sb.append("set mute isOn:%d");
            sb.append(mute);
            sb.append(" isManual:");
            sb.append(showToast);
            LogUtil.print(sb.toString());
            updateMuteState(showToast);
        }
    }

    /**
     * Fills the tip template with the owner label when userId owns the current room, otherwise
     * with the room-manager label.
     */
    public static String getDeleteMemberTip(int userId) {
        return String.format(AppState.getApplication().getString(R.string.chat_room_order_chat_delete_member_tip),
                AppState.getApplication().getString(isRoomOwner(userId) ? R.string.chat_room_member_list_owner : R.string.chat_room_daodao_room_manager));
    }

    /**
     * The roomBgId parameter hides the static field of the same name: it is written as the room
     * token and avatar token, and the static roomBgId is left unchanged.
     */
    public static void updateRoomInfo(int roomBgId, String roomName, String roomDesc) {
        Room room = getCurrentRoomOrEmpty();
        if (room == null || !room.isValid()) {
            return;
        }
        RoomInfo roomInfo = RoomManager.getOrCreateRoomInfo(room.getOwnerId());
        // The cached RoomInfo is read, and a new one built from it carries the three changes
        // before RoomManager stores it under the owner id.
        RoomInfo roomInfo2 = new RoomInfo(roomInfo);
        roomInfo2.setRoomAvatarToken(roomBgId);
        roomInfo2.setRoomName(roomName);
        roomInfo2.setRoomIntro(roomDesc);
        RoomManager.updateRoomInfo(roomInfo2.getOwnerId(), roomInfo2);
        // Mirrors the same values onto the live Room so getters on currentRoom agree with the
        // stored RoomInfo before the empty message is posted.
        room.setIntro(roomDesc);
        room.setName(roomName);
        room.setToken(roomBgId);
        MessageProxy.sendEmptyMessage(40120225);
    }

    /**
     * Looks up the entry of the room's owner, not of the master; null when there is no valid room
     * or the owner is not in the member list.
     */
    public static MemberInfo getMasterMic() {
        if (currentRoom == null || !currentRoom.isValid()) {
            return null;
        }
        return getMic(currentRoom.getOwnerId());
    }

    public static void switchSpeaker(int userId, int operatorId) {
        // Only the first member found in solo mode is taken out of it and marked forbidden (1), so
        // at most one earlier solo is ended.
        for (MemberInfo micMember : ChatRoomManager.getInstance().getMembers()) {
            if (micMember.isInSoloMode()) {
                micMember.setInSoloMode(false);
                micMember.setForbidSpeak(1);
                break;
            }
        }
        // If the target user is not in the member list, the earlier solo is still ended and no
        // feed is posted.
        MemberInfo mic = getMic(userId);
        if (mic != null) {
            mic.setInSoloMode(true);
            // Feed type 7 carries the new solo member, and the operator id is set as its manager
            // id.
            NewsFeed newsFeed = new NewsFeed(mic.getUserId(), mic.getUserName(), 7);
            newsFeed.setManagerId(operatorId);
            RoomUiManager.postFeed(newsFeed);
        }
    }

    public static List<RoomVoiceModel> getVoiceEffects() {
        if (voiceEffects == null) {
            voiceEffects = loadVoiceEffects();
        }
        return voiceEffects;
    }

    /**
     * When the master's own solo ends, the mute state is applied again without a toast, because a
     * forbid flag of 1 counts again once solo is off.
     */
    public static void releaseMicUser(int userId) {
        MemberInfo member = getMic(userId);
        if (member != null) {
            member.setInSoloMode(false);
            if (userId == MasterManager.getMasterId()) {
                updateMuteState(false);
            }
        }
    }

    public static RoomTimer getSpeakLimitState() {
        return roomTimer;
    }

    public static RoomTimer getShakeState() {
        return shakeState;
    }

    public static void enterMicSeat(int seat, String roomKey) {
        // The state is set to 1 before the seat so that getSeatIndex reports the new seat as soon
        // as it is stored.
        setRoomState(1);
        setMicSeat(seat);
        ChatRoomManager.getInstance().setRoomKey(roomKey);
    }

    public static int getSeatVolume(int userId) {
        return seatVolumes.get(userId, -1);
    }

    public static void setAudioEnabled(boolean enabled) {
        RoomAudioController.setAudioEnabled(enabled);
    }

    /**
     * Only a member who is sharing video is changed: fullscreen is turned off and the hidden flag
     * is set.
     */
    public static void updateMicState(int userId) {
        MemberInfo mic = getMic(userId);
        if (mic != null && mic.isSharingVideo()) {
            mic.setVideoFullscreen(false);
            mic.setVideoHiddenFlag(true);
        }
    }

    public static void stopAllMics() {
        // Every member leaves solo mode before the two messages are posted, so listeners see the
        // cleared state.
        for (MemberInfo micMember : ChatRoomManager.getInstance().getMembers()) {
            micMember.setInSoloMode(false);
        }
        MessageProxy.sendMessage(40120247, 0);
        MessageProxy.sendEmptyMessage(40120116);
    }

    public static boolean isOwnerOnMic() {
        return currentRoom != null && currentRoom.isValid() && isUserOnMic(currentRoom.getOwnerId());
    }

    /**
     * State 3 survives this reset while any other state returns to 0; the seat always returns to
     * 0.
     */
    public static void resetRoomMode() {
        if (getRoomState() != 3) {
            setRoomState(0);
        }
        setMicSeat(0);
    }

    /**
     * Package-private entry point for a newly entered room; it resets the room-level flags and
     * counters before the per-room managers are switched or reset.
     */
    static void initRoomData(final Room room) {
        logRoom("==========chat room data init=========");
        seatQueue.clear();
        currentRoom = room;
        roomBgId = 0;
        speakAllowed = false;
        roomState = 0;
        // Room type 1 is the type isSingleRoom tests, so a single room starts muted and every
        // other type starts unmuted.
        if (room.getRoomType() == 1) {
            muted = true;
        } else {
            muted = false;
        }
        diceActive = false;
        musicModePending = false;
        roomReady = false;
        firstSpeakPending = true;
        lastSpeakCount = 0;
        roomTimer.reset();
        shakeState.reset();
        joinRoom = null;
        lastJoinRoom = null;
        RoomUiManager.resetUiState();
        DebugManager.reset();
        DaodaoManager.switchRoom((int) currentRoom.getId());
        VideoManager.init(AppState.getApplication());
        RoomReconnectManager.setIdle();
        SeatOrderManager.stopSeatService();
        InviteTracker.reset();
        StickersManager.reset();
        PlaylistManager.reset();
        RoomAudioController.setAudioEnabled(false);
        // The callback writes entry level and seat limit onto whatever currentRoom holds when the
        // result arrives, and posts its message only for a successful non-null result.
        ChatRoomWebApi.praiseConsume(room.getOwnerId(), result -> {
            if (result.isSuccess()) {
                Room info = result.getResult();
                if (info != null) {
                    currentRoom.setEntryLevel(info.getEntryLevel());
                    currentRoom.setSeatLimit(info.getSeatLimit());
                    MessageProxy.sendEmptyMessage(40120418);
                }
            }
        });
        ChatTimeParser.clearInviteTimes();
    }

    /**
     * Takes the user's entry out of the member list, or makes a new one holding only the user id;
     * either way the entry is no longer listed until the caller adds it back.
     */
    static MemberInfo getOrCreateMic(int userId) {
        MemberInfo removeMic = removeMic(userId);
        if (removeMic == null) {
            removeMic = new MemberInfo();
            removeMic.setUserId(userId);
        }
        return removeMic;
    }

    public static boolean isSoloRoom() {
        return getCurrentRoomOrEmpty().getRoomType() == 2;
    }

    /**
     * Reads the entry before removing it so the removed object can be returned; null when the user
     * had none.
     */
    static MemberInfo removeMic(int userId) {
        MemberInfo mic = getMic(userId);
        ChatRoomManager.getInstance().removeMember(userId);
        return mic;
    }

    /**
     * Types 2 and 0 count as group rooms; type 1, the single-room type, does not.
     */
    public static boolean isGroupRoom() {
        return getCurrentRoomOrEmpty().getRoomType() == 2 || getCurrentRoomOrEmpty().getRoomType() == 0;
    }

    public static void setTipsEnabled(boolean enabled) {
        tipsEnabled = enabled;
    }

    public static boolean isTipsEnabled() {
        return tipsEnabled;
    }

    /**
     * Only this setter changes joined, so isInRoom and isVoiceActive follow whatever the caller
     * last passed.
     */
    public static void setRoomJoined(boolean state) {
        LogUtil.print("setInRoom: " + state);
        joined = state; // 是否在直播间内
    }

    public static boolean isShakeChangeSeatEnabled() {
        return ConfigKey.getBoolean(ConfigKey.ENABLE_SHAKE_CHANGE_SEAT, false);
    }

    public static void setSpeakLimited(boolean limited) {
        speakLimited = limited;
    }

    public static boolean isRoomReady() {
        return roomReady;
    }

    public static void setRoomReady(boolean ready) {
        roomReady = ready;
    }

    public static boolean isVoiceActive() {
        // Both conditions are needed: being joined alone is not enough while ChatRoomRequest
        // reports an idle voice state.
        return joined && !ChatRoomRequest.isVoiceStateIdle();
    }

    public static boolean isMusicMode() {
        return getRoomStatus() == 3;
    }

    public static void setMicSeat(int seat) {
        // The seat is also pushed into ChatRoomManager so both holders keep the same value.
        micSeat = seat;
        ChatRoomManager.getInstance().syncMicSeat(seat);
    }

    public static boolean isMasterOwner() {
        return isRoomOwner(MasterManager.getMasterId());
    }

    public static void setRoomState(int state) {
        roomState = state;
    }

    public static boolean hasSpeakingUser() {
        for (MemberInfo memberInfo : ChatRoomManager.getInstance().getMembers()) {
            if (memberInfo.isInSoloMode()) {
                return true;
            }
        }
        return false;
    }

    public static void setRoomAdmin(final int userId) {
        // Acts as a toggle: a user who is already admin is removed by sending 0 as the manager id.
        if (isRoomAdmin(userId)) {
            ChatRoomRequest.setManager(0);
        } else if (hasAdmin()) {
            Dispatcher.runOnUiThread(() -> {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setMessage(AppState.getApplication().getString(R.string.chat_room_daodao_set_admin_exist_tips));
                builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> ChatRoomRequest.setManager(userId));
                builder.setNegativeButtonRes(R.string.common_cancel, null);
                builder.build(false).showSafely(AppState.getTopActivity(), "alert_reset_room_admin");
            });
        } else {
            ChatRoomRequest.setManager(userId);
        }
    }

    public static boolean isSpeakingState() {
        return roomState == 1;
    }

    /**
     * Writes the online number, not a seat limit, and clamps negatives: -3 is stored as 0, 12 as
     * 12.
     */
    static void setSeatLimit(int limit) {
        if (limit < 0) {
            currentRoom.setOnlineNum(0);
        } else {
            currentRoom.setOnlineNum(limit);
        }
    }

    public static boolean isSpeakLimited() {
        return speakLimited;
    }

    public static void setInRoomState(boolean state) {
        inRoomState = state;
    }

    public static boolean isSpecialRoomType() {
        return roomType == 4;
    }

    public static void setDiceActive(boolean active) {
        diceActive = active;
    }

    public static boolean isSingleRoom() {
        return getCurrentRoomOrEmpty().getRoomType() == 1;
    }

    /**
     * type goes into the current speaker number and position into the heat number, which
     * getRoomLevel later reads back.
     */
    static void setMicPosition(int type, int position) {
        currentRoom.setCurrentSpeakerNum(type);
        currentRoom.setHeatNum(position);
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setJoinDialog(JoinRoom room) {
        joinRoom = room;
    }

    public static boolean isPartyRoom() {
        return getCurrentRoomOrEmpty().getRoomType() == 0;
    }

    public static void setSpeakAllowed(boolean allowed) {
        speakAllowed = allowed;
    }

    public static boolean isInRoomState() {
        return inRoomState;
    }

    public static void setRoomBgId(int bgId) {
        LogUtil.info("setRoomBgId :", "" + bgId);
        roomBgId = bgId;
    }

    public static boolean isDiceActive() {
        return diceActive;
    }

    public static void setRoomType(int type) {
        roomType = type;
    }

    /**
     * Returns false without a request when voice is not active; true only means the audioMix
     * request was sent.
     */
    public static boolean setSpeakingEnabled(boolean enabled) {
        if (!isVoiceActive()) {
            return false;
        }
        ChatRoomRequest.audioMix(enabled);
        return true;
    }

    /**
     * Allowed when the flag is set or when the recorder reports state 2 or 3.
     */
    public static boolean canSpeak() {
        return speakAllowed || AudioRecordManager.getInstance().getState() == 2
                || AudioRecordManager.getInstance().getState() == 3;
    }

    public static void setMicLevel(int level) {
        micLevel = level;
    }

    public static void requestMic(final int seatIndex, final String roomKey) {
        // The record permission is checked only for a seat above 0 outside single rooms; any other
        // case sends the seat request straight away.
        if (seatIndex > 0 && !isSingleRoom()) {
            if (ContextCompat.checkSelfPermission(AppState.getApplication(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                ChatRoomRequest.changeSeatState(seatIndex, roomKey);
            } else {
                // The permission request runs 300 ms later on the UI thread against whatever
                // activity is on top at that moment.
                Dispatcher.delayRunOnUiThread(() -> PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), recordPermissions,
                        new PermissionCallback() {
                            @Override
                            public void onDenied(String permission) {
                                // On denial the local speak state is reset through ChatRoomManager
                                // before the alert explaining the denied record permission is
                                // shown.
                                ChatRoomManager.getInstance().resetSpeakState();
                                Dispatcher.runOnUiThread(() -> DialogManager.getInstance()
                                        .showAlert(AppState.getTopActivity(), R.string.permission_denied_dialog_record, null));
                            }

                            @Override
                            public void onShowRationale(String permission) {
                                ChatRoomManager.getInstance().resetSpeakState();
                            }

                            @Override
                            public void onGranted(String permission) {
                                // The seat request is sent only after the grant, with the seat and
                                // key captured when requestMic was called.
                                ChatRoomRequest.changeSeatState(seatIndex, roomKey);
                            }
                        }), 300L);
            }
        } else {
            ChatRoomRequest.changeSeatState(seatIndex, roomKey);
        }
    }

    /**
     * Compares with the room's managerId; hasAdmin treats a managerId above 0 as an admin being
     * set.
     */
    public static boolean isRoomAdmin(int userId) {
        Room room = currentRoom;
        return room != null && room.getManagerId() == userId;
    }

    public static void setRoomSetting(int managerId) {
        Room room = currentRoom;
        if (room != null) {
            room.setManagerId(managerId);
        }
    }

    /**
     * Ignored unless the current room is valid.
     */
    static void applyRoomConfig(RoomTagModel config) {
        Room room = currentRoom;
        if (room != null && room.isValid()) {
            currentRoom.setRoomTag(config);
        }
    }

    public static boolean isRoomOwner(int userId) {
        Room room = currentRoom;
        return room != null && room.getOwnerId() == userId;
    }

    public static void setRoomStatus(int status) {
        currentRoom.setRoomMode(status);
    }

    /**
     * Needs the master to own the room with the room-coin flag on, and a coin count at least
     * level: a count of 5 passes level 5 but not 6.
     */
    public static boolean hasPermissionLevel(int level) {
        return isOwnerInRoom() && getRoomCoinCount() >= level;
    }

    public static boolean isSpecialUserId(int userId) {
        // Compares userId with both the room id and the manager id.
        return getCurrentRoomOrEmpty() != null && (getCurrentRoomOrEmpty().getId() == userId || getCurrentRoomOrEmpty().getManagerId() == userId);
    }

    /**
     * Writes the same room-coin count that setRoomCoin and getRoomCoinCount use.
     */
    public static void setSeatState(int state) {
        currentRoom.setRoomCoinCount(state);
    }

    /**
     * Checks run in a fixed order and the first failing one shows its toast and returns, so at
     * most one toast appears.
     */
    public static boolean canChangeSeatByShake() {
        if (getRoomState() == 1) {
            ToastUtil.show(R.string.shake_change_seat_condition_speak_limit);
            return false;
        }
        if (hasSpeakingUser()) {
            ToastUtil.show(R.string.shake_change_seat_condition_solo);
            return false;
        }
        if (isDiceActive()) {
            ToastUtil.show(R.string.shake_change_seat_condition_dice);
            return false;
        }
        return true;
    }

    public static boolean isMasterOnMic() {
        return getMic(MasterManager.getMasterId()) != null;
    }

    public static void updateSeatList(List<RoomPowerItem> list) {
        // A null or empty list returns early and leaves the previous seatQueue in place.
        if (currentRoom == null || !currentRoom.isValid() || list == null || list.isEmpty()) return;
        for (RoomPowerItem item : list) {
            // An item counts once its progress reaches its threshold: progress 10 with threshold
            // 10 marks its power id occupied, 9 does not.
            if (item.getProgress() >= item.getThreshold()) {
                currentRoom.setSeatOccupied(item.getPower());
            }
        }
        // The queue is replaced as a whole, so items missing from the new list are gone from
        // getSeatItem.
        seatQueue.clear();
        seatQueue.addAll(list);
    }

    public static void clearVolumes() {
        seatVolumes.clear();
    }

    /**
     * Returns false when voice is not active so the caller can go on; true means the dialog is
     * shown and the caller should stop.
     */
    public static boolean showSingleMatchAlert(final Context context) {
        if (!isVoiceActive()) {
            return false;
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.common_toast_in_chat_room_enter_single_match_room);
        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
            // The room is exited before the single-match screen is started with mode 1.
            ChatRoomRequest.exitChatRoom();
            SingleMatchNewUI.startActivity(context, 1);
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(true).showSafely(AppState.getTopActivity(), "alert_exit_room_start_single_match");
        return true;
    }

    /**
     * Marks the guide as shown, which makes isDynamicBgAvailable false from then on; ignored
     * without a valid room.
     */
    public static void enableDynamicBg() {
        if (currentRoom == null || !currentRoom.isValid()) {
            return;
        }
        UserSettings.setAlreadyShowChatMoreGuide(true);
    }

    /**
     * Unlike resetRoomMode, always returns the state to 0, including from 3, and also clears the
     * member list.
     */
    public static void resetRoomState() {
        setRoomState(0);
        setMicSeat(0);
        ChatRoomManager.getInstance().clearMembers();
    }

    public static boolean isDynamicBgAvailable() {
        return currentRoom != null && currentRoom.isValid() && !UserSettings.isAlreadyShowChatMoreGuide() && UserSettings.isAllowShowChatMoreGuide();
    }

    public static void setDynamicBg(boolean on) {
        // With the config key absent this setter treats the feature as on (default true), while
        // isDynamicBgEnabled reads it as off (default false).
        if (!ConfigKey.getBoolean(ConfigKey.DYNAMIC_BG_OPEN, true)) {
            return;
        }
        if (currentRoom == null || !currentRoom.isValid() || currentRoom.getOwnerId() != MasterManager.getMasterId()) {
            return;
        }
        // Skips the write when the stored flag already equals the requested value.
        if (on == UserSettings.isShowRedDotRoomTool()) {
            return;
        }
        UserSettings.setShowRedDotRoomTool(on);
    }

    public static void removeSeatVolume(int userId) {
        seatVolumes.delete(userId);
    }

    public static boolean isDynamicBgOn() {
        return UserSettings.isRoomCardUnusedInRoom();
    }

    public static void setRoomFlag(boolean flag) {
        currentRoom.setUseRoomCoin(flag);
    }

    public static boolean hasAdmin() {
        Room room = currentRoom;
        return room != null && room.getManagerId() > 0;
    }

    public static boolean isDynamicBgEnabled() {
        if (currentRoom == null || !currentRoom.isValid() || !ConfigKey.getBoolean(ConfigKey.DYNAMIC_BG_OPEN, false) || currentRoom.getOwnerId() != MasterManager.getMasterId()) {
            return false;
        }
        return UserSettings.isShowRedDotRoomTool();
    }

    public static void setMicStatus(int userId, boolean on) {
        MemberInfo mic = getMic(userId);
        if (mic != null) {
            mic.setVideoFullscreen(on);
            MessageProxy.sendEmptyMessage(40122017);
        }
    }

    /**
     * Uses the master's current seat, or -1 when not speaking, unless the member has a recorded
     * speak seat other than -1: with getSeatIndex -1 and a recorded seat 3, seat 3 is sent.
     */
    public static void setMicVolume(int userId, int volume) {
        int currentSeat = getSeatIndex();
        MemberInfo mic = getMic(userId);
        int speakSeat = currentSeat;
        if (mic != null && mic.getSpeakState().getSpeakSeat() != -1) {
            speakSeat = mic.getSpeakState().getSpeakSeat();
        }
        setMicVolumeInternal(userId, volume, speakSeat);
    }

    public static boolean isUserOnMic(int userId) {
        return getMic(userId) != null;
    }

    public static void showBlacklistDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_join_failed_blacklist_for_owner);
        builder.setNegativeButtonRes(R.string.common_i_known, (view, checked) -> {
            MessageProxy.sendEmptyMessage(40120033);
            MessageProxy.sendEmptyMessage(40120016);
            MessageProxy.sendEmptyMessage(40120295);
            if (activity instanceof WaitingView) {
                ((WaitingView) activity).dismissWaitingDialog();
            }
        });
        builder.build(false).showSafely((FragmentActivity) activity, "alert_blacklist_join_failed");
    }

    public static void setMicVolumeInternal(int userId, int volume, int speakSeat) {
        // Refused with a toast while a member is in solo mode and a video state is pending;
        // nothing is stored or sent then.
        if (hasSpeakingUser() && VideoRoomState.isPending()) {
            ToastUtil.show(R.string.open_solo_mode_only_share_screener);
            return;
        }
        MemberInfo mic = getMic(userId);
        if (mic != null) {
            mic.getSpeakState().setSpeakSeat(speakSeat);
        }
        // A negative seat is sent as 0, so -1 goes out as 0, while the member keeps -1 as its
        // stored speak seat.
        ChatRoomRequest.forbidSpeak(userId, volume, speakSeat < 0 ? 0 : speakSeat);
    }

    // True when the master is on mic, neither forbidden to speak nor muted.
    public static boolean isMicOpen() {
        if (isSingleRoom()) {
            return false;
        }
        MemberInfo mic = getMic(MasterManager.getMasterId());
        // A forbid flag of 1 blocks the mic only when the member is not in solo mode, so a solo
        // speaker counts as open unless muted.
        return mic != null && !(mic.getForbidSpeak() == 1 && !mic.isInSoloMode()) && !isMuted();
    }

    // Returns how much the speak count grew since the last call; the first call only records it.
    public static int calcSpeakDelta(int speakCount) {
        if (firstSpeakPending) {
            firstSpeakPending = false;
            lastSpeakCount = speakCount;
            return 0;
        }
        // Only growth is reported: a baseline of 5 then counts 8, 6 and 10 give 3, 0 and 2,
        // because a lower count leaves the baseline at 8.
        if (speakCount > lastSpeakCount) {
            int previous = lastSpeakCount;
            lastSpeakCount = speakCount;
            return speakCount - previous;
        }
        return 0;
    }

    public static int getRoomCount() {
        return currentRoom.getLikeNum();
    }

    public static boolean isOwnerInRoom() {
        // Requires both the room-coin flag and the master owning the room; hasPermissionLevel
        // builds on this.
        return currentRoom.isUseRoomCoin() && currentRoom.getOwnerId() == MasterManager.getMasterId();
    }

    public static void toggleMusicMode() {
        // Closing music mode marks it pending, so resumeMusicModeIfPending later starts solo
        // again; when not in music mode, solo starts at once.
        if (isMusicMode()) {
            markMusicModePending();
            ChatRoomRequest.closeMusicMode();
            ToastUtil.show(R.string.chat_room_solo_close_music_mode);
        } else {
            ChatRoomRequest.startSolo();
        }
    }

    public static int getRoomSeatLimit() {
        return currentRoom.getOnlineNum();
    }

    public static boolean isMicActive(int userId) {
        MemberInfo mic = getMic(userId);
        return mic != null && mic.isSharingVideo();
    }

    public static void resumeMusicModeIfPending() {
        // The flag is cleared before the request, so solo is restarted at most once per pending
        // mark.
        if (musicModePending) {
            musicModePending = false;
            ChatRoomRequest.startSolo();
        }
    }

    public static int getSeatIndex() {
        // -1 means no seat because the state is not 1.
        if (getRoomState() == 1) {
            return micSeat;
        }
        return -1;
    }

    private static void joinRoomLater(final JoinRoom room) {
        // Runs one second later on the UI thread and is dropped when the top activity at that time
        // is not running.
        Dispatcher.delayRunOnUiThread(() -> {
            FragmentActivity activity = AppState.getTopActivity();
            if (ActivityHelper.isActivityRunning(activity)) {
                RoomJoinHelper.joinRoomIfOnline(activity, room);
            }
        }, 1000L);
    }

    /**
     * Base fields are reset first, outside the try block, so they are cleared even if a manager
     * reset below throws.
     */
    public static void clearRoomData() {
        logRoom("==========chat room data clear=========");
        seatQueue.clear();
        currentRoom = new Room();
        speakAllowed = false;
        diceActive = false;
        muted = false;
        musicModePending = false;
        roomTimer.reset();
        shakeState.reset();
        micSeat = 0;
        roomBgId = 0;
        firstSpeakPending = true;
        lastSpeakCount = 0;
        roomState = 0;
        seatVolumes.clear();
        // Type 5 is what this class's roomType holds between rooms.
        setRoomType(5);
        ChatRoomManager.getInstance().clearSeats();
        ChatRoomManager.getInstance().clearLocalState();
        logRoom("==========chat room base data clear complete=========");
        // One exception stops the remaining resets inside this block but is caught, so the queued
        // joins and the resets after the block still run.
        try {
            SeatOrderManager.clearOrder();
            logRoom("==========chat room SpeakOrderManager clear complete=========");
            RoomUiManager.clearUiState();
            logRoom("==========chat room RoomUIStateManager clear complete=========");
            DebugManager.reset();
            logRoom("==========chat room RoomDebugManager clear complete=========");
            DaodaoManager.reset();
            DaodaoManager.setPinnedMessage(null);
            logRoom("==========chat room DaoDaoManager clear complete=========");
            VideoManager.resetAll();
            logRoom("==========chat room VideoManager clear complete=========");
            MusicPlayer.stopMusic();
            logRoom("==========chat room MusicPlayerManager clear complete=========");
            PlaylistManager.reset();
            logRoom("==========chat room MusicManager clear complete=========");
            AudioRecordManager.getInstance().reset();
            logRoom("==========chat room RoomRecorder clear complete=========");
            ChallengeManager.finishChallenge();
            logRoom("==========chat room ChallengeManager clear complete=========");
            DanmakuPlugin.uninit();
            logRoom("==========chat room DanmakuPlugin clear complete=========");
        } catch (Exception e) {
            e.printStackTrace();
            logRoom("==========chat room data clear Exception=========");
        }
        // The earlier queued join is scheduled before the current one, both with the same
        // one-second delay, and each reference is cleared so it is not replayed on the next clear.
        JoinRoom previous = lastJoinRoom;
        if (previous != null) {
            joinRoomLater(previous);
            lastJoinRoom = null;
        }
        JoinRoom current = joinRoom;
        if (current != null) {
            joinRoomLater(current);
            joinRoom = null;
        }
        AccompanyRoomManager.reset();
        SeatOrderManager.resetJoinState();
        GiftCache.clear();
        VoteManager.release();
        ChallengeStateCache.reset();
        InviteTracker.reset();
        StickersManager.refreshDownloadState();
        RoomAudioController.setAudioEnabled(false);
        VideoRoomState.clearPending();
        ChatTimeParser.release();
    }

    public static int getRoomState() {
        return roomState;
    }

    static void updateMicTime(int type, int userId, int forbidSpeak, int duration) {
        // Only type 0 is handled; other types change nothing.
        if (type == 0) {
            MemberInfo mic = getMic(userId);
            if (mic != null) {
                // A forbid value of 0 restarts the member's speak count and start time; other
                // values keep them, while the duration and the apply-cancel flag are always
                // updated.
                if (forbidSpeak == 0) {
                    mic.getSpeakState().setSpeakCount(0);
                    mic.getSpeakState().setSpeakStartTime(System.currentTimeMillis());
                }
                mic.setForbidSpeak(forbidSpeak);
                mic.getSpeakState().setSpeakDuration(duration);
                mic.setApplyCancelForbid(false);
            }
        }
    }

    /**
     * Builds the list from the room_voice string array, one model per entry, each starting neither
     * initialised nor playing.
     */
    private static List<RoomVoiceModel> loadVoiceEffects() {
        String[] voices = AppState.getApplication().getResources().getStringArray(R.array.room_voice);
        List<RoomVoiceModel> result = new ArrayList<>();
        if (voices.length <= 0) return result;
        for (String voice : voices) {
            // Each entry is split on underscores into name, file part and numeric id: parts "a",
            // "b" and "7" give file chat_room_effect_b.mp3 with id 7; a non-numeric third part
            // makes Integer.parseInt throw.
            String[] parts = voice.split("_");
            if (parts.length <= 0) continue;
            String name = parts[0];
            String fileName = parts[1];
            int type = Integer.parseInt(parts[2]);
            RoomVoiceModel model = new RoomVoiceModel();
            model.setVoiceName(name);
            model.setFileName("chat_room_effect_" + fileName + ".mp3");
            model.setInit(false);
            model.setPlay(false);
            model.setId(type);
            result.add(model);
        }
        return result;
    }

    public static void setRoomMusicOpen(int open) {
        currentRoom.setRoomMusicOpen(open);
    }

    public static int getRoomTagId() {
        return currentRoom.getTagId();
    }

    public static void updateMuteState(final boolean showToast) {
        // Single rooms skip all mute handling.
        if (isSingleRoom()) {
            return;
        }
        // Without the master on the mic list, the speaker is turned off and audio routing is
        // updated, whatever the mute flag holds.
        if (getMic(MasterManager.getMasterId()) == null) {
            ChatRoomRequest.setSpeakerOn(false);
            BluetoothAudioRouter.getInstance().updateSpeakerphone();
            return;
        }
        // Permission is requested only when unmuting, so muting never waits on a dialog.
        // The request runs 300 ms later on the UI thread against the top activity.
        if (!muted && ContextCompat.checkSelfPermission(AppState.getApplication(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            Dispatcher.delayRunOnUiThread(() -> PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), recordPermissions, new PermissionCallback() {
                @Override
                public void onDenied(String permission) {
                    // Denial forces muted back to true; the alert's button posts the message with
                    // 1, while the rationale path posts it at once.
                    muted = true;
                    Dispatcher.runOnUiThread(() -> DialogManager.getInstance()
                            .showAlert(AppState.getTopActivity(), R.string.permission_denied_dialog_record,
                            (view, checked) -> MessageProxy.sendMessage(40120363, 1)));
                }

                @Override
                public void onShowRationale(String permission) {
                    muted = true;
                    MessageProxy.sendMessage(40120363, 1);
                }

                @Override
                public void onGranted(String permission) {
                    // On grant the unmuted state is applied with the caller's toast choice and the
                    // message is posted with 0.
                    muted = false;
                    applyMuteState(showToast);
                    MessageProxy.sendMessage(40120363, 0);
                }
            }), 300L);
            return;
        }
        // Reached when muting, or when unmuting with the permission already granted.
        applyMuteState(showToast);
    }

    /**
     * Checks the record-permission setting behind the master's open mic: while the master sits on
     * a mic seat unmuted and the permission is missing, the mute state is re-applied, which asks
     * for the permission again and mutes on denial.
     */
    public static void checkSettingMicro() {
        if (isMasterOnMic() && !muted
                && ContextCompat.checkSelfPermission(AppState.getApplication(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            updateMuteState(false);
        }
    }

    /**
     * The single lookup point for on-mic members; null means the user is not in ChatRoomManager's
     * member list.
     */
    public static MemberInfo getMic(int userId) {
        return ChatRoomManager.getInstance().getMember(userId);
    }

    private static void applyMuteState(boolean showToast) {
        MemberInfo mic = getMic(MasterManager.getMasterId());
        if (mic != null) {
            // The final silence combines a forbid flag not lifted by solo with the master's own
            // mute: forbid 1 outside solo silences the mic even when unmuted.
            boolean forbidden = mic.getForbidSpeak() == 1 && !mic.isInSoloMode();
            boolean finalSilent = forbidden || isMuted();
            ChatRoomRequest.setSpeakerOn(true);
            CallApi.pauseMic(finalSilent);
            // Muted shows chat_room_toggle_mute_off; unmuted and not forbidden shows
            // chat_room_toggle_mute_on; unmuted but forbidden shows no toast.
            if (showToast) {
                if (isMuted()) {
                    ToastUtil.show(R.string.chat_room_toggle_mute_off);
                } else if (!forbidden) {
                    ToastUtil.show(R.string.chat_room_toggle_mute_on);
                }
            }
        } else {
            ChatRoomRequest.setSpeakerOn(false);
        }
        // Routing is updated on both branches so the speakerphone follows the new speaker state.
        BluetoothAudioRouter.getInstance().updateSpeakerphone();
    }

    public static int getRoomLevel() {
        return currentRoom.getHeatNum();
    }

    public static void setMicLocked(int userId, int lock) {
        MemberInfo mic = getMic(userId);
        if (mic != null) {
            // 1 sets the invited flag and 2 clears it; any other value leaves it unchanged.
            if (lock == 1) {
                mic.setVideoInvited(true);
            } else if (lock == 2) {
                mic.setVideoInvited(false);
            }
        }
    }

    /**
     * Returns the first item whose power equals id, or null when none matches or the queue is
     * empty.
     */
    public static RoomPowerItem getSeatItem(int id) {
        List<RoomPowerItem> list = seatQueue;
        if (list != null && !list.isEmpty()) {
            for (RoomPowerItem item : seatQueue) {
                if (item.getPower() == id) {
                    return item;
                }
            }
        }
        return null;
    }

    public static void updateMicVolumes(List<VideoMember> members) {
        // Members not on the mic list are skipped; listed ones take the sharing flag from the
        // video member.
        for (VideoMember videoMember : members) {
            MemberInfo mic = getMic(videoMember.getUserId());
            if (mic != null) {
                mic.setSharingVideo(videoMember.isSharing());
            }
        }
    }

    /**
     * Never returns null, so callers may chain getters; a null room is replaced by a new empty
     * Room.
     */
    public static Room getCurrentRoomOrEmpty() {
        Room room = currentRoom;
        return room == null ? new Room() : room;
    }

    public static void putVolume(int userId, int volume) {
        seatVolumes.put(userId, volume);
    }

    public static int getRoomBgId() {
        return roomBgId;
    }

    public static void uploadOfflineLog(final int reason) {
        // The validity check runs now, but the room id is read on the HTTP thread, so it is the
        // room current at upload time.
        if (currentRoom == null || !currentRoom.isValid()) {
            return;
        }
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.record("upload room offline log, reason: " + reason);
                ReportApi.uploadRoomOfflineLog((int) currentRoom.getId(), reason);
            }
        });
    }

    public static int getRoomCoinCount() {
        return currentRoom.getRoomCoinCount();
    }

    public static void logRoom(String message) {
        LogUtil.debug("ChatRoom", message, false);
    }

    public static void setRoomIdle(boolean idle) {
    }

    /**
     * These values are only written by the setters below; no getter for them exists in this class.
     */
    private static boolean seatApplyEnabled = false;
    private static boolean speakerOrderSubscribed = false;
    private static int entranceEffectId = 0;
    private static int dynamicExpressionId = 0;
    private static String roomContribution = "";
    private static String roomPopularity = "";

    public static boolean isAccompanyRoom() {
        return isSoloRoom();
    }

    /**
     * A join started while the room screen is in the background shows no error dialog.
     */
    public static boolean isSilentJoin() {
        return RoomUiManager.isBackground();
    }

    /**
     * Time-limited speaking: only the users in the JSON id list may speak, for the given seconds.
     */
    public static void setSpeakLimitUsers(int seconds, String userIdsJson) {
        // Malformed JSON keeps the ids parsed before the error and still activates the timer;
        // seconds of 0 or less pass false as the first argument to startTiming.
        List<Integer> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(userIdsJson);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        roomTimer.setActive(true);
        roomTimer.setSelectedIds(ids);
        roomTimer.startTiming(seconds > 0, seconds);
    }

    /**
     * A video invite for a member changes whether the member is linked into the room video.
     */
    public static void updateRoomType(int userId, int opType) {
        // opType 1 sets the invited flag and any other value clears it, unlike setMicLocked, which
        // ignores values other than 1 and 2.
        MemberInfo mic = getMic(userId);
        if (mic != null) {
            mic.setVideoInvited(opType == 1);
        }
    }

    /**
     * A replayed solo start: the room is in solo state (3).
     */
    public static void startSolo() {
        setRoomState(3);
    }

    public static void setRoomCoin(int coin) {
        currentRoom.setRoomCoinCount(coin);
    }

    /**
     * Heat goes onto the room, while contribution and popularity texts are kept only in this
     * class's fields.
     */
    public static void setRoomHot(int hot, String contribution, String popularity) {
        currentRoom.setHeatNum(hot);
        roomContribution = contribution;
        roomPopularity = popularity;
    }

    public static void setSeatApplyEnabled(boolean enabled) {
        seatApplyEnabled = enabled;
    }

    public static void setSwitchState(boolean subscribed) {
        speakerOrderSubscribed = subscribed;
    }

    public static void setEntranceEffect(int effectId) {
        entranceEffectId = effectId;
    }

    public static void setAniPriceId(int expressionId) {
        dynamicExpressionId = expressionId;
    }


    private static boolean speakerphoneOn = true;

    /**
     * Room audio plays through the loudspeaker (hands-free) unless the user turned it off.
     */
    public static boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    public static void setSpeakerphoneOn(boolean on) {
        // The stored flag changes even when the AudioManager service is unavailable, so
        // isSpeakerphoneOn can differ from the device state then.
        speakerphoneOn = on;
        AudioManager audioManager = (AudioManager) AppState.getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    // ---- 麦克风与免提 ----

    /**
     * The loudspeaker (hands-free) is off.
     */
    public static boolean isSpeakerMuted() {
        return !speakerphoneOn;
    }

    /**
     * Inverts the flag: muting the speaker means speakerphone off.
     */
    public static void setSpeakerMuted(boolean muted) {
        setSpeakerphoneOn(!muted);
    }

    public static void setHandsFreeMuted(boolean muted) {
        setSpeakerphoneOn(!muted);
    }

    /**
     * Enabled is inverted into the mute state, and manual becomes the toast flag of setMuteState.
     */
    public static void setMicEnabled(boolean enabled, boolean manual) {
        setMuteState(!enabled, manual);
    }

    /**
     * Free mic (1): anyone may take a free seat. Mode mic (2): seats follow the room mode.
     */
    public static boolean isFreeMicMode() {
        // The mic mode is read from RoomUiManager on each call, not cached here.
        return RoomUiManager.getMicMode() == 1;
    }

    public static boolean isModeMic() {
        return RoomUiManager.getMicMode() == 2;
    }

    public static boolean isUpSeatHidden() {
        return isSingleRoom();
    }

    /** Single rooms show their seats without the name rows. */
    public static boolean isSeatNameHidden() {
        return isSingleRoom();
    }

    public static boolean isMasterInRoom() {
        return isMasterOnMic();
    }

    /**
     * True when the room's owner, not the master, has an entry on the mic list.
     */
    public static boolean isOwnerOnline() {
        return getMasterMic() != null;
    }

    public static boolean isCameraOpen() {
        return isMicActive(MasterManager.getMasterId());
    }

    public static boolean isVideoOpen(int userId) {
        return isMicActive(userId);
    }

    public static void removeVideoUser(int userId) {
        updateMicState(userId);
    }

    public static boolean isShareScreen() {
        // Returns the inRoomState flag set by setInRoomState.
        return inRoomState;
    }

    public static boolean isSoloMode() {
        return hasSpeakingUser();
    }

    public static boolean isSpeaking() {
        return isSpeakingState();
    }

    /**
     * A join is in flight while the room type is the joining marker (4).
     */
    public static boolean isJoining() {
        return isSpecialRoomType();
    }

    public static void setForbidState(int userId, int forbid) {
        setMicVolume(userId, forbid);
    }

    // ---- 身份与权限 ----

    public static boolean isAnchorRoom() {
        return isSingleRoom();
    }

    public static boolean isMusicRoom() {
        return isSingleRoom();
    }

    public static boolean isMinimizeDisabled() {
        return isRoomOwner(MasterManager.getMasterId());
    }

    /**
     * Owner or current admin of the room.
     */
    public static boolean canTakeOwnerSeat(int userId) {
        return isRoomOwner(userId) || isRoomAdmin(userId);
    }

    public static boolean canReplyNotice(int userId) {
        return isSpecialUserId(userId);
    }

    public static boolean hasSpeakPriority(int userId) {
        return isSpecialUserId(userId);
    }

    /**
     * A visitor is anyone who neither owns the room nor has an entry on the mic list.
     */
    public static boolean isVisitor(int userId) {
        return !isRoomOwner(userId) && !isUserOnMic(userId);
    }

    public static boolean isAnchor(int userId) {
        return isUserOnMic(userId);
    }

    // ---- 音乐 ----

    /**
     * Owner and admin manage the room's music.
     */
    public static boolean hasMusicPermission(int userId) {
        return isRoomOwner(userId) || isRoomAdmin(userId);
    }

    public static boolean isMusicSharer(int userId) {
        // Compares with the music user id stored on the current room.
        return currentRoom.getMusicUserId() == userId;
    }

    public static boolean canControlMusic(int userId) {
        return hasMusicPermission(userId) || isMusicSharer(userId);
    }

    public static boolean canAddMusic(int userId) {
        // Owner, admin or any user on the mic list may add music.
        return hasMusicPermission(userId) || isUserOnMic(userId);
    }

    public static void setMusicMode(int mode) {
        setRoomStatus(mode);
    }

    public static int getMusicMode() {
        return getRoomStatus();
    }

    // ---- 房间数据 ----

    public static int getRoomId() {
        // Narrows the room's long id to int.
        return (int) currentRoom.getId();
    }

    public static int getBackgroundType() {
        return getRoomBgId();
    }

    public static boolean isFlowerRoomFlag() {
        return currentRoom.isFlowerRoom();
    }

    public static int getPriseCount() {
        return getRoomCount();
    }

    public static int getUserCount() {
        return memberCount;
    }

    public static int getOnlineCount() {
        return memberCount;
    }

    public static int getTotalCount() {
        return memberCount;
    }

    public static int getVisitCount() {
        return currentRoom.getPopularityNum();
    }

    public static int getSeatCount() {
        // Counts the entries in ChatRoomManager's member list, not the room's seat capacity.
        return ChatRoomManager.getInstance().getMembers().size();
    }

    /**
     * 1 while time-limited speaking is on, else 0.
     */
    public static int getSpeakLimitMode() {
        return roomTimer.isActive() ? 1 : 0;
    }

    public static int getSpeakLimitTime() {
        return roomTimer.getRemainingSeconds();
    }

    public static void showJoinDialogForRoom(long roomId) {
        rejoinRoom(roomId);
    }

    public static boolean hasMoreToolsRedDot() {
        return isDynamicBgEnabled();
    }

    public static void setMoreToolsRedDot(boolean show) {
        setDynamicBg(show);
    }

    public static boolean hasTaskInviteRedDot() {
        return isDynamicBgAvailable();
    }

    /**
     * A plain holder of three public flags with no behaviour of its own.
     */
    public static class RoomFlags {
        public boolean speaking;
        public boolean locked;
        public boolean hidden;
    }
}
