/*
 * Uploads a group message's video attachment through the VideoAttachUploadTask flow and forwards
 * the result to GroupChatManager.sendAttachMessage, keyed by the message's sequence id.
 */
package message.manager.upload;

import group.manager.GroupChatManager;

import message.data.Message2;
import message.data.VideoAttachmentData;

import kotlin.jvm.internal.Intrinsics;

public final class GroupVideoUploadTask extends VideoAttachUploadTask {

    private final Message2 message;
    private final int msgId;

    public GroupVideoUploadTask(Message2 message) {
        super(message.getData(VideoAttachmentData.class));
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        msgId = message.getSeqId();
    }


    @Override
    protected void onUploaded(String webPath, String filename) {
        Intrinsics.checkNotNullParameter(webPath, "webPath");
        Intrinsics.checkNotNullParameter(filename, "filename");
        // super runs first because it stores webPath as the write path read on the next line. The
        // video path and name are whatever the attachment holds now.
        super.onUploaded(webPath, filename);
        GroupChatManager.sendAttachMessage(
                msgId, getAttach().getWritePath(), getAttach().getVideoWritePath(),
                getAttach().getVideoFileName(), getAttach().getUploadProgress()
        );
    }

    @Override
    protected void onFailure(int errorCode, Exception exception) {
        super.onFailure(errorCode, exception);
        // Failure sends empty strings for all three paths, along with the last stored upload
        // progress.
        GroupChatManager.sendAttachMessage(
                msgId, "", "", "",
                getAttach().getUploadProgress()
        );
    }
}
