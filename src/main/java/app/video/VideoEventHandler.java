/*
 * Turns video-layer callbacks into app state changes and MessageProxy messages for the UI. Request
 * results end the matching TransactionManager transaction, keyed by a string such as
 * key_start_video, then post a message code with the result. The two member-list callbacks
 * reconcile each VideoMember with ChatRoomManager's MemberInfo and with VideoManager's resume and
 * video user lists. Members whose video is off have their local capture or remote display stopped.
 * Afterwards, each of these callbacks posts message 40122009 when any video user remains.
 */
package app.video;

import app.request.ChatRoomRequest;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.util.NotificationHelper;

import java.util.List;

import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;
import media.video.model.VideoDisplayingInfo;
import media.video.model.VideoMember;

public class VideoEventHandler implements VideoEventListener {
    private MemberInfo findUserState(int userId) {
        return ChatRoomManager.getInstance().getMember(userId);
    }

    @Override
    public void onShareScreenStarted(int initCode, CaptureInfo capInfo, int delayTs) {
        // Hands capInfo to whoever waits on the share-screen transaction, before the UI message
        // carries initCode and delayTs.
        TransactionManager.endTransaction("key_start_share_screen", capInfo);
        MessageProxy.sendMessage(40122030, initCode, delayTs);
    }

    @Override
    public void onMembersUpdated(int isInChatRoom, List<VideoMember> memberList, boolean isFullUpdate) {
        // A full update lists every member, so ids still in the resume list but missing from
        // memberList are torn down.
        if (isFullUpdate) {
            List<Integer> users = VideoManager.getResumeUserIds();
            // Self is added while sharing, so a full list without self also stops self capture.
            if (VideoManager.isSelfSharing() && !users.contains(MasterManager.getMasterId())) {
                users.add(MasterManager.getMasterId());
            }
            for (VideoMember member : memberList) {
                // Integer.valueOf makes this remove by value; remove(int) would treat the id as an
                // index.
                users.remove(Integer.valueOf(member.getUserId()));
            }
            if (users.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    int userId = users.get(i);
                    // Another user has its display transaction ended and its mic state marked
                    // uninvited and hidden; for self, capture stops and message 40122010 is
                    // posted.
                    if (userId != MasterManager.getMasterId()) {
                        VideoManager.endDisplayTransaction(userId);
                        MemberInfo state = ChatRoomManager2.getMic(userId);
                        if (state != null) {
                            state.setVideoInvited(false);
                            state.setVideoHiddenFlag(true);
                        }
                    } else {
                        VideoManager.stopSelfCapture();
                        MessageProxy.sendMessage(40122010, userId);
                    }
                }
            }
        }
        for (VideoMember member : memberList) {
            if (member.isVideoEnabled()) {
                if (member.getUserId() != MasterManager.getMasterId()) {
                    // A member already displaying is added as it is. Otherwise, only in a full
                    // update with a known MemberInfo: sharing and hidden stays out, sharing and
                    // visible has its display stopped and is added, not sharing is added. With a
                    // partial update or no MemberInfo, add stays false.
                    boolean add = member.isDisplaying();
                    if (!add) {
                        MemberInfo state = findUserState(member.getUserId());
                        if (state != null && isFullUpdate) {
                            LogUtil.info("alu-video", "member isSharingVideo = "
                                    + state.isSharingVideo() + " isVideoHidden = " + state.isVideoHidden());
                            if (state.isSharingVideo() && state.isVideoHidden()) {

                            } else if (state.isSharingVideo()) {
                                if (!state.isVideoHidden()) {
                                    VideoManager.stopDisplayForUser(member.getUserId());
                                    add = true;
                                }
                            } else {
                                add = true;
                            }
                        }
                    }
                    if (add) {
                        // Puts the member in the resume list read by
                        // VideoUiHelper.resumeVideoViews and refreshAllViews, and in the video
                        // user list.
                        VideoManager.addResumeUserId(member.getUserId());
                        VideoManager.addVideoUserId(member.getUserId());
                    }
                }
            } else {
                // Video off: self stops local capture, and any other member has its display
                // transaction ended.
                if (member.getUserId() == MasterManager.getMasterId()) {
                    VideoManager.stopSelfCapture();
                } else {
                    VideoManager.endDisplayTransaction(member.getUserId());
                }
            }
        }

        // Sent only when at least one video user remains after both passes.
        if (VideoManager.getVideoUserCount() > 0) {
            MessageProxy.sendMessage(40122009, 0);
        }
    }

    @Override
    public void onVideoStateChanged(int statusCode, int userId, int status, int vtype) {
        // Status 1 and any other status go to two different message codes, both carrying userId
        // and vtype.
        if (status == 1) {
            MessageProxy.sendMessage(40122001, userId, vtype);
        } else {
            MessageProxy.sendMessage(40122019, userId, vtype);
        }
    }

    @Override
    public void onUserVideoSharingChanged(int resultCode, int userId, int status, int vtype, int reason) {
        // Status 1 posts 40122027; any other status posts 40122028 unless reason is 3, in which
        // case nothing is posted.
        if (status == 1) {
            MessageProxy.sendMessage(40122027, userId, vtype);
        } else if (reason != 3) {
            MessageProxy.sendMessage(40122028, userId, vtype);
        }
    }

    @Override
    public void onUsersVideoEnabled(int resultCode, int roomId, int userId, List<Integer> forbiddenUserIdList) {
        // Only a success code with a non-null list marks each listed user's mic state hidden;
        // 40122006 is posted after the loop, so also for an empty list.
        if (resultCode == 0 && forbiddenUserIdList != null) {
            for (Integer forbiddenUserId : forbiddenUserIdList) {
                MemberInfo state = ChatRoomManager2.getMic(forbiddenUserId);
                if (state != null) {
                    state.setVideoHiddenFlag(true);
                }
            }
            MessageProxy.sendMessage(40122006);
        }
    }

    @Override
    public void onVideoStreamUpdated(int roomId, int userId, int status, int videocount, int activeMic, int vtype) {
        MessageProxy.sendMessage(40122002, roomId, vtype);
    }

    @Override
    public void onJoinVideoResult(int resultCode, VideoDisplayInfoNew videoDisplayInfoNew) {
        // userId stays 0 if the info, its list or its first entry is missing, which gives the key
        // key_join_video0.
        int userId = 0;
        try {
            userId = ((VideoDisplayingInfo) videoDisplayInfoNew.getDisplayingInfos().get(0)).getUserId();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // A non-zero result ends the per-user join transaction with null instead of the info.
        TransactionManager.endTransaction("key_join_video" + String.valueOf(userId),
                resultCode == 0 ? videoDisplayInfoNew : null);

        MessageProxy.sendMessage(40122014, resultCode, userId);
    }

    @Override
    public void onStartVideoResult(int errCode, CaptureInfo capInfo, int delayTs) {
        // Every error code except these two locks the master's mic with value 2, and that includes
        // 0.
        if (errCode != 1020030 && errCode != 1020064) {
            ChatRoomManager2.setMicLocked(MasterManager.getMasterId(), 2);
        }

        TransactionManager.endTransaction("key_start_video", capInfo);

        MessageProxy.sendMessage(40122013, errCode, delayTs);
    }

    @Override
    public void onVideoCaptureStarted(int time, int micState, int micInx, int vtype) {
        // Stops the screen-share media receiver before the UI hears that capture started.
        ChatRoomRequest.stopMediaReceiverForScreenShare();
        MessageProxy.sendMessage(40122016, vtype);
    }

    @Override
    public void onVideoCaptureStopped(int resultCode, int time, int isSync, int isDelay) {
        if (resultCode == 0) {
            // Success posts the same code as capture start, with isDelay as its argument; failure
            // only shows a toast.
            MessageProxy.sendMessage(40122016, isDelay);
        } else {
            ToastUtil.show(R.string.stop_video_capture_failed);
        }
    }

    @Override
    public void onVideoRecordingEvent(int event, int ssrc, int streamId, int peerId, int recordId, int vtype) {
        MessageProxy.sendMessage(40122029, event, vtype);
    }

    @Override
    public void onMemberVideoUpdated(int resultCode, int operatorId, List<VideoMember> memberList, boolean isFullUpdate) {
        // Same decision tree as onMembersUpdated, but it tests isStreaming and has no removal pass
        // for users absent from the list.
        for (VideoMember member : memberList) {
            if (member.isVideoEnabled()) {
                if (member.getUserId() != MasterManager.getMasterId()) {
                    boolean add = member.isDisplaying();
                    if (!add) {
                        MemberInfo state = findUserState(member.getUserId());
                        if (state != null && isFullUpdate) {
                            if (state.isStreaming() && state.isVideoHidden()) {

                            } else if (state.isStreaming()) {
                                if (!state.isVideoHidden()) {
                                    VideoManager.stopDisplayForUser(member.getUserId());
                                    add = true;
                                }
                            } else {
                                add = true;
                            }
                        }
                    }
                    if (add) {
                        // Each added member sets pending, and each member with video off clears
                        // it, so the last such member in the list decides the flag.
                        VideoRoomState.setPending(true);
                        VideoManager.addResumeUserId(member.getUserId());
                        VideoManager.addVideoUserId(member.getUserId());
                    }
                }
            } else {
                VideoRoomState.setPending(false);
                if (member.getUserId() == MasterManager.getMasterId()) {
                    // Self with video off: the notification appears only when another operator
                    // turned it off, then 40122026 is posted; capture is not stopped here.
                    if (operatorId != MasterManager.getMasterId()) {
                        NotificationHelper.showShareScreenClosedNotification();
                    }
                    MessageProxy.sendMessage(40122026, member.getUserId());
                } else {
                    VideoManager.endDisplayTransaction(member.getUserId());
                }
            }
        }

        if (VideoManager.getVideoUserCount() > 0) {
            MessageProxy.sendMessage(40122009, 0);
        }
    }
}
