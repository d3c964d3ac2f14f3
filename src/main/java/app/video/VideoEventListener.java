/*
 * Declares the video callbacks the chat room reacts to: member and per-user video state, stream
 * changes, results of start, join and share-screen requests, capture start and stop,
 * forbidden-user lists and recording events. VideoEventHandler implements every method and
 * forwards most of them as MessageProxy messages.
 */
package app.video;

import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;
import media.video.model.VideoMember;

import java.util.List;

/**
 * Arguments arrive by position, so an implementation may name them differently: the fourth
 * argument of onVideoCaptureStarted, capInfo here, is forwarded by VideoEventHandler as vtype.
 */
public interface VideoEventListener {
    /**
     * 成员信息更新
     */
    void onMembersUpdated(int resultCode, List<VideoMember> memberList, boolean isFullUpdate);

    /**
     * 用户开/关视频事件
     */
    void onVideoStateChanged(int resultCode, int userId, int status, int vtype);

    /**
     * 用户视频分享状态变化
     */
    void onUserVideoSharingChanged(int resultCode, int userId, int status, int vtype, int reason);

    /**
     * 用户开/关视频流事件
     */
    void onVideoStreamUpdated(int roomId, int userId, int status, int videocount, int activeMic, int vtype);

    /**
     * 分享屏幕发起结果回调
     */
    void onShareScreenStarted(int resultCode, CaptureInfo captureInfo, int leftTime);

    /**
     * 观看某用户视频回调
     */
    void onJoinVideoResult(int resultCode, VideoDisplayInfoNew videoDisplayInfoNew);

    /**
     * 禁播某些用户视频时
     * 修改其麦序状态为禁视频
     */
    void onUsersVideoEnabled(int resultCode, int roomId, int userId, List<Integer> forbiddenUserIdList);

    /**
     * 开始视频结果回调
     */
    void onStartVideoResult(int resultCode, CaptureInfo captureInfo, int leftTime);

    /**
     * 视频采集开始回调
     */
    void onVideoCaptureStarted(int ssrc, int state, int startId, int capInfo);

    /**
     * 视频采集停止回调
     */
    void onVideoCaptureStopped(int resultCode, int ssrc, int state, int stopId);

    /**
     * 录制事件回调
     */
    void onVideoRecordingEvent(int event, int ssrc, int streamId, int peerId, int recordId, int vtype);

    /**
     * 成员视频状态更新
     */
    void onMemberVideoUpdated(int resultCode, int operatorId, List<VideoMember> memberList, boolean isFullUpdate);
}
