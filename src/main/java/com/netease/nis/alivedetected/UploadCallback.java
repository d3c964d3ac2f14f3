/*
 * Handles the outcome of one image upload for a NISCameraPreview. A failure is reported and
 * logged, wakes any thread waiting on the preview's uploadLock, and is passed to the preview's
 * listener. A success wakes those threads too and counts the upload, but only while the preview is
 * not stopped.
 */
package com.netease.nis.alivedetected;

import com.netease.nis.alivedetected.util.EventReporter;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

/**
 * 功能描述:上传图片回调
 */

public class UploadCallback implements HttpUtil.ResponseCallBack {
    public final NISCameraPreview preview;
    public final String actionTip;

    public UploadCallback(NISCameraPreview preview, String actionTip) {
        this.preview = preview;
        this.actionTip = actionTip;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        String action;
        // The preview's current action tip is preferred. The tip given at construction is the
        // fallback when no action is current.
        if (preview.getCurrentAction() != null) {
            action = preview.getCurrentAction().getActionTip();
        } else {
            action = this.actionTip;
        }
        EventReporter.getInstance().report("5", AliveDetector.token, String.valueOf(errorCode), errorMsg, action);
        Logger.e("NISCameraPreview", "图片上传失败:" + errorMsg);
        // Waking the waiters on failure as well keeps threads blocked on uploadLock from waiting
        // for an upload that will never succeed.
        synchronized (preview.uploadLock) {
            preview.uploadLock.notifyAll();
        }
        preview.detectedListener.onError(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        // Once the preview is stopped, a success is ignored: uploadedCount stays unchanged and no
        // waiter on uploadLock is woken.
        if (!preview.stopped) {
            preview.uploadedCount.getAndIncrement();
            synchronized (preview.uploadLock) {
                preview.uploadLock.notifyAll();
            }
            Logger.d("NISCameraPreview", "图片上传成功" + this.actionTip);
        }
    }
}
