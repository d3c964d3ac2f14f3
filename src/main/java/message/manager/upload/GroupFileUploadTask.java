/*
 * Uploads a group-chat message's attachment and reports to GroupChatManager.sendMessageContent.
 * The report carries the sequence id, the server path or an empty string, and 0 or the error code.
 * Type 3 goes to the general file server. Types 2 and 8 go to the group attachment endpoint, which
 * receives the current user id and session id instead of a room id.
 */
package message.manager.upload;

import app.FileUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.ServerUrls;

import common.upload.HttpUploader;

import common.upload.NetworkHelper2;

import common.upload.UploadInfo;

import group.manager.GroupChatManager;

import message.data.AttachmentData;

import message.data.Message2;

import message.data.PictureAttachmentData;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class GroupFileUploadTask extends AttachUploadTask {

    private final Message2 message;
    private final int msgId;

    public GroupFileUploadTask(Message2 message) {
        super(message.getData(AttachmentData.class));
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        msgId = message.getSeqId();
    }

    private void reportFailure(int errorCode) {
        GroupChatManager.sendMessageContent(msgId, "", errorCode);
    }

    private void reportSuccess() {
        GroupChatManager.sendMessageContent(msgId, getAttach().getWritePath(), 0);
    }

    @Override
    public void upload(Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");

        final UploadInfo uploadInfo;

        // uploadInfo is final, so the default branch assigns null after ending with -1, and the
        // check below returns before any request. Type 2 sends the local path plus "_L".
        switch (getAttach().getAttachmentType()) {
            case 3:
                uploadInfo = new UploadInfo(ServerUrls.getPpwsfsServerUrl(), getAttach().getLocalPath(), null, false);
                break;
            case 8:
                uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/group_msg_attach_upload", getAttach().getLocalPath(), null, true);
                break;
            case 2:
                uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/group_msg_attach_upload", getAttach().getLocalPath() + "_L", null, true);
                break;
            default:
                uploadEnd.invoke(-1);
                uploadInfo = null;
                break;
        }
        if (uploadInfo == null) return;
        new HttpUploader(uploadInfo, this, httpBuilder -> {
            Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");

            switch (getAttach().getAttachmentType()) {
                case 8:
                case 2:
                    // User and session are read from MasterManager when the form is built, not
                    // when the task was created.
                    httpBuilder.putParam("user_id", MasterManager.getMasterId());
                    httpBuilder.putParam("file_type", getAttach().getAttachmentType());
                    httpBuilder.putParam("session_id", MasterManager.getSessionId());
                    break;
                // Only type 3 reaches this branch.
                default:
                    httpBuilder.putParam("op_type", 4013);
                    httpBuilder.putParam("task_id", 1);
                    httpBuilder.putParam("file_name", getAttach().getFileName());
                    httpBuilder.putParam("file_type", getAttach().getAttachmentType());
                    // Length comes from the plain local path, even when the "_L" file is the one
                    // uploaded.
                    httpBuilder.putParam("file_length", FileUtil.getFileLength(getAttach().getLocalPath()));
                    break;
            }

            return Unit.INSTANCE;
        }).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");

        int code = response.optInt("code", -1);
        if (code == 0) {
            // Every success stores "path" as the write path; pictures also take "filename" as
            // their file name. The chat-room task differs here: it uses "filename" as the write
            // path.
            getAttach().setWritePath(response.optString("path"));
            if (getAttach() instanceof PictureAttachmentData) {
                getAttach().setFileName(response.optString("filename"));
            }
            reportSuccess();
        } else {
            reportFailure(code);
        }
    }

    @Override
    protected void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        super.onError(exception);

        NetworkHelper2.log("GroupFileUploadTask uploadFailure " + exception);
        // Exceptions report as code -1.
        reportFailure(-1);
    }
}
