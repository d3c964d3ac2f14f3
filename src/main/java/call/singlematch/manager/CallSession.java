/*
 * Keeps the state of a one-to-one random video call in static fields and drives the LMVideoMgr
 * engine from it. Local capture and remote display each take two steps. First a request goes out
 * through RandomCallRequests, and a TransactionManager transaction under a fixed key waits up to
 * 15 s for the server reply, which SingleMatchResponseHandler delivers by ending that key. If the
 * reply is valid, the UI thread starts the engine session when needed, then the capture or the
 * display. The session is shared and is closed by stopVideoSessionIfNeeded only once no capture
 * and no display remain. init must run first because it builds the engine callback that every
 * session start passes in.
 */
package call.singlematch.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.SparseArray;

import app.request.RandomCallRequests;

import app.AppContextHolder;

import call.singlematch.widget.VideoView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;

import common.config.AppSettings;
import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;
import media.video.model.VideoDisplayingInfo;
import media.video.model.VideoSessionInfo;
import app.video.BeautyModelConfig;
import app.video.VideoCallbackAdapter;
import app.video.VideoUiHelper;

public class CallSession {

    /**
     * Active remote displays keyed by user id, because startDisplay stores each entry under that
     * id. The session is closed only once this is empty.
     */
    private static final SparseArray<VideoDisplayingInfo> videoDisplayInfos = new SparseArray<>();
    @SuppressWarnings("unused")
    private static final ArrayList<Integer> displayInitErrorCodes = new ArrayList<>();
    /**
     * Shared by startMatchTimer and updateInviteTimer. Each cancels whatever task is stored here
     * before scheduling its own, so at most one of the two countdowns runs at a time.
     */
    private static TaskScheduler inviteTimer;
    /**
     * Starts true, but init sets it false. After that the engine callback and
     * stopVideoSessionIfNeeded keep it in line with the real session.
     */
    private static boolean videoSessionStarted = true;
    /**
     * Camera preference applied to the next capture request. The switch methods also flip the live
     * camera when needed.
     */
    private static boolean frontCamera = true;
    /**
     * Set once a valid capture reply is handled. Cleared by stopSelfCapture or by the engine's
     * capture-stopped callback, and it guards stopSelfCapture against a second stop.
     */
    private static boolean selfCapturing;
    private static boolean callAccepted;
    private static int peerUserId;
    /**
     * Match countdown length in seconds, set through SingleMatchResponseHandler.onDeleteById. Read
     * by the match timer and by isMatchTimeout.
     */
    private static int matchDurationSeconds = 0;
    private static boolean inviteSent;
    /**
     * Zero means no match timer has started since reset, and isMatchTimeout returns false in that
     * case.
     */
    private static long matchStartTime = 0;
    private static long inviteStartTime = 0;
    /**
     * Ssrc of the remote stream the engine last reported as displaying, or 0. captureSnapshot
     * requests a frame only when this is non-zero.
     */
    private static long displayingSsrc = 0;
    private static int masterUserId;


    /**
     * 初始化
     */
    public static void init(Context context) {
        // Flags are reset before engine setup, so the process starts with no session and no
        // capture recorded.
        CallSession.videoSessionStarted = false;
        CallSession.frontCamera = true;
        CallSession.selfCapturing = false;

        LMVideoMgr.getInstance().init(context);
        LMVideoMgr.getInstance().initBreakpad(StoragePaths.cacheFile("dump"));
        LMVideoMgr.getInstance().initLog(3, 3, StoragePaths.videoLogFile());

        // Built once here and passed to every startVideoSession call, which is why init has to
        // come before any capture or display.
        videoCallback = new VideoCallbackAdapter() {

            @Override
            public void onAlivePacketTimeout() {
                logDebug("onAlivePacketTimeOut");
                logDebug("stopVideoSession");
                // On a keep-alive timeout the session is stopped first. Then local capture and
                // each remote display are released.
                LMVideoMgr.getInstance().stopVideoSession();
                stopSelfCapture();

                for (int i = 0; i < videoDisplayInfos.size(); i++) {
                    VideoDisplayingInfo displayingInfo = videoDisplayInfos.valueAt(i);
                    if (displayingInfo != null) {
                        stopDisplayForUser(displayingInfo.getUserId());
                    }
                }
            }


            @Override
            public void onSessionStarted(int errorCode) {
                logDebug("onVideoSessionStarted i = " + errorCode);
                // Codes 0 and 2 both count as a started session. Any other code leaves the flag
                // false, so the next valid reply tries to start the session again.
                if (errorCode == 0 ||
                        errorCode == 2) {
                    videoSessionStarted = true;
                } else {
                    videoSessionStarted = false;
                }
            }


            @Override
            public void onCaptureStarted(int errorCode) {
                logDebug("onVideoCaptureStarted, result = " + errorCode);
                // Any code other than 0 or 2 undoes the capture, and stopSelfCapture also tells
                // the server.
                if (errorCode != 0 &&
                        errorCode != 2) {
                    stopSelfCapture();
                }
            }


            @Override
            public void onCaptureStopped() {
                // Cleared here as well as in stopSelfCapture, so a stop that comes from the engine
                // also resets the flag.
                selfCapturing = false;
                logDebug("onVideoCaptureStopped");
            }


            @Override
            public void onCapturePlaybackVideoSizeReset(GLSurfaceView i, int width, int height) {
                logDebug("onCapturePlaybackVideoSizeReset width = " + width + " ,height = " + height);
            }


            @Override
            public void onCaptureLostRateUpdated(float v) {
            }


            @Override
            public void onVideoInfoUpdated(String address, int port, boolean firstRemoteFlag, boolean firstLocalFlag) {
            }


            @Override
            public void onVideoSizeChanged(GLSurfaceView renderer, long streamSsrc, int width, int height) {
                logDebug("onDisplayVideoSizeReset streamSsrc = " + streamSsrc + " ,width = " + width + " ,height = " + height);

            }

            @Override
            public void onSessionStopped() {
                logDebug("onVideoSessionStopped");
                videoSessionStarted = false;
            }


            @Override
            public void onDisplayStopped(long ssrc) {
                logDebug("onVideoDisplayStopped");
                // Reset to 0 so that captureSnapshot stops requesting frames from a stream that is
                // no longer shown.
                displayingSsrc = 0;
            }


            @Override
            public void onDisplayStarted(long ssrc, int errorCode) {
                logDebug("onVideoDisplayStarted, result = " + errorCode);
                // Recorded even when the start fails. In that case the display with this ssrc is
                // torn down and the error code is formatted into a toast.
                displayingSsrc = ssrc;

                if (errorCode != 0 &&
                        errorCode != 2) {
                    for (int i = 0; i < videoDisplayInfos.size(); i++) {
                        VideoDisplayingInfo displayingInfo = videoDisplayInfos.valueAt(i);
                        if (displayingInfo.getSsrc() == ssrc) {
                            stopDisplayForUser(displayingInfo.getUserId());
                        }
                    }

                    ToastUtil.showToast(String.format(
                            AppContextHolder.getApplication().getString(
                                    R.string.chat_room_live_video_lmv_error), errorCode));
                    logDebug("onVideoDisplayStarted, ssrc = " + ssrc);
                }
            }


            @Override
            public void onImageCaptured(long ssrc, Bitmap bitmap) {
                // Ends the transaction that captureSnapshot opened under the same ssrc-based key,
                // and hands it the captured frame.
                TransactionManager.endTransaction("VideoSnapshot_" + ssrc, bitmap);
            }


            @Override
            public void onPlayStreamLostRateUpdated(long uiSsrc, float fLostRate, float fDelayTime) {
            }
        };
    }

    /**
     * Broadcasts the seconds left once per second, with the first broadcast at once. For example,
     * with 30 s and 12400 ms elapsed, left = 30 - 12 = 18. When left drops to 0 or below, the task
     * cancels itself but still sends that final value.
     */
    public static void startMatchTimer() {
        matchStartTime = System.currentTimeMillis();
        // Replaces any running timer, the invite timer included, since both share this field.
        if (inviteTimer != null) {
            inviteTimer.cancelScheduled();
            inviteTimer = null;
        }
        inviteTimer = new TaskScheduler();
        inviteTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - matchStartTime;
                int left = (int) (matchDurationSeconds - (interval / 1000));
                if (left <= 0) {
                    inviteTimer.cancelScheduled();
                    inviteTimer = null;
                }
                MessageProxy.sendMessage(40260047, left);
            }
        }, 0, 1000);
    }

    /**
     * Capture always restarts on the front camera, which discards an earlier switch to the back
     * camera.
     */
    public static void startCapture(final int remoteUserId, final VideoView videoView) {
        frontCamera = true;
        doStartCapture(remoteUserId, videoView);
    }

    /**
     * Type 1 marks the invite as sent and starts its timeout. Every type is forwarded to the
     * server, including the 0 that the timeout sends.
     */
    public static void handleInviteResponse(int type) {
        if (type == 1) {
            setInviteSent(true);
            updateInviteTimer(true);
        }
        RandomCallRequests.secretVideoInvite(type);
    }

    /**
     * With true, schedules a check every second. Once more than 60000 ms have passed, it clears
     * the invite flag, sends a type-0 response, shows the timeout toast and broadcasts 0. With
     * false, it cancels the timer and broadcasts 0.
     */
    public static void updateInviteTimer(boolean startOrStop) {
        if (inviteTimer != null) {
            inviteTimer.cancelScheduled();
            inviteTimer = null;
        }

        if (startOrStop) {
            inviteStartTime = System.currentTimeMillis();
            inviteTimer = new TaskScheduler();
            inviteTimer.schedulePeriodic(new TimerTask() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    long interval = currentTime - inviteStartTime;
                    if (interval > 60000) {
                        inviteTimer.cancelScheduled();
                        inviteTimer = null;
                        inviteSent = false;
                        // Type 0 does not start a new timer here, since only type 1 does that.
                        handleInviteResponse(0);
                        ToastUtil.showToast(R.string.video_invite_was_timeout);
                        MessageProxy.sendMessage(40260047, 0);
                    }

                }
            }, 0, 1000);
        } else {
            inviteStartTime = 0;
            MessageProxy.sendMessage(40260047, 0);
        }
    }

    public static void setPeerUserId(int peerUserId) {
        CallSession.peerUserId = peerUserId;
    }

    public static void setMasterUserId(int masterUserId) {
        CallSession.masterUserId = masterUserId;
    }

    /**
     * Package-private, so only code in this package, such as the response handler, sets the
     * duration.
     */
    static void setMatchDurationSeconds(int seconds) {
        matchDurationSeconds = seconds;
    }

    public static void setInviteSent(boolean inviteSent) {
        CallSession.inviteSent = inviteSent;
    }

    public static void setCallAccepted(boolean accepted) {
        callAccepted = accepted;
    }

    /**
     * Does nothing without a view. The server request is sent only when newTransaction reports a
     * new transaction, so a call made while one is pending does not send it again. The reply comes
     * through SingleMatchResponseHandler.onMediaState ending this key, and if 15 s pass without
     * it, capture is stopped.
     */
    private static void doStartCapture(final int userId, final VideoView videoView) {
        if (videoView == null) {
            return;
        }

        if (!TransactionManager.newTransaction("key_single_match_start_video", null, 15 * 1000, new ClientTransaction.SimpleTransactionListener() {

            @Override
            public void onTransactionCompleted(Object uniqueKey, Object response) {
                if (response != null) {
                    final CaptureInfo captureInfo = (CaptureInfo) response;
                    // A null or invalid reply changes nothing here.
                    if (captureInfo.isValid()) {
                        // Engine calls run on the UI thread. The session is started, if none is
                        // running, before the capture request is built.
                        Dispatcher.runOnUiThread(() -> {
                            selfCapturing = true;
                            startVideoSessionIfNeeded(captureInfo);

                            LMVideoMgr.CaptureRequest captureRequest = new LMVideoMgr.CaptureRequest();
                            LogUtil.info("SingleMatchVideoManager", "onTransactionCompleted videoview = " + videoView.getVideoView());
                            captureRequest.renderer = videoView.getVideoView();
                            captureRequest.resolutionType = captureInfo.getResolutionType();
                            captureRequest.payloadType = captureInfo.getPayloadType();
                            captureRequest.width = captureInfo.getWidth();
                            captureRequest.height = captureInfo.getHeight();
                            // 默认使用前置摄像头
                            captureRequest.frontCamera = frontCamera;
                            // Hardware encoding is on only when the flag equals 1; any other value
                            // leaves it off.
                            captureRequest.useHardwareEncoder = captureInfo.getHardwareEncodeFlag() == 1;
                            captureRequest.orientation = VideoUiHelper.codeToOrientation(AppSettings.getVideoOrientationMode());

                            LMVideoMgr.PreviewType previewType = LMVideoMgr.PreviewType.kVideoPreviewSmall;
                            LMVideoMgr.getInstance().startVideoCapture(captureRequest, BeautyModelConfig.getBeautyModels(), previewType);

                            LMVideoMgr.getInstance().setBeautyLevel(2);
                        });
                    }
                }
            }

            @Override
            public void onTransactionTimeout(Object uniqueKey) {
                stopSelfCapture();
            }
        }).isRepeated()) {
            RandomCallRequests.startSecretVideoCapture(userId);
        }
    }


    /**
     * Starts the engine session only when none is running and the reply is valid. Capture and
     * display replies both come through here, so whichever arrives first opens the session. The
     * audio port is fixed at 0.
     */
    public static void startVideoSessionIfNeeded(VideoSessionInfo info) {
        if (!videoSessionStarted && info.isValid()) {
            LMVideoMgr.SessionConfig sessionConfig = new LMVideoMgr.SessionConfig();
            sessionConfig.serverIp = info.getServerIp();
            sessionConfig.serverPort = info.getServerPort();
            sessionConfig.audioPort = 0;
            sessionConfig.userId = info.getUserId();
            logDebug("startVideoSession");

            LMVideoMgr.getInstance().startVideoSession(sessionConfig, videoCallback, info.getSessionKey());
        }
    }

    /**
     * Stops each remote display, telling the server once per entry, then empties the map so
     * stopVideoSessionIfNeeded can close the session if capture is off too.
     */
    public static void stopAllDisplays() {
        for (int i = 0; i < videoDisplayInfos.size(); i++) {
            VideoDisplayingInfo displayingInfo = videoDisplayInfos.valueAt(i);
            if (displayingInfo != null) {
                LMVideoMgr.getInstance().stopVideoDisplay(displayingInfo.getSsrc());
                RandomCallRequests.stopSecretVideoDisplay();
            }
        }
        videoDisplayInfos.clear();

        stopVideoSessionIfNeeded();
    }

    /**
     * 停止自己捕获.
     */
    public static void stopSelfCapture() {
        // Guarded so the engine and the server are told only once per capture.
        if (selfCapturing) {
            LMVideoMgr.getInstance().stopVideoCapture(AppContextHolder.getApplication());
            RandomCallRequests.stopSecretVideoCapture();
            selfCapturing = false;
        }
    }

    /**
     * Linear search over the values by user id. If nothing matches, only the session check runs.
     */
    public static void stopDisplayForUser(int userid) {
        // find display session id by user id
        VideoDisplayingInfo displayingInfo = null;
        for (int i = 0; i < videoDisplayInfos.size(); i++) {
            VideoDisplayingInfo v = videoDisplayInfos.valueAt(i);
            if (v.getUserId() == userid) {
                displayingInfo = v;
                break;
            }
        }

        if (displayingInfo != null) {
            videoDisplayInfos.remove(displayingInfo.getUserId());
            LMVideoMgr.getInstance().stopVideoDisplay(displayingInfo.getSsrc());
            RandomCallRequests.stopSecretVideoDisplay();
        }
        stopVideoSessionIfNeeded();
    }

    /**
     * 停止视频会话.
     */
    public static void stopVideoSessionIfNeeded() {
        // Logs the calling stack, which shows which path asked to close the session.
        LogUtil.logStack("SingleMatchVideoManager");
        logDebug("stopVideoSessionIfNeed called, sIsVideoSessionStarted = " + videoSessionStarted
                + ", sIsSelfSharingVideo = " + selfCapturing
                + ", sVideoPlayingInfos.size() = " + videoDisplayInfos.size());
        // The session is kept while local capture or any remote display still uses it.
        if (videoSessionStarted && !selfCapturing && videoDisplayInfos.size() == 0) {
            logDebug("stopVideoSession");
            LMVideoMgr.getInstance().stopVideoSession();
            videoSessionStarted = false;
        }
    }

    /**
     * Records the preference even when not capturing. toggleCamera flips the live camera, so it is
     * called only when the engine reports the other camera.
     */
    public static void switchToBackCamera() {
        frontCamera = false;

        if (selfCapturing && getCapturingCamera() != LMVideoMgr.CameraType.kCameraBack) {
            LMVideoMgr.getInstance().toggleCamera();
        }
    }

    public static void switchToFrontCamera() {
        frontCamera = true;

        if (selfCapturing && getCapturingCamera() != LMVideoMgr.CameraType.kCameraFront) {
            LMVideoMgr.getInstance().toggleCamera();
        }
    }

    public static boolean isCallAccepted() {
        return callAccepted;
    }

    /**
     * For example, with a 30 s duration and 30500 ms elapsed, 30500 > 30000, so this returns true.
     */
    public static boolean isMatchTimeout() {
        if (matchStartTime == 0) {
            return false;
        }
        long current = System.currentTimeMillis();
        long intervalInMilli = current - matchStartTime;
        return intervalInMilli > matchDurationSeconds * 1000;
    }

    public static LMVideoMgr.CameraType getCapturingCamera() {
        return LMVideoMgr.getInstance().getCapturingCamera();
    }

    public static int getPeerUserId() {
        return peerUserId;
    }

    public static int getMasterUserId() {
        return masterUserId;
    }



    /**
     * Runs on a background thread and blocks there until a frame arrives, the 5 s transaction
     * times out, or the 10 s wait ends. The callback gets a two-slot array: slot 0 holds the
     * peer's displayed frame or null, and slot 1 stays null. No frame is requested unless there is
     * a peer and a displaying stream.
     */
    public static void captureSnapshot(SnapshotCallback callback) {
        Dispatcher.runOnCommonThread(() -> {

            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final Bitmap[] bitmaps = new Bitmap[2];
            bitmaps[0] = null;
            bitmaps[1] = null;

            if (peerUserId > 0 && displayingSsrc != 0) {
                // The key matches the one onImageCaptured ends, so the engine's bitmap completes
                // this transaction.
                TransactionManager.newTransaction("VideoSnapshot_" + displayingSsrc, null, 5000,
                        new ClientTransaction.TransactionListener() {
                            @Override
                            public void onTransactionCreated(Object uniqueKey, boolean result) {

                            }

                            @Override
                            public void onTransactionCompleted(Object uniqueKey, Object response) {
                                LogUtil.info("tovi-bitmap", uniqueKey + "_onTransactionCompleted");
                                bitmaps[0] = (Bitmap) response;
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onTransactionTimeout(Object uniqueKey) {
                                LogUtil.info("tovi-bitmap", uniqueKey + "_onTransactionTimeout");
                                countDownLatch.countDown();
                            }
                        });
                LMVideoMgr.getInstance().requestDisplayingImageCapture(displayingSsrc);
            } else {
                // Counts down at once, so the wait below returns immediately with empty slots.
                countDownLatch.countDown();
            }

            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
                LogUtil.info("tovi-bitmap", "countDownLatch.await end");
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so the callback runs even when the wait is interrupted.
                callback.onResult(bitmaps);
            }
        });
    }

    public static boolean isInviteSent() {
        return inviteSent;
    }

    /**
     * 判断是否有活跃用户（可能是自己，可能是别人）。
     */
    public static boolean hasActiveUser() {
        // True when either the peer id or the master id is set. reset clears both.
        if (peerUserId > 0 || masterUserId > 0) {
            return true;
        }
        return false;
    }

    private static VideoCallbackAdapter videoCallback;

    /**
     * Compares stored values by user id rather than looking up the key.
     */
    public static boolean isDisplayingUser(int userId) {
        if (videoDisplayInfos.size() > 0) {
            for (int index = 0; index < videoDisplayInfos.size(); index++) {
                if (videoDisplayInfos.valueAt(index).getUserId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void logDebug(String message) {
        LogUtil.info("SingleMatchVideoManager", message);
    }

    /**
     * Clears the ids and timestamps, then stops capture before displays so that stopAllDisplays
     * can close the session. inviteTimer, callAccepted and matchDurationSeconds are not touched.
     */
    public static void reset() {
        peerUserId = 0;
        masterUserId = 0;
        displayingSsrc = 0;
        matchStartTime = 0;
        inviteSent = false;
        frontCamera = true;
        stopSelfCapture();
        stopAllDisplays();
    }


    /**
     * Re-requests the display for a user. startDisplay skips it if that user is still in the map.
     */
    public static void restoreVideoDisplay(int userId, VideoView videoView) {
        if (videoView == null) {
            return;
        }
        logDebug("restoreVideoDisplay");
        startDisplay(userId, videoView);
    }

    /**
     * Without a view, capture is stopped. Otherwise the running capture is moved to the new view
     * without a new server request.
     */
    public static void resumeVideoCapture(VideoView videoView) {
        if (videoView == null) {
            stopSelfCapture();
            return;
        }
        logDebug("resumeVideoCapture");
        LMVideoMgr.PreviewType previewType = LMVideoMgr.PreviewType.kVideoPreviewSmall;
        LMVideoMgr.getInstance().resetCaptureVideoView(videoView.getVideoView(), previewType);
    }

    /**
     * Skips users already displayed, user id 0 and a missing view. Like doStartCapture, it sends
     * the request only for a new transaction and waits 15 s for onDetailChanged to end it. On
     * timeout, the display for that user is stopped.
     */
    public static void startDisplay(final int userId, final VideoView videoView) {
        if (isDisplayingUser(userId) || videoView == null || userId == 0) {
            return;
        }
        if (!TransactionManager.newTransaction(
                "key_single_match_join_video", null, 15 * 1000,
                new ClientTransaction.SimpleTransactionListener() {

                    @Override
                    public void onTransactionCompleted(Object uniqueKey, Object response) {
                        if (response != null) {
                            VideoDisplayInfoNew videoDisplayInfoNew = (VideoDisplayInfoNew) response;
                            logDebug("VideoDisplayInfoNew: " + videoDisplayInfoNew);
                            VideoDisplayingInfo displayingInfo = videoDisplayInfoNew.getDisplayingInfo(userId);
                            logDebug("VideoDisplayingInfo: " + displayingInfo);

                            if (displayingInfo != null && videoDisplayInfoNew.isValid()) {
                                Dispatcher.runOnUiThread(() -> {
                                    startVideoSessionIfNeeded(videoDisplayInfoNew);
                                    LMVideoMgr.DisplayRequest displayRequest = new LMVideoMgr.DisplayRequest();
                                    displayRequest.ssrc = displayingInfo.getSsrc();
                                    displayRequest.renderer = videoView.getVideoView();
                                    displayRequest.useHardwareDecoder = videoDisplayInfoNew.getHardwareDecodeFlag() == 1;
                                    LMVideoMgr.getInstance().startVideoDisplay(displayRequest);

                                    // A renderer tag of 0 selects the full H264 display type; any
                                    // other tag selects the small one.
                                    if (displayRequest.renderer.getTag() == (Integer) 0) {
                                        LMVideoMgr.getInstance().changeDisplayType(displayRequest.ssrc, LMVideoMgr.DisplayType.kVideoDisplayTypeH264);
                                    } else {
                                        LMVideoMgr.getInstance().changeDisplayType(displayRequest.ssrc, LMVideoMgr.DisplayType.kVideoDisplayTypeH264Small);
                                    }

                                    // The user is stored only after the engine call, so
                                    // isDisplayingUser stays false until the reply has been
                                    // handled.
                                    videoDisplayInfos.put(userId, displayingInfo);
                                    logDebug("startVideoDisplay  userId =" + userId);
                                });
                            }
                        }
                    }

                    @Override
                    public void onTransactionTimeout(Object uniqueKey) {
                        stopDisplayForUser(userId);
                    }
                }).isRepeated()) {
            RandomCallRequests.startSecretVideoDisplay();
        }
    }


    /**
     * Receives the array that captureSnapshot builds, on that method's background thread.
     */
    public interface SnapshotCallback {
        void onResult(Bitmap[] bitmaps);
    }

}
