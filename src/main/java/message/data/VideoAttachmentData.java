/*
 * Adds video details to the attachment record (access right, duration, size, a second set of name
 * and path fields, and an upload progress value) and writes them to JSON next to the parent's
 * keys. It also acts as an UploadListener that forwards progress and completion to a listener held
 * only weakly, and drops that listener once the upload completes. notifyProgress and
 * notifyComplete are plain entry points to the same two callbacks.
 */
package message.data;

import java.lang.ref.WeakReference;

import common.log.LogUtil;
import message.manager.upload.UploadListener;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoAttachmentData extends AttachmentData implements UploadListener {
    private int uploadProgress;
    private int accessRight;
    private int duration;
    private long fileSize;
    private String videoFileName;
    private String videoWritePath;
    private String videoSavePath;
    private String videoLocalPath;
    /**
     * A weak reference, so this object does not keep the listener alive; once the listener is
     * collected, callbacks are dropped without notice.
     */
    private WeakReference<UploadListener> listener;

    @Override
    public void onProgress(int progress) {
        UploadListener uploadListener;
        // Copying the field to a local first means a setListener or onComplete on another thread
        // between the null check and get cannot turn the check into a NullPointerException.
        WeakReference<UploadListener> weakReference = listener;
        if (weakReference != null && (uploadListener = weakReference.get()) != null) {
            // The value is only forwarded; uploadProgress changes only through setUploadProgress
            // and parseJson.
            uploadListener.onProgress(progress);
        }
    }

    @Override
    public void onComplete() {
        UploadListener uploadListener;
        WeakReference<UploadListener> weakReference = listener;
        if (weakReference != null && (uploadListener = weakReference.get()) != null) {
            uploadListener.onComplete();
        }
        // Cleared after forwarding, so later onProgress or onComplete calls reach no one until
        // setListener is called again.
        listener = null;
    }

    public VideoAttachmentData() {
        // Gives attachmentType 6 through the parent constructor.
        super(6);
    }

    @Override
    public String buildJson() {
        // The parent's JSON text is opened again and extended; if it is empty, new JSONObject
        // throws and this method returns an empty string too.
        String buildJson = super.buildJson();
        try {
            JSONObject jsonObject = new JSONObject(buildJson);
            jsonObject.put("ar", accessRight);
            jsonObject.put("dt", duration);
            jsonObject.put("v_fs", fileSize);
            jsonObject.put("v_fn", getVideoFileName());
            jsonObject.put("v_wp", getVideoWritePath());
            jsonObject.put("v_lp", getVideoLocalPath());
            jsonObject.put("v_sp", getVideoSavePath());
            jsonObject.put("up_pro", uploadProgress);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build VideoAttachmentData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String dataStr) {
        // The parent reads at, fn, wp and lp on its own; a failure there does not stop the video
        // keys from being read.
        super.parseJson(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // ar through v_sp are required and read in this order, and the first missing key stops
            // the rest; for example JSON without dt sets accessRight and leaves duration, size,
            // names, paths and uploadProgress as they were.
            accessRight = jsonObject.getInt("ar");
            duration = jsonObject.getInt("dt");
            fileSize = jsonObject.getInt("v_fs");
            videoFileName = jsonObject.getString("v_fn");
            videoWritePath = jsonObject.getString("v_wp");
            videoLocalPath = jsonObject.getString("v_lp");
            videoSavePath = jsonObject.getString("v_sp");
            // Only up_pro is optional; it becomes 0 when absent.
            uploadProgress = jsonObject.optInt("up_pro");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse VideoAttachmentData Error", false);
        }
    }

    public final int getAccessRight() {
        return accessRight;
    }

    public final int getDuration() {
        return duration;
    }

    public final int getUploadProgress() {
        return uploadProgress;
    }

    public final String getVideoFileName() {
        String name = videoFileName;
        // Each video string getter returns an empty string in place of null, so buildJson always
        // writes these four keys.
        return name != null ? name : "";
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final String getVideoLocalPath() {
        String path = videoLocalPath;
        return path != null ? path : "";
    }

    public final String getVideoSavePath() {
        String path = videoSavePath;
        return path != null ? path : "";
    }

    public final String getVideoWritePath() {
        String path = videoWritePath;
        return path != null ? path : "";
    }

    public final void setAccessRight(int accessRight) {
        this.accessRight = accessRight;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setListener(UploadListener uploadListener) {
        // Passing null clears the listener instead of wrapping null in a WeakReference.
        listener = uploadListener == null ? null : new WeakReference<>(uploadListener);
    }

    public final void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public final void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public final void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public final void setVideoSavePath(String videoSavePath) {
        this.videoSavePath = videoSavePath;
    }

    public final void setVideoWritePath(String videoWritePath) {
        this.videoWritePath = videoWritePath;
    }

    /** The cover (thumbnail) of the video on the device. */
    public String getCoverPath() {
        // getCoverPath and getThumbPath both return the parent's local path, the same value as
        // getSavePath and getFilePath, not videoLocalPath.
        return getLocalPath();
    }

    public String getThumbPath() {
        return getLocalPath();
    }

    public void notifyProgress(int progress) {
        // Same as calling onProgress directly.
        onProgress(progress);
    }

    public void notifyComplete() {
        onComplete();
    }
}
