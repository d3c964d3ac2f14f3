/*
 * Opens a device camera through the legacy Camera API, picks a preview size and fps range close to
 * the request, and hands each NV21 preview frame to a FrameListener. open checks the request,
 * bounds fps, opens and configures the device and queues four preallocated buffers. startPreview
 * then attaches a SurfaceTexture and the buffered callback; each delivered buffer goes to the
 * listener and straight back to the camera. stop ends the preview, releases the device and drops
 * the buffers and listener. The running flag blocks a second open, and previewing decides whether
 * stopPreview touches the device.
 */
package com.velmeria.video.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.util.VideoLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class CameraManager {
    /**
     * Null whenever no device is open; the failure returns in openCameraDevice release it and null
     * it first.
     */
    public Camera camera;
    private SurfaceTexture surfaceTexture;
    /**
     * Four buffers of previewWidth*previewHeight*3/2 bytes, the size of one NV21 frame. The camera
     * fills them in turn, so frames arrive without a fresh array each time.
     */
    private byte[] callbackBuffer1 = null;
    private byte[] callbackBuffer2 = null;
    private byte[] callbackBuffer3 = null;
    private byte[] callbackBuffer4 = null;

    private boolean usingFrontCamera = false;
    /**
     * Sensor mounting angle in degrees, read from CameraInfo for the index that was opened.
     */
    private int cameraOrientation;
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Holds the chosen fps range and is then overwritten with the range the parameters report.
     * Values are frames per second times 1000, as the Camera API uses.
     */
    private int[] fpsRange = new int[2];
    /**
     * Target rate that open sets before each device open; openCameraDevice multiplies it by 1000
     * to compare against range bounds.
     */
    private int maxFps = 15;
    /**
     * Set only after open fully succeeds; while set, open returns 2, and only then does stop tear
     * anything down.
     */
    private boolean running = false;
    private boolean previewing = false;
    private FrameListener listener = null;
    private PreviewCallbackHandler previewCallback = null;

    /**
     * Returns the first back-facing index, or -1 when none exists or when any CameraInfo query
     * throws, even if a later index would match.
     */
    private static int findBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        int backCameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
                VideoLog.error("getCameraInfo failed on index " + i + e.toString());
                return -1;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
                break;
            }
        }
        return backCameraId;
    }

    /**
     * Same scan as findBackCamera, matching the front-facing lens instead.
     */
    private static int findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        int backCameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
                VideoLog.error("getCameraInfo failed on index " + i + e.toString());
                return -1;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                backCameraId = i;
                break;
            }
        }
        return backCameraId;
    }

    /**
     * Rescans all cameras on each call. For example, a device with only a front camera yields back
     * -1 and front 0, hence kCameraFront.
     */
    public static LMVideoMgr.CameraType getCameraType() {
        boolean hasBackCamera = (findBackCamera() >= 0);
        boolean hasFrontCamera = (findFrontCamera() >= 0);

        if (hasBackCamera && hasFrontCamera) {
            return LMVideoMgr.CameraType.kCameraBackAndFront;
        }

        if (hasBackCamera) {
            return LMVideoMgr.CameraType.kCameraBack;
        }

        if (hasFrontCamera) {
            return LMVideoMgr.CameraType.kCameraFront;
        }

        return LMVideoMgr.CameraType.kCameraNone;
    }

    /**
     * Relies on previewWidth and previewHeight already being chosen; 1280x720 gives 1382400 bytes
     * per buffer. Catching Error lets an OutOfMemoryError drop all four buffers and return false
     * instead of ending the thread.
     */
    private boolean allocateBuffers() {
        int size;
        try {
            if (callbackBuffer1 != null) {
                callbackBuffer1 = null;
            }
            size = previewWidth * previewHeight * 3 / 2;
            callbackBuffer1 = new byte[size];

            if (callbackBuffer2 != null) {
                callbackBuffer2 = null;
            }
            size = previewWidth * previewHeight * 3 / 2;
            callbackBuffer2 = new byte[size];

            if (callbackBuffer3 != null) {
                callbackBuffer3 = null;
            }
            size = previewWidth * previewHeight * 3 / 2;
            callbackBuffer3 = new byte[size];

            if (callbackBuffer4 != null) {
                callbackBuffer4 = null;
            }
            size = previewWidth * previewHeight * 3 / 2;
            callbackBuffer4 = new byte[size];

            return true;
        } catch (Error e) {
            VideoLog.error("Preview buffers malloc failed!");
            if (callbackBuffer1 != null) {
                callbackBuffer1 = null;
            }
            if (callbackBuffer2 != null) {
                callbackBuffer2 = null;
            }
            if (callbackBuffer3 != null) {
                callbackBuffer3 = null;
            }
            if (callbackBuffer4 != null) {
                callbackBuffer4 = null;
            }
            return false;
        }
    }

    /**
     * Opens a lens, then chooses the preview size, format, fps range and focus mode. It returns
     * false with camera null after each failure it checks.
     */
    private boolean openCameraDevice(int expectedWidth, int expectedHeight, boolean wantFrontCamera) {
        int cameraIndex = -1;
        boolean support1280x720 = false;
        boolean support640x480 = false;
        // Asking for the front lens falls back to the back one when no front camera is found. Not
        // asking tries only the back lens, so a front-only device fails.
        if (wantFrontCamera) {
            cameraIndex = findFrontCamera();
            if (cameraIndex >= 0) {
                long cost = System.currentTimeMillis();
                try {
                    camera = Camera.open(cameraIndex);
                } catch (RuntimeException e) {
                    VideoLog.error("Front camera open failed! " + e.getMessage());
                    camera = null;
                    return false;
                }
                // Records which lens actually opened, which can differ from wantFrontCamera after
                // the fallback.
                usingFrontCamera = true;
                VideoLog.debug("Front camera(" + cameraIndex + ") opened!" + "Cost " + (System.currentTimeMillis() - cost) + " ms");
            } else {
                cameraIndex = findBackCamera();
                if (cameraIndex < 0) {
                    cameraIndex = findFrontCamera();
                    if (cameraIndex < 0) {
                        return false;
                    } else {
                        long cost = System.currentTimeMillis();
                        try {
                            camera = Camera.open(cameraIndex);
                        } catch (RuntimeException e) {
                            VideoLog.error("Front camera open failed!" + e.getMessage());
                            camera = null;
                            return false;
                        }
                        usingFrontCamera = true;
                        VideoLog.debug("Front camera(" + cameraIndex + ") opened!" + "Cost " + (System.currentTimeMillis() - cost) + " ms");
                    }
                } else {
                    long cost = System.currentTimeMillis();
                    try {
                        camera = Camera.open(cameraIndex);
                    } catch (RuntimeException e) {
                        VideoLog.error("Back camera open failed!" + e.getMessage());
                        camera = null;
                        return false;
                    }
                    usingFrontCamera = false;
                    VideoLog.debug("Back camera(" + cameraIndex + ") opened!" + "Cost " + (System.currentTimeMillis() - cost) + " ms");
                }
            }
        } else {
            cameraIndex = findBackCamera();
            if (cameraIndex < 0) {
                return false;
            } else {
                long cost = System.currentTimeMillis();
                try {
                    camera = Camera.open(cameraIndex);
                } catch (RuntimeException e) {
                    VideoLog.error("Back camera open failed!" + e.getMessage());
                    camera = null;
                    return false;
                }
                usingFrontCamera = false;
                VideoLog.debug("Back camera(" + cameraIndex + ") opened!" + "Cost " + (System.currentTimeMillis() - cost) + " ms");
            }
        }

        if (camera == null) {
            VideoLog.error("Open camera failed, usingFrontCamera = " + wantFrontCamera + " cameraIndex = " + cameraIndex);
            return false;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, cameraInfo);
        cameraOrientation = cameraInfo.orientation;

        // Keeps the supported size whose pixel count is closest to the requested area among sizes
        // at least as wide and as tall as requested. The strict comparison keeps the earlier entry
        // on ties.
        int expectedSize = expectedWidth * expectedHeight;
        int chosenIndex = -1;
        int mi = Integer.MAX_VALUE;
        int chosenWidth = 0;
        int chosenHeight = 0;
        Camera.Parameters params;
        try {
            params = camera.getParameters();
        } catch (RuntimeException e) {
            VideoLog.error("Camera getParameters failed!");
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
        // A null list fails here; an empty list leaves chosenIndex at -1 and fails below.
        List<Camera.Size> sizeList = params.getSupportedPreviewSizes();
        if (null == sizeList) {
            VideoLog.error("getSupportedPreviewSizes fail");
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
        for (int i = 0; i < sizeList.size(); i++) {
            Camera.Size cSize = sizeList.get(i);
            VideoLog.info("Supported previewSize width = " + cSize.width + " height = " + cSize.height);
        }
        Camera.Size it;
        for (int i = 0; i < sizeList.size(); i++) {
            it = sizeList.get(i);
            int width = it.width;
            int height = it.height;
            int size = width * height;
            // Notes whether these two sizes are listed, for the overrides after the loop.
            if (width == 1280 && height == 720) {
                support1280x720 = true;
            }
            if (width == 640 && height == 480) {
                support640x480 = true;
            }
            // Example: a 640x360 request (230400 pixels) rejects 320x240 as too small, and picks
            // 640x480 (difference 76800) over 1280x720 (difference 691200).
            int diff = Math.abs(size - expectedSize);
            if (diff < mi) {
                if (width >= expectedWidth && height >= expectedHeight) {
                    chosenIndex = i;
                    chosenWidth = width;
                    chosenHeight = height;
                    mi = diff;
                }
            }
        }
        // No listed size covers the requested width and height, so the device is released.
        if (chosenIndex == -1) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
        // it is an entry of the parameters' list, so the overrides below change the dimensions
        // that previewWidth and previewHeight copy.
        it = sizeList.get(chosenIndex);
        // VGA 640 480
        if (expectedWidth == 640 && expectedHeight == 360 && support640x480) {
            it.width = 640;
            it.height = 480;
        }
        // A chosen 1024x738 becomes 1280x720 only when 1280x720 is listed; otherwise it stays.
        if (it.width == 1024 && it.height == 738) {
            if (support1280x720) {
                it.width = 1280;
                it.height = 720;
            }
        }
        VideoLog.info("Chosen preview size: width = " + it.width + ", height = " + it.height + "expectedWidth=" + expectedWidth + "expectedHeight=" + expectedHeight + "support1280x720=" + support1280x720);
        previewWidth = it.width;
        previewHeight = it.height;

        // Buffers are sized after the overrides, from the final preview dimensions.
        if (!allocateBuffers()) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }

        params.setPreviewSize(previewWidth, previewHeight);
        params.setPreviewFormat(ImageFormat.NV21);

        // Among ranges whose lower bound is at least maxFps*1000, the smallest lower bound wins,
        // with the earlier range kept on equal bounds; if none qualifies, the first listed range
        // stays. Example: maxFps 24 gives 24000; from 15000-30000, 24000-30000 and 30000-30000 it
        // picks 24000-30000.
        List<int[]> supportedPreviewFpsRanges = params.getSupportedPreviewFpsRange();
        if (supportedPreviewFpsRanges.size() > 0) {
            int maxFpsValue = maxFps * 1000;
            int range = -1;
            VideoLog.debug("supportedPreviewFpsRanges num = " + supportedPreviewFpsRanges.size());
            int[] chosenFpsRange = supportedPreviewFpsRanges.get(0);
            for (int i = 0; i < supportedPreviewFpsRanges.size(); i++) {
                int[] srange = supportedPreviewFpsRanges.get(i);
                VideoLog.debug("Supported fps range: " + srange[0] + " to " + srange[1]);
                if (srange[0] >= maxFpsValue) {
                    if (range == -1) {
                        range = i;
                        chosenFpsRange = srange;
                    } else {
                        // 将range固定选择下限最小的那个
                        if (srange[0] < chosenFpsRange[0]) {
                            chosenFpsRange = srange;
                        }
                    }
                }
            }
            VideoLog.debug("chosen fps:  " + chosenFpsRange[0] + " to " + chosenFpsRange[1]);
            fpsRange[0] = chosenFpsRange[0];
            fpsRange[1] = chosenFpsRange[1];
            // For this manufacturer string the chosen range is only logged and not applied, so the
            // device default stays.
            if (Build.MANUFACTURER.toLowerCase().equals("letv")) {
                VideoLog.debug("LeTV phone detected, don't set fps for brighter image!");
                VideoLog.debug("MODEL: " + Build.MODEL);
            } else {
                params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            }
        } else {
            VideoLog.warning("No supported preview fps range available, " + "don't select the most suitable one!");
        }

        // Refilled from params, fpsRange holds the range actually requested, which differs from
        // the chosen one when it was not applied.
        params.getPreviewFpsRange(fpsRange);
        VideoLog.debug("Current fps:" + fpsRange[0] + "to " + fpsRange[1] + "");

        // Continuous-video focus is set only when listed; otherwise the focus mode is left
        // unchanged.
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (supportedFocusModes != null) {
            for (int i = 0; i < supportedFocusModes.size(); i++) {
                String focusMode = supportedFocusModes.get(i);
                if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    VideoLog.debug("Camera focusmode set to: " + params.getFocusMode());
                    break;
                }
            }
        }

        // The device can reject the combined parameters; the buffers and device are then dropped,
        // so camera is null again.
        try {
            camera.setParameters(params);
        } catch (RuntimeException e) {
            if (callbackBuffer1 != null) {
                callbackBuffer1 = null;
            }
            if (callbackBuffer2 != null) {
                callbackBuffer2 = null;
            }
            if (callbackBuffer3 != null) {
                callbackBuffer3 = null;
            }
            if (callbackBuffer4 != null) {
                callbackBuffer4 = null;
            }
            camera.release();
            camera = null;
            return false;
        }

        return true;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * stopPreview must run before releaseCamera because it needs camera non-null. The listener and
     * buffers are cleared on every call, including the one open makes after a failed device open.
     */
    public void stop() {
        if (running) {
            running = false;
            stopPreview();
            releaseCamera();
            // startPreview函数内给surfaceTexture赋值，stop函数内置空
            surfaceTexture = null;
            VideoLog.debug("CameraManager stopped!");
        }
        listener = null;
        callbackBuffer1 = null;
        callbackBuffer2 = null;
        callbackBuffer3 = null;
        callbackBuffer4 = null;
    }

    public int getOrientation() {
        return cameraOrientation;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public boolean isUsingFrontCamera() {
        return usingFrontCamera;
    }

    /**
     * Returns 9 for a non-positive size or fps, 2 when already running, 3 when the device cannot
     * be opened or configured, and 0 on success. Frames flow only after startPreview is called.
     */
    public int open(FrameListener listener, boolean wantFrontCamera, int expectedWidth, int expectedHeight, int fps) {
        if (expectedWidth <= 0 || expectedHeight <= 0 || fps <= 0) {
            VideoLog.error("openCamera error, width=" + expectedWidth + " height=" + expectedHeight + " fps=" + fps);
            return 9;
        }

        // These are replaced before the running check, so a call that returns 2 still installs the
        // new listener's handler for the next startPreview.
        this.listener = listener;
        previewCallback = new PreviewCallbackHandler(listener);

        if (running) {
            return 2;
        }

        // Rates outside 15 to 30 fall back to 24; for example, 60 gives 24, while 20 stays 20.
        if (fps < 15 || fps > 30) {
            maxFps = 24;
        } else {
            maxFps = fps;
        }

        if (!openCameraDevice(expectedWidth, expectedHeight, wantFrontCamera)) {
            stop();
            return 3;
        }

        // Each buffer is queued once here; after that, onPreviewFrame requeues whichever buffer it
        // was handed.
        camera.addCallbackBuffer(callbackBuffer1);
        camera.addCallbackBuffer(callbackBuffer2);
        camera.addCallbackBuffer(callbackBuffer3);
        camera.addCallbackBuffer(callbackBuffer4);

        running = true;

        return 0;
    }

    /**
     * Does nothing before open has set camera. Errors from attaching the texture or starting are
     * only logged, and previewing is then left unset.
     */
    public void startPreview(SurfaceTexture surface) {
        if (null == camera) {
            return;
        }

        surfaceTexture = surface;
        // The buffered callback delivers only into buffers queued with addCallbackBuffer, which
        // open has already done.
        camera.setPreviewCallbackWithBuffer(previewCallback);

        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            previewing = true;

        } catch (Exception e) {
            VideoLog.info("startPreview error" + e);
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (null != camera && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
    }

    /**
     * onFrame receives a camera callback buffer holding one NV21 frame. That buffer is handed back
     * to the camera as soon as onFrame returns, so its contents may be overwritten after the call.
     */
    public interface FrameListener {
        public void onFrame(byte[] frame);
    }

    private class PreviewCallbackHandler implements Camera.PreviewCallback {

        /**
         * Held weakly, so the handler does not keep the listener alive; once the listener is
         * collected, frames are dropped while the buffers keep cycling.
         */
        private WeakReference<FrameListener> listenerRef;

        public PreviewCallbackHandler(FrameListener listener) {
            listenerRef = new WeakReference<CameraManager.FrameListener>(listener);
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The buffer is requeued even when no listener remains; with all buffers withheld, the
            // camera would have nowhere to write new frames.
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onFrame(data);
            }
            // 把缓冲区还给相机以便复用
            camera.addCallbackBuffer(data);
        }

    }
}
