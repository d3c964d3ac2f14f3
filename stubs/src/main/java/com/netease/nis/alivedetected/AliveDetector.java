// Stand-in (stubs/) for NetEase captcha, quick login and liveness detection, which no registry here serves; see README "stubs/".
package com.netease.nis.alivedetected;

import android.content.Context;

/**
 * Stand-in for NetEase liveness detection's AliveDetector (the liveness SDK is not served).
 * Liveness checking is a camera device and a verification service, so this is a plain stand-in:
 * starting a check reports an error to the listener; nothing is captured or checked.
 */
public class AliveDetector {
    /** onError code: liveness detection can't run here. */
    public static final int ERROR_UNAVAILABLE = -1;

    private static final AliveDetector INSTANCE = new AliveDetector();

    private DetectedListener listener;
    private long timeoutMillis;
    private int sensitivity;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
    }

    public void setTimeOut(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void startDetect() {
        if (listener != null) {
            listener.onError(ERROR_UNAVAILABLE, "liveness detection not available", "no detection engine");
        }
    }

    public void stopDetect() {
    }

    public void destroy() {
        listener = null;
    }
}
