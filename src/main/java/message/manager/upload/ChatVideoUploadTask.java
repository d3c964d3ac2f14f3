/*
 * Uploads a chat message's video attachment through the VideoAttachUploadTask flow and forwards
 * the result to MessageManager.sendCardAttachment, keyed by the message's sequence id.
 */
package message.manager.upload;

import message.data.VideoAttachmentData;
import message.data.Message2;
import message.manager.MessageManager;

import kotlin.jvm.internal.Intrinsics;

public final class ChatVideoUploadTask extends VideoAttachUploadTask {

    private final Message2 message;
    private final int msgId;

    public ChatVideoUploadTask(Message2 message) {
        super(message.getData(VideoAttachmentData.class));
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        msgId = message.getSeqId();
    }


    @Override
    protected void onUploaded(String webPath, String filename) {
        Intrinsics.checkNotNullParameter(webPath, "webPath");
        Intrinsics.checkNotNullParameter(filename, "filename");
        // super runs first because it stores webPath as the write path, which is read right after.
        // The video path and name sent are whatever the attachment holds at this point.
        super.onUploaded(webPath, filename);
        MessageManager.sendCardAttachment(
                msgId, getAttach().getWritePath(), getAttach().getVideoWritePath(),
                getAttach().getVideoFileName(), getAttach().getUploadProgress()
        );
    }

    @Override
    protected void onFailure(int errorCode, Exception exception) {
        super.onFailure(errorCode, exception);
        // On failure all three paths are empty strings, but the last stored upload progress is
        // still sent.
        MessageManager.sendCardAttachment(
                msgId, "", "", "",
                getAttach().getUploadProgress()
        );
    }
}
