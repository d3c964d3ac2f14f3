/*
 * Keeps the chat room's video state and drives the native video engine: it starts and stops the
 * local camera capture and the playback of other members' streams. Each start asks the server
 * through ChatRoomRequest under a 15-second transaction. When the reply completes, the UI thread
 * opens the shared engine session if it is not yet open, starts capture or playback, and records
 * the result in static maps keyed by user id. The stop paths remove those entries and call
 * stopSessionIfIdle, which closes the session once nothing is captured, displayed or streamed by
 * the master. init builds the engine callback that startSession hands to the engine, so init has
 * to run before any start. The aliases at the end read and write the same fields.
 */
package app.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import androidx.core.content.ContextCompat;

import app.AppState;
import app.FileUtil;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.sharescreen.service.CaptureScreenServiceCompat;
import chatroom.stickers.manager.StickersManager;
import chatroom.video.widget.ChatRoomVideoView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;

import common.config.AppSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.toast.ToastUtil;
import common.util.NotificationHelper;
import common.util.StoragePaths;

import media.video.model.VideoSessionInfo;
import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;
import media.video.model.VideoDisplayingInfo;
import media.video.model.VideoMember;

import app.request.ChatRoomRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoManager {
    /**
     * Session info per user id, filled by both a successful capture (the master) and a successful
     * display (remote users). Entries are removed one by one on stop, or all at once by init and
     * resetAll.
     */
    private static final Map<Integer, VideoSessionInfo> sCaptureInfoMap = new ConcurrentHashMap<>();
    /**
     * Remote streams currently rendered, keyed by user id. An entry here is what isDisplaying
     * tests and what maps a stream ssrc back to a user.
     */
    private static final Map<Integer, VideoDisplayingInfo> sDisplayingInfoMap = new ConcurrentHashMap<>();
    /**
     * Ordered, duplicate-free list of users whose video can be reopened later. ArrayList is not
     * thread-safe, so every access synchronizes on the list itself.
     */
    private static final List<Integer> sResumeUserIds = new ArrayList<>();
    /**
     * A set that is also not thread-safe, so every access synchronizes on the set.
     */
    private static final Set<Integer> sVideoUserIds = new HashSet<>();
    /**
     * Created in init and passed to the engine on each startSession call.
     */
    private static VideoCallbackAdapter sCallback;
    /**
     * Set to true only by onSessionStarted with a result of 0 or 2. While it is true, startSession
     * returns at once.
     */
    private static boolean sSessionStarted = false;
    private static boolean sSelfSharing = false;
    /**
     * Set by init and resetAll. Cleared by the first capture request that is not repeated, or by a
     * display request sent while no screen share is pending.
     */
    private static boolean sCapturePending;
    private static boolean sVideoEnabled = false;
    private static boolean sVideoPanelOpen = false;
    /**
     * Read when a capture request is built. The camera switch methods update it even when nothing
     * is being captured, so the next capture starts on the chosen camera.
     */
    private static boolean sFrontCamera;
    /**
     * Remembered so that onSessionStarted can turn sync on once the session is up, even if it was
     * requested earlier.
     */
    private static boolean sAudioVideoSync = false;

    private static final String[] sCameraPermissions = new String[]{Manifest.permission.CAMERA};

    public static boolean isVideoEnabled() { return sVideoEnabled; }

    public static boolean isVideoPanelOpen() { return sVideoPanelOpen; }

    public static boolean isSelfSharing() { return sSelfSharing; }

    public static boolean isDisplaying(int userId) { return getDisplayingInfo(userId) != null; }
    public static boolean hasVideoActive() { return isSelfSharing() || sDisplayingInfoMap.size() > 0; }

    /**
     * Linear scan of the displayed streams. Returns 0 when no stream matches, and 0 is also the id
     * that startDisplay refuses.
     */
    public static int getUserIdByStream(long stream) {
        for (Map.Entry<Integer, VideoDisplayingInfo> entry : sDisplayingInfoMap.entrySet()) {
            if (entry.getValue().getSsrc() == stream) {
                return entry.getValue().getUserId();
            }
        }
        return 0;
    }

    public static void logVideo(String sMsg) { LogUtil.e2("VideoManager", sMsg); }

    /**
     * Posts to the UI thread and passes the user id as the first message argument.
     */
    private static void notifyVideoUserChanged(final int iUserId) {
        Dispatcher.runOnUiThread(() -> {
            MessageProxy.sendMessage(40122018, iUserId, 0);
        });
    }


    private static void startSelfCapture(final ChatRoomVideoView videoView) {
        // Opens the "key_start_video" transaction with a 15-second timeout. If the server does not
        // answer in time, the master's capture is stopped. isRepeated() reporting true means a
        // transaction with this key already exists, and then no second server request is sent.
        final boolean isRepeated = TransactionManager.newTransaction("key_start_video", null, 15000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionTimeout(Object sKey) {
                stopCaptureForUser(MasterManager.getMasterId());
            }

            @Override
            public void onTransactionCompleted(Object sKey, Object result) {
                // A null result or an invalid CaptureInfo ends the flow quietly: no
                // session, no capture and no state change.
                if (result == null) { return; }

                CaptureInfo value = (CaptureInfo) result;
                if (!value.isValid()) { return; }

                // Capture must start after startSession, because the engine session carries the
                // stream.
                Dispatcher.runOnUiThread(() -> {
                    startSession(value);

                    LMVideoMgr.CaptureRequest request = new LMVideoMgr.CaptureRequest();
                    request.renderer = videoView.getVideoView();
                    request.resolutionType = value.getResolutionType();
                    request.payloadType = value.getPayloadType();
                    request.width = value.getWidth();
                    request.height = value.getHeight();
                    request.frontCamera = sFrontCamera;
                    request.useHardwareEncoder = (value.getHardwareEncodeFlag() == 1);
                    request.orientation = VideoUiHelper.codeToOrientation(AppSettings.getVideoOrientationMode());

                    // Computed only for the log line.
                    boolean mDisplayOnTop = sSelfSharing || sCaptureInfoMap.size() != 0;
                    logVideo("startVideoCapture ,mDisplayOnTop = sIsSelfSharingVideo || sVideoDisplayingInfoList.size() != 0 = " + mDisplayOnTop);

                    // A view tagged 0 gets the big preview; any other tag gets the small one.
                    LMVideoMgr.PreviewType type = videoView.getTag() != Integer.valueOf(0) ? LMVideoMgr.PreviewType.kVideoPreviewSmall : LMVideoMgr.PreviewType.kVideoPreviewBig;

                    // The small-stream bitrate is set before the capture starts.
                    LMVideoMgr.getInstance().setSmallVideoBitrate(300);
                    LMVideoMgr.getInstance().startVideoCapture(request, BeautyModelConfig.getBeautyModels(), type);

                    // Each stored level is scaled into a fraction before it reaches the engine.
                    // For example, a beauty level of 5 becomes 5 / 10 = 0.5, and a face-lift level
                    // of 25 becomes 25 / 25 = 1.0.
                    float beautyLevel = UserSettings.getVideoBeautyLevel();
                    LMVideoMgr.getInstance().setBeautyValue(3, beautyLevel / 10.0f);
                    float faceLiftLevel = UserSettings.getVideoFaceLiftLevel();
                    LMVideoMgr.getInstance().setBeautyValue(2, faceLiftLevel / 25.0f);
                    float bigEyeLevel = UserSettings.getVideoBigEyeLevel();
                    LMVideoMgr.getInstance().setBeautyValue(1, bigEyeLevel / 15.0f);
                    // One dermabrasion value is sent to both engine indices 4 and 5.
                    float dermabrasionLevel = UserSettings.getVideoFaceBeautyDermabrasion() / 10.0f;
                    LMVideoMgr.getInstance().setBeautyValue(4, dermabrasionLevel);
                    LMVideoMgr.getInstance().setBeautyValue(5, dermabrasionLevel);

                    // Recorded so that stopSelfCapture and stopCaptureForUser can remove these
                    // entries for the master again.
                    putCaptureInfo(value);
                    addResumeUserId(value.getUserId());

                    // Runs after the UI-thread work, on the common thread, so isSelfSharing stays
                    // false until this block executes.
                    Dispatcher.runOnCommonThread(() -> {
                        sSelfSharing = true;

                        List<VideoMember> developList = new ArrayList<>(1);
                        VideoMember video = new VideoMember();
                        video.setSharing(sSelfSharing);
                        video.setUserId(MasterManager.getMasterId());
                        developList.add(video);
                        ChatRoomManager2.updateMicVolumes(developList);

                        MemberInfo current = ChatRoomManager2.getMic(MasterManager.getMasterId());
                        if (current != null) {
                            current.setVideoHiddenFlag(false);
                        }

                        MessageProxy.sendEmptyMessage(40122006);
                        // 有人共享了视频
                        MessageProxy.sendEmptyMessage(40120304);
                    });
                });
            }
        }).isRepeated();

        // Only the first request under the key reaches the server and clears the pending flag.
        if (!isRepeated) {//非重复请求
            ChatRoomRequest.startVideoCapture();
            if (sCapturePending) { sCapturePending = false; }
        }
    }

    /**
     * A null view is ignored. Without the camera permission, capture waits for the permission
     * result. onShowRationale does nothing, so in that case no capture starts.
     */
    public static void startCapture(final ChatRoomVideoView videoView) {
        if (videoView == null) { return; }

        if (ContextCompat.checkSelfPermission(AppState.getApplication(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 未获取到相机权限
            PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), sCameraPermissions, new PermissionCallback() {
                @Override
                public void onGranted(String permission) {
                    startSelfCapture(videoView);
                }

                @Override
                public void onDenied(String permission) {
                    Dispatcher.runOnUiThread(() -> {
                        DialogManager.getInstance().showConfirmDialog(AppState.getTopActivity(), R.string.permission_denied_dialog_camera, (dialog, which) -> { });
                    });
                }

                @Override
                public void onShowRationale(String permission) {
                }
            });
        } else {
            // 已经拥有相机权限
            startSelfCapture(videoView);
        }
    }

    public static void startDisplay(final int iUserId, final ChatRoomVideoView videoView) {
        // Skips users already shown, a missing view and user id 0.
        if (isDisplaying(iUserId) || videoView == null || iUserId == 0) {
            return;
        }

        // Each user gets their own transaction key, so joins for different users run in parallel.
        // For example, user 123 gets the key "key_join_video123".
        String sKey = "key_join_video" + iUserId;
        final boolean isRepeated = TransactionManager.newTransaction(sKey, null, 15000L,
                new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionTimeout(Object sKey) {
                        int iUserId;
                        try {
                            // "key_join_video" is 14 characters long, so substring(14) yields the
                            // id: "key_join_video123" gives 123. If parsing fails, the id is 0;
                            // stopDisplayForUser(0) finds no entry and only runs the idle check
                            // and the broadcast.
                            iUserId = Integer.parseInt(((String) sKey).substring(14));
                        } catch (Exception e) {
                            e.printStackTrace();
                            iUserId = 0;
                        }

                        stopDisplayForUser(iUserId);
                    }

                    @Override
                    public void onTransactionCompleted(Object sKey, Object result) {
                        int iTargetId;
                        try {
                            iTargetId = Integer.parseInt(((String) sKey).substring(14));
                        } catch (Exception e) {
                            e.printStackTrace();
                            iTargetId = 0;
                        }

                        // Continues only for a mic member that is sharing or hidden. The hidden
                        // flag is cleared before the result is checked, so a null result still
                        // leaves the video marked as not hidden.
                        MemberInfo current = ChatRoomManager2.getMic(iTargetId);
                        if (current == null || !(current.isSharingVideo() || current.isVideoHidden())) {
                            return;
                        }
                        current.setVideoHiddenFlag(false);

                        if (result == null) {
                            return;
                        }

                        VideoDisplayInfoNew vdiNew = (VideoDisplayInfoNew) result;
                        logVideo("VideoDisplayInfoNew: " + vdiNew);
                        // The combined reply is queried for the requested user's stream.
                        VideoDisplayingInfo displayingInfo = vdiNew.getDisplayingInfo(iUserId);
                        logVideo("VideoDisplayingInfo: " + displayingInfo);
                        if (displayingInfo == null || !vdiNew.isValid()) {
                            return;
                        }

                        Dispatcher.runOnUiThread(() -> {
                            // Checked again on the UI thread, in case another display for this
                            // user was recorded between the reply and this post.
                            if (getDisplayingInfo(iUserId) != null) {
                                return;
                            }

                            startSession(vdiNew);
                            LMVideoMgr.DisplayRequest request = new LMVideoMgr.DisplayRequest();
                            request.ssrc = displayingInfo.getSsrc();
                            request.renderer = videoView.getVideoView();
                            logVideo("isSharingScreen = " + VideoRoomState.isPending() + " fitImage = " + vdiNew.getFitImage());
                            // Fix mode 1 applies only while a screen share is pending and the
                            // server sent fitImage == 1; every other case uses 0.
                            request.renderer.setFixMode(VideoRoomState.isPending() && vdiNew.getFitImage() == 1 ? 1 : 0);
                            request.useHardwareDecoder = (vdiNew.getHardwareDecodeFlag() == 1);
                            LMVideoMgr.getInstance().startVideoDisplay(request);

                            // The same tag rule is used in switchVideoView: tag 0 selects the full
                            // H264 display type, any other tag the small one.
                            if (request.renderer.getTag() == Integer.valueOf(0)) {
                                LMVideoMgr.getInstance().changeDisplayType(request.ssrc, LMVideoMgr.DisplayType.kVideoDisplayTypeH264);
                            } else {
                                LMVideoMgr.getInstance().changeDisplayType(request.ssrc, LMVideoMgr.DisplayType.kVideoDisplayTypeH264Small);
                            }

                            // The map entry is written only after the engine has started, so
                            // isDisplaying turns true at this point.
                            sDisplayingInfoMap.put(iUserId, displayingInfo);
                            putCaptureInfo(vdiNew);
                            addResumeUserId(displayingInfo.getUserId());
                            videoView.setUserId(iUserId);
                            logVideo("startVideoDisplay  userId =" + iUserId);
                        });
                    }
                }).isRepeated();

        if (!isRepeated) { // 非重复请求
            ChatRoomRequest.startVideoDisplay(iUserId);
            // A display request clears the pending flag only when no screen share is pending.
            if (sCapturePending && !VideoRoomState.isPending()) {
                sCapturePending = false;
            }
        }
    }

    public static void setVideoQuality(int iUserId, boolean high) {
        // Sends 2 for high quality and 1 for low.
        ChatRoomRequest.videoInvite(iUserId, high ? 2 : 1);
    }

    /**
     * For the master, the capture preview is moved to the new view. For anyone else, the existing
     * display is moved. A remote user who is not being displayed only gets the view's user id set.
     */
    public static void switchVideoView(int mUserId, final ChatRoomVideoView view) {
        if (mUserId == 0 || view == null) {
            return;
        }
        view.setUserId(mUserId);
        logVideo("switchVideoView  ：" + mUserId);

        if (mUserId == MasterManager.getMasterId()) {
            LMVideoMgr.PreviewType type = view.getTag() != Integer.valueOf(0) ? LMVideoMgr.PreviewType.kVideoPreviewSmall : LMVideoMgr.PreviewType.kVideoPreviewBig;
            LMVideoMgr.getInstance().resetCaptureVideoView(view.getVideoView(), type);
        } else {
            VideoDisplayingInfo displayingInfo = VideoManager.getDisplayingInfo(mUserId);
            if (displayingInfo != null) {
                LMVideoMgr.getInstance().resetDisplayVideoView(displayingInfo.getSsrc(), view.getVideoView());
                if (view.getTag() == Integer.valueOf(0)) {
                    LMVideoMgr.getInstance().changeDisplayType(displayingInfo.getSsrc(), LMVideoMgr.DisplayType.kVideoDisplayTypeH264);
                } else {
                    LMVideoMgr.getInstance().changeDisplayType(displayingInfo.getSsrc(), LMVideoMgr.DisplayType.kVideoDisplayTypeH264Small);
                }
            }
        }
    }

    /**
     * A null view means the user's capture is stopped instead of moved.
     */
    public static void resetCaptureView(int iUserId, ChatRoomVideoView videoView) {
        if (videoView == null) {
            stopCaptureForUser(iUserId);
        } else {
            // 切换窗口
            LMVideoMgr.PreviewType type = videoView.getTag() != Integer.valueOf(0) ? LMVideoMgr.PreviewType.kVideoPreviewSmall : LMVideoMgr.PreviewType.kVideoPreviewBig;

            LMVideoMgr.getInstance().resetCaptureVideoView(videoView.getVideoView(), type);
            // The view's user id is set on the UI thread, after the engine reset has been issued.
            Dispatcher.runOnUiThread(() -> videoView.setUserId(iUserId));
        }
    }

    public static void setVideoPanelOpen(boolean flag) { sVideoPanelOpen = flag; }

    public static void setVideoEnabled(boolean flag) { sVideoEnabled = flag; }

    public static void setAudioVideoSync(boolean isUse) {
        // If sync is asked for before the session exists, the engine is told to disable it now.
        // onSessionStarted enables it later from the stored flag.
        sAudioVideoSync = isUse;
        if (isUse && sSessionStarted) {
            LMVideoMgr.getInstance().enableAudioVideoSync();
            logVideo("enableAudioVideoSync");
        } else {
            LMVideoMgr.getInstance().disableAudioVideoSync();
            logVideo("disableAudioVideoSync " + isUse);
        }
    }

    public static LMVideoMgr.CameraType getAvailableCameraTypes() { return LMVideoMgr.enumAvailableCameraTypes(); }

    public static LMVideoMgr.CameraType getCapturingCamera() {
        return LMVideoMgr.getInstance().getCapturingCamera();
    }

    /**
     * The preference is always stored. The engine is only toggled while the master is sharing and
     * the capturing camera is not already the front one.
     */
    public static void switchToFrontCamera() {
        sFrontCamera = true;
        if (sSelfSharing) {
            LMVideoMgr.CameraType type = getCapturingCamera();
            if (type != LMVideoMgr.CameraType.kCameraFront) {
                LMVideoMgr.getInstance().toggleCamera();
            }
        }
    }

    /**
     * Mirror of switchToFrontCamera for the back camera.
     */
    public static void switchToBackCamera() {
        sFrontCamera = false;
        if (sSelfSharing) {
            LMVideoMgr.CameraType type = getCapturingCamera();
            if (type != LMVideoMgr.CameraType.kCameraBack) {
                LMVideoMgr.getInstance().toggleCamera();
            }
        }
    }

    /**
     * Stops the master's own capture. It also stops every displayed user who, according to
     * VideoRoomState, is not streaming, and marks each of them as not sharing and hidden.
     */
    public static void onCameraSwitchOff() {
        if (VideoManager.isSelfSharing()) {
            VideoManager.stopSelfCapture();
        }

        // stopDisplayForUser removes entries from this ConcurrentHashMap during the loop. Its
        // iterator is weakly consistent, so the removal does not throw.
        for (Map.Entry<Integer, VideoDisplayingInfo> entry : sDisplayingInfoMap.entrySet()) {
            if (!VideoRoomState.isUserStreaming(entry.getValue().getUserId())) {
                VideoManager.stopDisplayForUser(entry.getValue().getUserId());
                MemberInfo current = ChatRoomManager2.getMic(entry.getValue().getUserId());
                if (current != null) {
                    current.setSharingVideo(false);
                    current.setVideoHiddenFlag(true);
                }
            }
        }

        stopSessionIfIdle();
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * The flag is cleared before the VideoMember is built, so the mic update carries sharing =
     * false.
     */
    public static void stopSelfCapture() {
        LMVideoMgr.getInstance().stopVideoCapture(AppState.getApplication());
        MessageProxy.sendMessage(40122011, MasterManager.getMasterId());
        sSelfSharing = false;

        List<VideoMember> developList = new ArrayList<>(1);
        VideoMember video = new VideoMember();
        video.setSharing(sSelfSharing);
        video.setUserId(MasterManager.getMasterId());
        developList.add(video);
        ChatRoomManager2.updateMicVolumes(developList);
        MessageProxy.sendEmptyMessage(40122006);

        removeCaptureInfo(MasterManager.getMasterId());
        removeResumeUserId(MasterManager.getMasterId());
        // Runs after the flag and the entries are cleared; otherwise the idle check would still
        // see the capture.
        stopSessionIfIdle();

        StickersManager.resetSelection();
    }

    /**
     * In room type 1, only the server request is sent and no local teardown happens. In other
     * rooms, the local teardown runs only for the master's id, while the stop request and the
     * sticker reset always happen.
     */
    public static void stopCaptureForUser(int iUserId) {
        if (ChatRoomManager2.getRoomType() == 1) {
            ChatRoomRequest.stopVideoCapture(iUserId);
            return;
        }

        if (iUserId == MasterManager.getMasterId()) {
            LMVideoMgr.getInstance().stopVideoCapture(AppState.getApplication());
            sSelfSharing = false;
            MessageProxy.sendMessage(40122011, MasterManager.getMasterId());
            List<VideoMember> developList = new ArrayList<>(1);
            VideoMember video = new VideoMember();
            video.setSharing(sSelfSharing);
            video.setUserId(MasterManager.getMasterId());
            developList.add(video);
            ChatRoomManager2.updateMicVolumes(developList);
            MessageProxy.sendEmptyMessage(40122006);
            removeCaptureInfo(iUserId);
            removeResumeUserId(iUserId);
            stopSessionIfIdle();
        }
        ChatRoomRequest.stopVideoCapture(iUserId);

        StickersManager.resetSelection();
    }

    /**
     * Clears the invited flag on every member. The per-user message is sent for the master only.
     */
    public static void stopAllCaptureUsers() {
        for (MemberInfo current : ChatRoomManager.getInstance().getMembers()) {
            current.setVideoInvited(false);
            if (current.getUserId() == MasterManager.getMasterId()) {
                MessageProxy.sendMessage(40122019, current.getUserId(), 0);
            }
        }
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * The map entry is removed before the engine and server stops are issued. The idle check and
     * the broadcast run even when the user was not displayed.
     */
    public static void stopDisplayForUser(int iUserId) {
        VideoDisplayingInfo displayingInfo = VideoManager.getDisplayingInfo(iUserId);
        if (displayingInfo != null) {
            VideoManager.sDisplayingInfoMap.remove(displayingInfo.getUserId());
            removeCaptureInfo(iUserId);
            removeResumeUserId(iUserId);
            LMVideoMgr.getInstance().stopVideoDisplay(displayingInfo.getSsrc());
            MessageProxy.sendMessage(40122010, displayingInfo.getUserId());
            ChatRoomRequest.stopVideoDisplay(iUserId);
        }
        stopSessionIfIdle();
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Ends the user's join transaction, then tears down any local display. Unlike
     * stopDisplayForUser, it sends no stop request to the server, and it posts 40122010 even when
     * nothing was displayed.
     */
    public static void cancelDisplay(int iUserId) {
        TransactionManager.endTransaction("key_join_video" + iUserId, null);
        VideoDisplayingInfo displayingInfo = sDisplayingInfoMap.get(iUserId);
        if (displayingInfo != null) {
            LMVideoMgr.getInstance().stopVideoDisplay(displayingInfo.getSsrc());
            sDisplayingInfoMap.remove(iUserId);
        }
        removeCaptureInfo(iUserId);
        removeResumeUserId(iUserId);
        MessageProxy.sendMessage(40122010, iUserId);
        stopSessionIfIdle();
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Stops the engine and the server side for each stream but leaves the map entries in place.
     * The callers clear the map themselves afterwards.
     */
    public static void stopAllDisplays() {
        for (Map.Entry<Integer, VideoDisplayingInfo> entry : sDisplayingInfoMap.entrySet()) {
            LMVideoMgr.getInstance().stopVideoDisplay(entry.getValue().getSsrc());
            ChatRoomRequest.stopVideoDisplay(entry.getValue().getUserId());
        }
    }

    public static void stopAllVideo() {
        // The master's own stream is handled separately through VideoRoomState. It produces a
        // notification and hides the master's video flags.
        if (VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
            NotificationHelper.showShareScreenClosedNotification();
            MemberInfo current = ChatRoomManager2.getMic(MasterManager.getMasterId());
            if (current != null) {
                current.setVideoShownFlag(false);
                current.setVideoHiddenFlag(true);
            }
            MessageProxy.sendEmptyMessage(40122026);
        }
        for (Map.Entry<Integer, VideoDisplayingInfo> entry : sDisplayingInfoMap.entrySet()) {
            VideoManager.stopDisplayForUser(entry.getValue().getUserId());
            MemberInfo current = ChatRoomManager2.getMic(entry.getValue().getUserId());
            if (current != null) {
                current.setVideoShownFlag(false);
                current.setVideoHiddenFlag(true);
            }
        }
        // Each stopDisplayForUser call has already removed its entry; the clear empties whatever
        // remains before the final idle check.
        sDisplayingInfoMap.clear();
        stopSessionIfIdle();

        // The pending screen-share state is reset only after the teardown.
        VideoRoomState.setPending(false);
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Stops the session unconditionally, whatever is still captured or displayed.
     */
    public static void stopSession() {
        LMVideoMgr.getInstance().stopVideoSession();
        sSessionStarted = false;
    }

    public static void stopSessionIfIdle() {
        // Stops only when all three are true: the master is not capturing, no stream is displayed,
        // and the master is not streaming.
        if (!sSelfSharing && sDisplayingInfoMap.size() == 0 && !VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
            logVideo("stopVideoSession");
            MessageProxy.sendEmptyMessage(40122005);
            LMVideoMgr.getInstance().stopVideoSession();
            sSessionStarted = false;
            ChatRoomRequest.stopMediaReceiverForScreenShare();
        }
    }

    /**
     * Does not set sSessionStarted itself; onSessionStarted sets it when the engine reports the
     * result.
     */
    public static void startSession(VideoSessionInfo vsi) {
        if (sSessionStarted) {
            // 已经建立了session
            return;
        }

        if (!vsi.isValid()) {
            return;
        }

        LMVideoMgr.SessionConfig config = new LMVideoMgr.SessionConfig();
        config.serverIp = vsi.getServerIp();
        config.serverPort = vsi.getServerPort();
        config.audioPort = 0;
        config.userId = vsi.getUserId();

        // While a screen share is pending, a screen-share receiver is started and its ip and port
        // go into extraInfo and options. If the JSON cannot be parsed, the defaults "" and 0 are
        // passed.
        if (VideoRoomState.isPending()) {
            logVideo("startVideoSession startMediaReceiverForScreenShare");
            String inMtpInfo = ChatRoomRequest.startMediaReceiverForScreenShare();
            String inMtpIP = "";
            int inMtpPort = 0;
            try {
                JSONObject jb = new JSONObject(inMtpInfo);
                inMtpIP = jb.optString("ip");
                inMtpPort = jb.optInt("port");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            config.extraInfo = inMtpIP;
            config.options = inMtpPort;
        }

        logVideo("startVideoSession");
        LMVideoMgr.getInstance().startVideoSession(config, sCallback, vsi.getSessionKey());
    }

    public static int getDisplayingCount() { return sDisplayingInfoMap.size(); }

    public static VideoDisplayingInfo getDisplayingInfo(int userId) {
        return sDisplayingInfoMap.get(userId);
    }

    public static void init(Context context) {
        // Resets every flag and collection before the engine is initialized. sCapturePending
        // starts out true.
        sSessionStarted = false;
        sSelfSharing = false;
        sAudioVideoSync = false;
        sCapturePending = true;
        sFrontCamera = false;
        sCaptureInfoMap.clear();
        sDisplayingInfoMap.clear();
        clearResumeUserIds();
        clearVideoUserIds();

        // Sets up the engine with a crash dump folder in the cache and a log file.
        LMVideoMgr.getInstance().init(context);
        LMVideoMgr.getInstance().initBreakpad(StoragePaths.cacheFile("dump")); // 开启breakpad
        LMVideoMgr.getInstance().initLog(3, 3, StoragePaths.videoLogFile());

        sCallback = new VideoCallbackAdapter() {
            @Override
            public LMVideoMgr.StreamStats getStreamStats(long ssrc) {
                return SsrcTimestampCache.INSTANCE.getStreamInfo(ssrc);
            }

            @Override
            public void onSessionStarted(final int res) {
                logVideo("onVideoSessionStarted i = " + res);

                // Results 0 and 2 both count as a started session.
                if (res != 0 && res != 2) {
                    sSessionStarted = false;
                } else {
                    sSessionStarted = true;
                    if (sAudioVideoSync) {
                        logVideo("onVideoSessionStarted enableAudioVideoSync");
                        LMVideoMgr.getInstance().enableAudioVideoSync();
                    }
                }
            }

            @Override
            public void onSessionStopped() {
                logVideo("onVideoSessionStopped");
                sSessionStarted = false;
                MessageProxy.sendEmptyMessage(40122006);
                SsrcTimestampCache.INSTANCE.clear();
                CaptureScreenServiceCompat.stop(AppState.getApplication());
            }

            @Override
            public void onCaptureStarted(final int res) {
                logVideo("onVideoCaptureStarted, result = " + res);
                // Any result other than 0 or 2 stops the master's capture and posts the code. Only
                // result 0 starts audio timestamp sync; result 2 does neither.
                if (res != 0 && res != 2) {
                    stopCaptureForUser(MasterManager.getMasterId());
                    MessageProxy.sendMessage(40122008, res);
                }

                if (res == 0) {
                    ChatRoomRequest.startAudioTsSync();
                }
            }

            @Override
            public void onCaptureStopped() {
                logVideo("onVideoCaptureStopped");
                ChatRoomRequest.stopAudioTsSync();
                CaptureScreenServiceCompat.stop(AppState.getApplication());
            }

            @Override
            public void onCaptureLostRateUpdated(final float fLostRate) {
            }

            @Override
            public void onCapturePlaybackVideoSizeReset(final GLSurfaceView view, final int iWidth, final int iHeight) {
                logVideo("onCapturePlaybackVideoSizeReset width = " + iWidth + " ,height = " + iHeight);
                if (view == null) {
                    return;
                }

                // Solo and party rooms send the same notice. Other room types send none.
                if (ChatRoomManager2.isSoloRoom()) {
                    notifyVideoUserChanged(MasterManager.getMasterId());
                } else if (ChatRoomManager2.isPartyRoom()) {
                    notifyVideoUserChanged(MasterManager.getMasterId());
                }
            }

            @Override
            public void onVideoSizeChanged(final GLSurfaceView view, final long streamSsrc, final int iWidth, final int iHeight) {
                logVideo("onDisplayVideoSizeReset streamSsrc = " + streamSsrc + " ,width = " + iWidth + " ,height = " + iHeight);
                if (view == null) {
                    return;
                }

                if (ChatRoomManager2.isSoloRoom()) {
                    // A stream ssrc with no displayed user resolves to id 0 before the notice is
                    // sent.
                    notifyVideoUserChanged(getUserIdByStream(streamSsrc));
                } else if (ChatRoomManager2.isPartyRoom()) {
                    notifyVideoUserChanged(getUserIdByStream(streamSsrc));
                }
            }

            @Override
            public void onDisplayStarted(final long streamSsrc, final int result) {
                logVideo("onVideoDisplayStarted, result = " + result);
                // On failure, the user with this ssrc is found, their display is stopped and their
                // mic state refreshed, and the error code is shown in a toast. The broadcast after
                // this block is sent in every case.
                if (result != 0 && result != 2) {
                    for (Map.Entry<Integer, VideoDisplayingInfo> entry : sDisplayingInfoMap.entrySet()) {
                        // 开始接收视频视频失败
                        if (entry.getValue().getSsrc() == streamSsrc) {
                            final int userId = entry.getValue().getUserId();
                            VideoManager.stopDisplayForUser(userId);
                            ChatRoomManager2.updateMicState(userId);
                            break;
                        }
                    }

                    ToastUtil.showToast(String.format(AppState.getApplication().getString(R.string.chat_room_live_video_lmv_error), result));
                    logVideo("onVideoDisplayStarted, ssrc = " + streamSsrc);
                }
                MessageProxy.sendEmptyMessage(40122006);
            }

            @Override
            public void onDisplayStopped(long ssrc) {
                logVideo("onVideoDisplayStopped");
            }

            @Override
            public void onImageCaptured(final long streamSsrc, final Bitmap bit) {
                logVideo("onDisplayingImageCaptured ,ssrc = " + streamSsrc);
                String sSavedPath = "";
                // A file is saved only when a bitmap is present and the room allows snapshots. The
                // name is the room id, an underscore and the time as yyyy_MM_dd_HH_mm_ss, saved at
                // quality 80. The reported path adds ".jpg" to that name. Otherwise an empty path
                // is posted.
                if (bit != null && ChatRoomManager2.getCurrentRoomOrEmpty().isImageCaptureEnabled()) {
                    String sPath = StoragePaths.chatroomSnapshotDir();
                    String sAccount = String.valueOf(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId());
                    String sFileName = sAccount + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                    FileUtil.saveBitmap(bit, sPath, sFileName, 80, true);
                    sSavedPath = sPath + File.separator + sFileName + ".jpg";
                }
                MessageProxy.sendMessage(40120232, sSavedPath);
            }

            @Override
            public void onVideoInfoUpdated(final String address, final int port, boolean firstRemoteFlag, boolean firstLocalFlag) {

            }

            @Override
            public void onAlivePacketTimeout() {
                logVideo("onAlivePacketTimeOut");
                logVideo("stopVideoSession");
                // Stops the session directly, then tears down the master's capture and every
                // displayed stream.
                LMVideoMgr.getInstance().stopVideoSession();
                MessageProxy.sendEmptyMessage(40122005);
                // 本人停止视频采集
                stopCaptureForUser(MasterManager.getMasterId());
                // 别人取消接收视频
                for (Map.Entry<Integer, VideoDisplayingInfo> entry : VideoManager.sDisplayingInfoMap.entrySet()) {
                    VideoManager.stopDisplayForUser(entry.getValue().getUserId());
                }
            }

            @Override
            public void onPlayStreamLostRateUpdated(final long uiSsrc, final float fLostRate, final float fDelayTime) {
            }
        };
    }


    /**
     * Stops all playback but keeps the resume ids, so that resumeVideo can announce them later.
     */
    public static void saveResumeVideoList() {
        logVideo("saveResumeVideoList");
        VideoManager.stopAllDisplays();
        VideoManager.sDisplayingInfoMap.clear();
        VideoManager.stopSessionIfIdle();
    }

    public static void restoreVideoDisplay(int userId, ChatRoomVideoView videoView) {
        if (videoView == null) {
            return;
        }
        // The view's user id is set before startDisplay, even when startDisplay returns early
        // because the user is already displayed.
        videoView.setUserId(userId);
        logVideo("restoreVideoDisplay");
        VideoManager.startDisplay(userId, videoView);
    }

    /**
     * Null is ignored. The entry is keyed by the info's own user id and replaces any older entry
     * for that user.
     */
    public static void putCaptureInfo(VideoSessionInfo vci) {
        if (vci != null) {
            sCaptureInfoMap.put(vci.getUserId(), vci);
        }
    }

    public static void removeCaptureInfo(int iUserId) {
        if (sCaptureInfoMap.size() > 0) {
            sCaptureInfoMap.remove(iUserId);
        }
    }

    public static void addVideoUserId(Integer iUserId) {
        synchronized (sVideoUserIds) {
            sVideoUserIds.add(iUserId);
        }
    }

    public static void removeVideoUserId(Integer iUserId) {
        synchronized (sVideoUserIds) {
            sVideoUserIds.remove(iUserId);
        }
    }

    public static int getVideoUserCount() {
        synchronized (sVideoUserIds) {
            return sVideoUserIds.size();
        }
    }

    /**
     * The linear scan keeps the list free of duplicates. `id == userId` unboxes each Integer
     * before comparing.
     */
    public static void addResumeUserId(int userId) {
        synchronized (sResumeUserIds) {
            boolean mContain = false;
            for (Integer id : sResumeUserIds) {
                if (id == userId) {
                    mContain = true;
                    break;
                }
            }
            if (!mContain) {
                sResumeUserIds.add(userId);
            }
        }
    }

    public static List<Integer> getResumeUserIds() {
        synchronized (sResumeUserIds) {
            return new ArrayList<>(sResumeUserIds);
        }
    }

    /**
     * An empty list is ignored and the current ids are kept. Otherwise the list is replaced
     * completely.
     */
    public static void setResumeUserIds(List<Integer> userIds) {
        synchronized (sResumeUserIds) {
            if (!userIds.isEmpty()) {
                sResumeUserIds.clear();
                sResumeUserIds.addAll(userIds);
            }
        }
    }

    /**
     * Returns 0 when no ids are stored.
     */
    public static int getFirstResumeUserId() {
        synchronized (sResumeUserIds) {
            return !sResumeUserIds.isEmpty() ? sResumeUserIds.get(0) : 0;
        }
    }

    /**
     * The parameter is an Integer, so remove() deletes by value, not by index.
     * removeResumeUser(int) boxes its argument into this type.
     */
    public static void removeResumeUserId(Integer id) {
        synchronized (sResumeUserIds) {
            if (!sResumeUserIds.isEmpty()) {
                sResumeUserIds.remove(id);
            }
        }
    }

    private static void clearVideoUserIds() {
        synchronized (sVideoUserIds) {
            sVideoUserIds.clear();
        }
    }

    private static void clearResumeUserIds() {
        synchronized (sResumeUserIds) {
            sResumeUserIds.clear();
        }
    }

    /**
     * The copy and the clear happen under one lock, so no id added in between is lost.
     */
    public static Set<Integer> takeVideoUserIds() {
        synchronized (sVideoUserIds) {
            Set<Integer> cp = new HashSet<>(sVideoUserIds);
            sVideoUserIds.clear();
            return cp;
        }
    }

    /**
     * After the master's mic is given back in a video room, the videos kept for resuming are
     * announced again (40122009), so the room screen reopens them.
     */
    public static void resumeVideo() {
        if (!getResumeUserIds().isEmpty()) {
            MessageProxy.sendMessage(40122009, 0);
        }
    }

    /**
     * Does nothing for a user who is not displayed. The image arrives later through
     * onImageCaptured.
     */
    public static void requestImageCapture(int iUserId) {
        VideoDisplayingInfo displayingInfo = getDisplayingInfo(iUserId);
        if (displayingInfo != null) {
            LMVideoMgr.getInstance().requestDisplayingImageCapture(displayingInfo.getSsrc());
        }
    }

    public static VideoCallbackAdapter getCallback() { return sCallback; }

    /**
     * Flags and maps are reset first. stopSelfCapture then stops the engine capture and runs the
     * idle check against the now-empty state, so the session closes unless the master is
     * streaming.
     */
    public static void resetAll() {
        sSessionStarted = false;
        sFrontCamera = false;

        sSelfSharing = false;

        sCapturePending = true;
        sAudioVideoSync = false;

        stopAllDisplays();

        sCaptureInfoMap.clear();
        sDisplayingInfoMap.clear();

        clearResumeUserIds();
        clearVideoUserIds();

        stopSelfCapture();

        SsrcTimestampCache.INSTANCE.clear();
    }

    // ---- the same state under the names the room screens use ----

    /** Playing video over the mobile network was confirmed for this session (flag K). */
    private static boolean sFlagK;
    /** The user whose video the report dialog is about. */
    private static int sReportUserId;

    public static boolean isFlagK() {
        return sFlagK;
    }

    public static void setFlagK(boolean flag) {
        sFlagK = flag;
    }

    /**
     * This setter and the two below write the same flag.
     */
    public static void setMobileNetworkConfirmed(boolean confirmed) {
        setFlagK(confirmed);
    }

    public static void setAllowMobileVideo(boolean allowed) {
        setFlagK(allowed);
    }

    public static void setHasWarn4GForVideo(boolean warned) {
        setFlagK(warned);
    }

    public static void setReportUser(int userId) {
        sReportUserId = userId;
    }

    public static int getReportUser() {
        return sReportUserId;
    }

    /**
     * isVideoRoom and isActive both read sVideoEnabled.
     */
    public static boolean isVideoRoom() {
        return isVideoEnabled();
    }

    public static boolean isActive() {
        return isVideoEnabled();
    }

    public static void setActive(boolean active) {
        setVideoEnabled(active);
    }

    public static void setFullScreen(boolean fullScreen) {
        setVideoPanelOpen(fullScreen);
    }

    /**
     * isBusy, isPlaying and isLiveVideoOn all mean the master is capturing or at least one stream
     * is displayed.
     */
    public static boolean isBusy() {
        return hasVideoActive();
    }

    public static boolean isPlaying() {
        return hasVideoActive();
    }

    public static boolean isLiveVideoOn() {
        return hasVideoActive();
    }

    public static boolean isSelfLiveVideo() {
        return isSelfSharing();
    }

    public static boolean isPublishing() {
        return isSelfSharing();
    }

    public static boolean isCameraOn() {
        return isSelfSharing();
    }

    public static LMVideoMgr.CameraType getCapturingCamera2() {
        return getCapturingCamera();
    }

    public static int getVideoCount() {
        return getVideoUserCount();
    }

    public static List<Integer> getPendingVideoUserIds() {
        return getResumeUserIds();
    }

    public static void removeResumeUser(int userId) {
        removeResumeUserId(userId);
    }

    /**
     * Only ends the join transaction; nothing that is already displayed is stopped.
     */
    public static void cancelJoin(int userId) {
        TransactionManager.endTransaction("key_join_video" + userId, null);
    }

    /**
     * Ends the join transaction, then runs the full stop, including the server request.
     */
    public static void endDisplayTransaction(int userId) {
        TransactionManager.endTransaction("key_join_video" + userId, null);
        stopDisplayForUser(userId);
    }

    /**
     * Stops and forgets every display, without the idle session check.
     */
    public static void stopPlaying() {
        stopAllDisplays();
        sDisplayingInfoMap.clear();
    }

    /**
     * Same as resetAll.
     */
    public static void release() {
        resetAll();
    }
}
