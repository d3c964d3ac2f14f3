package app.video;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

import media.video.model.VideoMember;

/**
 * Helper class to handle the chat room internal state.
 */
public class VideoRoomState {
    /**
     * Set while a member video update has added users waiting to be shown; cleared when any member
     * in an update has video disabled.
     */
    private static boolean pending;

    /** Whether a member is invited to share the screen in this room. */
    private static boolean screenVideoOn;

    private static MemberInfo getUserState(int userId) {
        return ChatRoomManager.getInstance().getMember(userId);
    }

    public static boolean isPending() {
        return pending;
    }

    /**
     * Unknown members count as not streaming.
     */
    public static boolean isUserStreaming(int userId) {
        MemberInfo state = getUserState(userId);
        if (state != null) {
            return state.isStreaming();
        }
        return false;

    }

    // 隐藏所有人视频
    public static void hideAllVideos() {
        for (MemberInfo state : ChatRoomManager.getInstance().getMembers()) {
            state.setVideoOverrideFlag(false);
            if (state.getUserId() == MasterManager.getMasterId()) {
                MessageProxy.sendMessage(40122028, state.getUserId(), 0);
            }
        }

        MessageProxy.sendEmptyMessage(40122006);
    }

    public static void setPending(boolean pending) {
        VideoRoomState.pending = pending;
    }

    public static void clearPending() {
        VideoRoomState.pending = false;
    }

    /**
     * Status 1 sets the override flag and 2 clears it; any other status leaves the member as it
     * is.
     */
    public static void setUserVideoState(int userId, int status) {
        MemberInfo state = getUserState(userId);
        if (state != null) {
            if (status == 1) {
                state.setVideoOverrideFlag(true);
            } else if (status == 2) {
                state.setVideoOverrideFlag(false);
            }
        }
    }

    /**
     * A partial update also clears the hidden flag before the shown flag is set; a full update
     * keeps the hidden flag as it is.
     */
    public static void updateMembersVideo(List<VideoMember> memberList, boolean isFullUpdate) {
        for (VideoMember member : memberList) {
            MemberInfo state = getUserState(member.getUserId());
            if (state != null) {
                if (!isFullUpdate) {
                    state.setVideoHiddenFlag(false);
                }
                state.setVideoShownFlag(member.isVideoEnabled());
            }
        }
    }

    /** Set false on joining a room, so no screen share carries over from the last one. */
    public static void setScreenVideoEnabled(boolean enabled) {
        screenVideoOn = enabled;
    }

    public static boolean isScreenVideoOn() {
        return screenVideoOn;
    }

    /** A screen-share invite for userId: opType 1 turns the share on, any other value off. */
    public static void updateScreenVideo(int userId, int opType) {
        setScreenVideoEnabled(opType == 1);
    }

    /** While a screen is shared the camera videos are hidden, so the shared screen shows alone. */
    public static void onScreenVideoInvite() {
        if (screenVideoOn) {
            hideAllVideos();
        }
    }
}
