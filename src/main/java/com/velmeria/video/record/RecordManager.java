/*
 * Process-wide singleton that starts and stops local recordings through FrameRecorder,
 * AudioCapture and the native VideoPortJni recorder, and reports back to one RecordListener. init
 * must succeed before most calls do anything. The public calls post their work to the main
 * handler, so recorder, state and the started flags change on that thread, while listener
 * callbacks are posted to the events handler. A camera recording runs startRecordWithAudio, then
 * startInternal (video, then audio), then VideoPortJni.StartRecord and
 * FrameRecorder.startWithOrientation, and sets state to 1. A screen recording runs
 * startScreenRecord, which asks for permission, then the host's onActivityResult, which starts the
 * native recorder and the projection and sets state to 2; stopRecord returns state to 0.
 */
package com.velmeria.video.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;

import com.velmeria.video.VideoPortJni;
import com.velmeria.video.base.VideoCapturer;
import com.velmeria.video.codec.CodecSupport;
import com.velmeria.video.camera.AudioCapture;
import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.util.DisplayUtils;
import com.velmeria.video.util.LooperManager;
import com.velmeria.video.util.VideoLog;

public class RecordManager implements VideoCapturer.SizeChangeListener {

    private static final RecordManager INSTANCE = new RecordManager();

    /**
     * Set once by init. Until then release, switchCamera, pauseRecord, resumeRecord, setParam,
     * setOverlayText, startRecord and startRecordWithAudio return early.
     */
    private boolean initialized = false;
    private Context context = null;
    private RecordListener listener = null;

    /**
     * Video side of a recording. It is created by startInternal or startScreenRecord and dropped
     * by stopRecord, by release or by a failed start.
     */
    private FrameRecorder recorder = null;
    /**
     * Audio capture, created by startInternal only when RecordParams are given and stopped and
     * cleared by stopInternal.
     */
    private AudioCapture screenCapture = null;

    /**
     * startRecordWithAudio skips startInternal when both flags are already set.
     */
    private boolean videoStarted = false;
    private boolean audioStarted = false;

    /**
     * 0 when idle, 1 after startRecordWithAudio starts a camera recording, and 2 after
     * onActivityResult starts a screen recording. Both starts report error 11 unless it is 0, and
     * only stopRecord resets it.
     */
    private int state = 0;

    private RecordManager() {

    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posts onStarted to the events thread for the listener present now; with no listener, nothing
     * is posted.
     */
    private void notifyStarted() {
        final RecordListener current = listener;
        if (current != null) {
            // The listener is read when the runnable is posted, not when it runs on the events
            // thread.
            LooperManager.getInstance().getEventsHandler().post(new Runnable() {
                @Override
                public void run() {
                    current.onStarted();
                }
            });
        }
    }

    /**
     * Also used for success: the code 0 is sent this way after a start goes through.
     */
    private void notifyError(final int errorCode) {
        final RecordListener current = listener;
        if (current != null) {
            LooperManager.getInstance().getEventsHandler().post(new Runnable() {
                @Override
                public void run() {
                    current.onError(errorCode);
                }
            });
        }
    }

    /**
     * Builds the missing parts of a recording on the main thread. If both recorder and
     * screenCapture already exist, it reports error 2 and still returns true. A nonzero result
     * from startCapture or start2 becomes the listener's error code. An audio failure also stops
     * and drops the video recorder, and false is returned only after the error has been reported.
     */
    private boolean startInternal(final LMVideoMgr.CaptureRequest request, LMVideoMgr.RtpPorts rtpPorts, final RecordParams params) {
        if (initialized == false) {
            return false;
        }

        if (recorder != null && screenCapture != null) {
            notifyError(2);
            return true;
        }

        if (recorder == null) {
            int[] width = new int[1];
            int[] height = new int[1];
            // The capture size comes from the resolution mode, while request.width and
            // request.height are passed on separately.
            DisplayUtils.getSizeForMode(request.resolutionType, width, height);

            recorder = new FrameRecorder(context, this);
            // Rendering on the request's renderer is switched off before the recorder starts
            // capturing from it.
            request.renderer.getRenderer().setRendering(false);
            int result = recorder.startCapture(request.renderer, request.frontCamera,
                    width[0], height[0], request.width, request.height, request.orientation,
                    rtpPorts.rtpPort, rtpPorts.rtcpPort);
            if (result != 0) {
                recorder = null;
                notifyError(result);
                VideoLog.error("startRecord error" + result);
                return false;
            }
            videoStarted = true;
        }

        if (params != null && screenCapture == null) {
            screenCapture = new AudioCapture();
            int result = screenCapture.start2(params.audioBitrate);

            if (result != 0) {
                recorder.stopRecording();
                recorder = null;
                screenCapture = null;
                notifyError(result);
                VideoLog.error("startRecord error" + result);
                return false;
            }
            audioStarted = true;
        }

        // Reports 0 whenever video is running, even if this call started nothing new.
        if (videoStarted == true) {
            notifyError(0);
        }

        return true;
    }

    /**
     * Stops capture and audio but keeps the recorder object, which callers null themselves.
     * Resetting both flags makes the next start build everything again.
     */
    private void stopInternal() {
        if (initialized == false) {
            return;
        }

        if (recorder != null) {
            recorder.stopRecording();
        }

        if (screenCapture != null) {
            screenCapture.stop();
            screenCapture = null;
        }

        videoStarted = false;
        audioStarted = false;
    }

    private void stopScreenCaptureInternal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (recorder != null) {
            recorder.stopScreenCapture();
        }
    }

    /**
     * Teardown runs on the main thread, and the listener is cleared on the events thread.
     * Callbacks already queued there still run, because each one holds its own captured listener.
     */
    public void release() {
        if (initialized == false) {
            return;
        }
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                stopInternal();
                recorder = null;
            }
        });

        if (listener != null) {
            LooperManager.getInstance().getEventsHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener = null;
                }
            });
        }
    }

    /**
     * Not gated on init. It stops the native recorder first, then capture, audio and any
     * projection, and returns state to 0 so a new start is accepted.
     */
    public void stopRecord() {
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VideoPortJni.StopRecord();
                stopInternal();
                stopScreenCaptureInternal();
                notifyStarted();
                recorder = null;
                state = 0;
                VideoLog.debug("stopRecord");

                if (listener != null) {
                    LooperManager.getInstance().getEventsHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener = null;
                        }
                    });
                }
            }
        });
    }

    public void switchCamera() {
        if (initialized == false) {
            return;
        }
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // videoStarted is read on the main thread, where startInternal and stopInternal
                // change it.
                if (videoStarted == false) {
                    return;
                }
                if (recorder != null) {
                    recorder.pauseCapture();
                }
            }
        });
    }

    /**
     * Called by the capturer when the playback size changes. The listener is read at call time and
     * notified on the events thread.
     */
    @Override
    public void onCapturePlaybackVideoSizeReset(final GLSurfaceView view, final int width, final int height) {
        final RecordListener current = listener;
        if (current != null) {
            LooperManager.getInstance().getEventsHandler().post(new Runnable() {
                @Override
                public void run() {
                    current.onSizeChanged(view, width, height);
                }
            });
        }
    }

    /**
     * synchronized, so only one caller can pass the check. A null context or a second call returns
     * false, and the context kept here is used for every FrameRecorder created later.
     */
    public synchronized boolean init(Context context) {
        if (initialized || context == null) {
            return false;
        }
        this.context = context;
        initialized = true;
        VideoPortJni.InitLog(Log.DEBUG, "", -1);
        VideoLog.info("LMVideoMgr init OK!");
        return true;
    }

    public void pauseRecord() {
        if (initialized == false) {
            return;
        }
        // Pauses the Java side first, which stops frames reaching either recording path, and then
        // the native recorder.
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    recorder.pauseRecord();
                }
                VideoPortJni.PauseRecord();
            }
        });
    }

    public void resumeRecord() {
        if (initialized == false) {
            return;
        }
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    recorder.resumeRecord();
                }
                VideoPortJni.ResumeRecord();
            }
        });
    }

    public void setParam(final int key, final float value) {
        if (initialized == false) {
            return;
        }
        // If no recorder exists when the post runs, the value is dropped.
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    recorder.setEffectParam(key, value);
                }
            }
        });
    }

    public void setOverlayText(final String text) {
        if (initialized == false) {
            return;
        }
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    recorder.setOverlayText(text);
                }
            }
        });
    }

    /**
     * 录制
     */
    public boolean startRecord(final LMVideoMgr.CaptureRequest request, final LMVideoMgr.RtpPorts rtpPorts, final RecordParams params, final RecordListener listener) {
        // Starts capture without the native file recorder and leaves state untouched. With codec
        // support, any resolution mode other than 5 becomes mode 6 with width 1200, which changes
        // the caller's request object. true only means the work was posted, and failures arrive
        // through onError.
        if (initialized == false) {
            return false;
        }
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                RecordManager.this.listener = listener;
                Boolean supported = false;
                if (CodecSupport.isSupported()) {
                    supported = true;
                }
                if (supported) {
                    if (request.resolutionType != 5) {
                        request.resolutionType = 6;
                        request.width = 1200;
                    }
                }
                startInternal(request, rtpPorts, params);
            }
        });
        return true;
    }

    /**
     * 录屏
     */
    public int startScreenRecord(final Activity activity, final RecordListener listener) {
        // Returns 12 below Lollipop and 13 without codec support, before posting anything; 0 only
        // means the work was posted. The posted work replaces any existing recorder with a new one
        // that has encoding on, and the permission result must come back through onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 12;
        }
        if (CodecSupport.isSupported() == false) {
            return 13;
        }
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                RecordManager.this.listener = listener;
                VideoLog.debug("tryRecordScreen " + recorder);
                recorder = new FrameRecorder(context, RecordManager.getInstance());
                recorder.setEncodingEnabled(true);
                recorder.requestScreenCapture(activity);
            }
        });
        return 0;
    }

    /**
     * 录制到指定路径
     */
    public boolean startRecordWithAudio(final String path, final LMVideoMgr.CaptureRequest request, final LMVideoMgr.RtpPorts rtpPorts, final RecordParams params, final RecordListener listener) {
        // The file's size and bitrates come from params, so without them nothing is started.
        if (initialized == false || params == null) {
            return false;
        }
        LooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                RecordManager.this.listener = listener;
                // A recording already in progress (state 1 or 2) is refused with error 11.
                if (state != 0) {
                    notifyError(11);
                    return;
                }

                Boolean supported = false;
                if (CodecSupport.isSupported()) {
                    supported = true;
                }
                if (supported) {
                    if (request.resolutionType != 5) {
                        request.resolutionType = 6;
                        request.width = 1200;
                    }
                }
                // startInternal is skipped when video and audio already run, e.g. after
                // startRecord with params; a false return means the error has already been
                // reported.
                if ((videoStarted && audioStarted) || startInternal(request, rtpPorts, params)) {
                    int[] width = new int[1];
                    int[] height = new int[1];
                    DisplayUtils.getSizeForMode(request.resolutionType, width, height);
                    // In landscape the mode's size is swapped, so a mode of W x H is passed as H x
                    // W.
                    if (request.orientation == LMVideoMgr.UiOrientation.kUIOrientationLandscape ||
                            request.orientation == LMVideoMgr.UiOrientation.kUIOrientationReverseLandscape) {
                        int swap = width[0];
                        width[0] = height[0];
                        height[0] = swap;
                    }
                    // request.width is multiplied by 1000, which gives 1200000 after the codec
                    // override above.
                    VideoPortJni.StartRecord(path, width[0], height[0], request.width * 1000, request.height, params.videoWidth, params.videoHeight, params.videoBitrate, 0, "", "", "", 0);
                    // Encoding is switched on only with codec support. FrameRecorder then sends
                    // hardware-encoded frames through RecordH264Frame; otherwise it sends I420
                    // frames through RecordI420Frame.
                    recorder.startWithOrientation(supported, request.orientation);

                    state = 1;
                    VideoLog.debug("startRecord succ");
                }
            }
        });
        return true;
    }

    /**
     * Must be called from the host activity's onActivityResult. It returns 12 or 13 as
     * startScreenRecord does, 9 unless this is a granted 8080 request, and 0 once the start is
     * posted; errors 11 and 4 come later through onError.
     */
    public int onActivityResult(final int requestCode, final int resultCode, final Intent data, final String path,
                                final int videoBitrate, final int audioBitrate, final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 12;
        }
        if (CodecSupport.isSupported() == false) {
            return 13;
        }
        if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            LooperManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (state != 0) {
                        notifyError(11);
                        return;
                    }
                    if (recorder == null) {
                        notifyError(4);
                        return;
                    }

                    // The capture width is fixed at 528 and the height follows the screen's
                    // aspect, rounded down to a multiple of 16. With a display width of 1080 and a
                    // screen height of 1920, 528*1920/1080 = 938.67 truncates to 938 and then
                    // becomes 928.
                    int capWidth = 528;
                    float displayWidth = DisplayUtils.getDisplayWidth(context);

                    int capHeight = (int) (capWidth * (DisplayUtils.getScreenHeight(context) / displayWidth));
                    if (capHeight % 16 != 0) {
                        capHeight = (capHeight / 16) * 16;
                    }

                    state = 2;
                    VideoPortJni.StartRecord(path, capHeight, capWidth, videoBitrate, 15, 16000, 16000, 1, 0, "", "", "", 1);
                    recorder.startScreenCapture(data, videoBitrate, audioBitrate, capWidth, capHeight);
                    notifyError(0);
                }
            });
            return 0;
        }
        return 9;
    }

    /**
     * Callbacks are always posted to the events handler's thread. onError receives 0 after a start
     * goes through, the codes 2, 4 and 11 from this class, or a nonzero result from startCapture
     * or AudioCapture.start2.
     */
    public interface RecordListener {
        void onStarted();

        void onError(int errorCode);

        void onSizeChanged(GLSurfaceView renderer, int w, int h);
    }

    /**
     * The video size and bitrate go to the native StartRecord and audioBitrate goes to
     * AudioCapture.start2. With no params, startInternal starts video only.
     */
    public static class RecordParams {
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int audioBitrate;
    }
}
