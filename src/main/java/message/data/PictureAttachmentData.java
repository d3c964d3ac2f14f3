/*
 * Extends AttachmentData with a size value and an upload callback relay. buildJson takes the base
 * JSON text, parses it back and adds "as"; parseJson lets the base read its keys first, then reads
 * "as" from the same text. As an UploadListener it forwards progress and completion to a weakly
 * held listener and drops that reference on completion. The alias methods at the end map other
 * names onto size, file name, type, write path and local path.
 */
package message.data;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;
import message.manager.upload.UploadListener;

public final class PictureAttachmentData extends AttachmentData implements UploadListener {
    private WeakReference<UploadListener> listener;
    private int size;

    public PictureAttachmentData() {
        super(2);
    }

    public PictureAttachmentData(int attachmentType) {
        super(attachmentType);
    }

    @Override // message.manager.upload.UploadListener
    public void onProgress(int progress) {
        UploadListener uploadListener;
        WeakReference<UploadListener> weakReference = this.listener;
        // Skips silently if no listener was set or it has been garbage-collected. The weak
        // reference keeps this data object from holding the listener alive.
        if (!(weakReference == null || (uploadListener = weakReference.get()) == null)) {
            uploadListener.onProgress(progress);
        }
    }

    @Override // message.manager.upload.UploadListener
    public void onComplete() {
        UploadListener uploadListener;
        WeakReference<UploadListener> weakReference = this.listener;
        if (!(weakReference == null || (uploadListener = weakReference.get()) == null)) {
            uploadListener.onComplete();
        }
        // Cleared after notifying, so onComplete and notifyComplete reach the listener at most
        // once per setListener call.
        this.listener = null;
    }

    @Override // message.data.AttachmentData, message.data.MessageData
    public String buildJson() {
        JSONObject jsonObject;
        String buildJson = super.buildJson();
        try {
            // If the base returns text that is not a JSON object, such as empty text, the parse
            // throws and this returns empty text.
            jsonObject = new JSONObject(buildJson);
            jsonObject.put("as", this.size);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build PictureAttachmentData Error", false);
            return "";
        }
    }

    @Override // message.data.AttachmentData, message.data.MessageData
    public void parseJson(String json) {
        super.parseJson(json);
        try {
            // A missing "as" throws and leaves size unchanged, while the base fields parsed just
            // above stay updated.
            this.size = new JSONObject(json).getInt("as");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse PictureAttachmentData Error", false);
        }
    }

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setListener(UploadListener uploadListener) {
        // Null clears the listener. Any other value is kept only through a weak reference.
        this.listener = uploadListener == null ? null : new WeakReference<>(uploadListener);
    }

    /**
     * Outside the JSON exchange. It is set only through setAuditResult.
     */
    private int auditResult;

    /** The size value ("ar") is the picture's scale. */
    public final int getExtraInfo() {
        return getSize();
    }

    public final void setRatio(int ratio) {
        // setRatio and setFileSize both write the same size field, so the last call wins.
        setSize(ratio);
    }

    public final void setFileSize(int size) {
        setSize(size);
    }

    public final String getIconKey() {
        return getFileName();
    }

    public final int getImageType() {
        return getAttachmentType();
    }

    public final String getImageUrl() {
        return getWritePath();
    }

    /** The thumbnail and the cover of a video shown as a picture are its local file. */
    public final void setThumbPath(String path) {
        setLocalPath(path);
    }

    public final void setCoverPath(String path) {
        // A null or empty path is ignored, unlike setThumbPath, which passes any value through.
        if (path != null && !path.isEmpty()) {
            setLocalPath(path);
        }
    }

    public final void notifyComplete() {
        onComplete();
    }

    /** The server's review of the picture; 0 passed. */
    public final int getAuditResult() {
        return auditResult;
    }

    public final void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }
}
