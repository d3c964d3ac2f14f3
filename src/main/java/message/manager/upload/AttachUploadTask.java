/*
 * Base for upload tasks that carry one attachment. It keeps that attachment and forwards upload
 * progress and completion to it, but only when it is a picture attachment; other types get neither
 * callback. Subclasses read the attachment through getAttach.
 */
package message.manager.upload;

import message.data.PictureAttachmentData;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import common.upload.AbstractUploadTask;

import message.data.AttachmentData;

public abstract class AttachUploadTask extends AbstractUploadTask<AttachmentData> {

    private final AttachmentData attach;

    public AttachUploadTask(AttachmentData attach) {
        Intrinsics.checkNotNullParameter(attach, "attach");
        this.attach = attach;
    }

    @Override
    public void onComplete(JSONObject data, Exception exception) {
        super.onComplete(data, exception);

        if (attach instanceof PictureAttachmentData) {
            ((PictureAttachmentData) attach).notifyComplete();
        }
    }

    @Override
    public void onProgress(long totalLength, long remainLength, boolean isFinished) {
        if (totalLength > 0) {
            // Bytes sent over total, as a percent. For example, total 200 and remain 50 gives
            // 75.0, so per is 75 and the picture is told 74. The minus one caps reports at 99.
            double percent = (totalLength - remainLength) * 1.0f / totalLength * 100;
            int per = (int) percent;
            if (per > 0) {
                if (attach instanceof PictureAttachmentData) {
                    ((PictureAttachmentData) attach).onProgress(per - 1);
                }
            }
        }
    }

    protected final AttachmentData getAttach() {
        return attach;
    }
}
