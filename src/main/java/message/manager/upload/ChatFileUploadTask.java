/*
 * Uploads a chat message's attachment over HTTP and reports the outcome back to the message.
 * upload picks the server URL, file path and form fields by attachment type, then passes itself to
 * HttpUploader as the callback target. onSuccess or onError then set the message state and call
 * MessageManager.sendAttachment with the message's sequence id and either the server path or an
 * empty string.
 */
package message.manager.upload;

import app.FileUtil;

import cn.velmeria.pengpeng.R;

import common.ServerUrls;

import common.toast.ToastUtil;

import common.upload.HttpUploader;

import common.upload.NetworkHelper2;

import common.upload.UploadInfo;

import message.data.AttachmentData;

import message.data.Message2;

import message.manager.MessageManager;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ChatFileUploadTask extends AttachUploadTask {

    private final Message2 message;
    /**
     * Sequence id captured once at construction, so every report uses the same id.
     */
    private final int msgId;

    public ChatFileUploadTask(Message2 message) {
        super(message.getData(AttachmentData.class));
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        msgId = message.getSeqId();
    }

    /**
     * Failure path: state 3 and an empty path, so the receiver gets no file location.
     */
    private void markFailed(int errorCode) {
        message.setState(3);
        MessageManager.sendAttachment(msgId, "");
    }

    /**
     * Success path: state 1 and the write path that onSuccess stored from the response, so it must
     * run after setWritePath.
     */
    private void markSuccess() {
        message.setState(1);
        MessageManager.sendAttachment(msgId, getAttach().getWritePath());
    }

    @Override
    public void upload(Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");

        UploadInfo uploadInfo;
        // Types 3 and 8 upload the local file as is. Type 2 uploads a sibling file named by the
        // local path plus "_L". Any other type ends the upload at once with -1, with no state
        // change or report.
        switch (getAttach().getAttachmentType()) {
            case 3:
                uploadInfo = new UploadInfo(ServerUrls.getPpwsfsServerUrl(), getAttach().getLocalPath(), null, false);
                break;
            case 8:
                uploadInfo = new UploadInfo(ServerUrls.getPpwsfsServerUrl(), getAttach().getLocalPath(), null, false);
                break;
            case 9:
                // Type 9 checks the file first. If it is missing, it shows a toast and goes
                // through onError so the message is marked failed. It then ends with -1 before any
                // request is made.
                if (!FileUtil.fileExists(getAttach().getLocalPath())) {
                    ToastUtil.showToast(R.string.moment_record_not_exists);
                    String errorMessage = "file " + getAttach().getLocalPath() + " is not exists!";
                    onError(new IllegalStateException(errorMessage));
                    uploadEnd.invoke(-1);
                    return;
                }
                uploadInfo = new UploadInfo(ServerUrls.getPpwsfsServerUrl(), getAttach().getLocalPath(), "audio/mp3", false);
                break;
            case 2:
                uploadInfo = new UploadInfo(ServerUrls.getPpwsfsServerUrl(), getAttach().getLocalPath() + "_L", null, false);
                break;
            default:
                uploadEnd.invoke(-1);
                return;// 不支持的格式
        }
        // The lambda fills the request form when HttpUploader builds it. Type 9 gets op_type 4072
        // with attach_type and attach_name; every other type gets op_type 4013 with file_name and
        // file_type. file_length is always read from the plain local path, even for the "_L"
        // upload.
        new HttpUploader(uploadInfo, this, httpBuilder -> {
            Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");

            if (getAttach().getAttachmentType() == 9) {
                httpBuilder.putParam("op_type", 4072);
                httpBuilder.putParam("task_id", 1);
                httpBuilder.putParam("attach_type", 9);
                httpBuilder.putParam("attach_name", getAttach().getFileName());
                httpBuilder.putParam("file_length", FileUtil.getFileLength(getAttach().getLocalPath()));
                return Unit.INSTANCE;
            }

            httpBuilder.putParam("op_type", 4013);
            httpBuilder.putParam("task_id", 1);
            httpBuilder.putParam("file_name", getAttach().getFileName());
            httpBuilder.putParam("file_type", getAttach().getAttachmentType());
            httpBuilder.putParam("file_length", FileUtil.getFileLength(getAttach().getLocalPath()));
            return Unit.INSTANCE;

        }).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");

        // A missing code reads as -1, so a reply without one counts as failure. Only 0 stores the
        // "path" field and succeeds.
        int code = response.optInt("code", -1);
        if (code == 0) {
            getAttach().setWritePath(response.optString("path"));
            markSuccess();
        } else {
            markFailed(code);
        }
    }

    @Override
    protected void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        super.onError(exception);

        NetworkHelper2.log("ChatFileUploadTask uploadFailure " + exception);
        // Exceptions report as code -1.
        markFailed(-1);
    }
}
