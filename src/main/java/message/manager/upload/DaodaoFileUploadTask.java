/*
 * Uploads a chat-room message's attachment and reports the result through
 * DaodaoManager.updateMessageText, keyed by the message's sequence id. It sends the server path
 * and 0 on success, or an empty string and the error code on failure. Type 3 goes to the general
 * file server with op_type fields; types 2 and 8 go to the chat-room attachment endpoint with room
 * and seat-limit fields. HttpUploader then calls back onSuccess or onError.
 */
package message.manager.upload;

import app.FileUtil;

import chatroom.core.room.ChatRoomManager2;

import chatroom.daodao.callback.DaodaoManager;

import common.ServerUrls;

import common.upload.HttpUploader;

import common.upload.NetworkHelper2;

import common.upload.UploadInfo;

import message.data.AttachmentData;

import message.data.Message2;

import message.data.ParcelableItem;

import message.data.PictureAttachmentData;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class DaodaoFileUploadTask extends AttachUploadTask {

    private final Message2 message;
    private final int msgId;

    public DaodaoFileUploadTask(Message2 message) {
        super(message.getData(AttachmentData.class));
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        msgId = message.getSeqId();
    }

    private void reportFailure(int errorCode) {
        // The server's error code is passed through as is, or -1 for exceptions.
        DaodaoManager.updateMessageText(msgId, "", errorCode);
    }

    private void reportSuccess() {
        DaodaoManager.updateMessageText(msgId, getAttach().getWritePath(), 0);
    }

    @Override
    public void upload(Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");

        final UploadInfo uploadInfo;

        // uploadInfo is final, so every branch must assign it. The default branch assigns null
        // after ending the upload with -1, and the null check below stops there.
        switch (getAttach().getAttachmentType()) {
            case 3:
                uploadInfo = new UploadInfo(ServerUrls.getPpwsfsServerUrl(), getAttach().getLocalPath(), null, false);
                break;
            case 8:
                uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/chatroom_msg_attach_upload", getAttach().getLocalPath(), null, true);
                break;
            case 2:
                // Type 2 uploads the sibling file named by the local path plus "_L".
                uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/chatroom_msg_attach_upload", getAttach().getLocalPath() + "_L", null, true);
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
                    // The room id comes from the message's slot, so the message must be a
                    // ParcelableItem, or this cast throws when the form is built.
                    httpBuilder.putParam("room_id", ((ParcelableItem) getMessage()).getSlot());
                    httpBuilder.putParam("file_type", getAttach().getAttachmentType());
                    httpBuilder.putParam("member_cnt", ChatRoomManager2.getRoomSeatLimit());
                    break;
                // Only type 3 reaches this branch, since other types returned before the uploader
                // was made.
                default:
                    httpBuilder.putParam("op_type", 4013);
                    httpBuilder.putParam("task_id", 1);
                    httpBuilder.putParam("file_name", getAttach().getFileName());
                    httpBuilder.putParam("file_type", getAttach().getAttachmentType());
                    // file_length is measured from the plain local path.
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
        // Pictures take their write path from the reply's "filename" field: it is stored as the
        // file name first, then copied. Other types use "path". A missing field gives the empty
        // string that optString returns by default.
        if (code == 0) {

            if (getAttach() instanceof PictureAttachmentData) {
                ((PictureAttachmentData) getAttach()).setFileName(response.optString("filename"));
                ((PictureAttachmentData) getAttach()).setWritePath(((PictureAttachmentData) getAttach()).getFileName());
            } else {
                getAttach().setWritePath(response.optString("path"));
            }
            reportSuccess();
        } else {
            // A nonzero code, or -1 when code is absent, goes straight to the report.
            reportFailure(code);
        }
    }

    @Override
    protected void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        super.onError(exception);

        NetworkHelper2.log("DaodaoFileUploadTask uploadFailure " + exception);
        reportFailure(-1);
    }

    /**
     * Read by the form lambda to get the room slot.
     */
    public final Message2 getMessage() {
        return message;
    }
}
