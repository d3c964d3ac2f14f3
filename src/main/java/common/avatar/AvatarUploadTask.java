/*
 * Uploads an avatar in two steps. upload() posts the file as multipart to /user_avatar_upload
 * through HttpUploader, adding a user_id param. On code 0, onSuccess passes the returned file_name
 * to AvatarApi.setUserAvatar, and onUploadResult reports that outcome to the listener. A failed
 * upload reaches listener.onError with -1. A failed setUserAvatar passes the server's result code
 * instead, or -1 if that code is null. Both report the user id as a string.
 */
package common.avatar;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadInfo;

import app.webapi.ApiRequest;
import app.webapi.ApiResult;
import app.webapi.AvatarApi;

import message.manager.ClientInfoReporter;

import moment.upload.UploadListener;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 头像上传任务
 */
public final class AvatarUploadTask extends AbstractUploadTask<String> {
    private final int userId;
    private final String filePath;
    private final UploadListener<String> listener;

    public AvatarUploadTask(int userId, String filePath, UploadListener<String> listener) {
        super();
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.userId = userId;
        this.filePath = filePath;
        this.listener = listener;
    }

    /**
     * Second step: the callback hands this task to the static onUploadResult.
     */
    private void uploadAvatarFile(String fileName) {
        AvatarUploadTask task = this;
        AvatarApi.setUserAvatar(fileName,result -> onUploadResult(fileName,task,result));
    }

    private static void onUploadResult(String fileName,AvatarUploadTask task,ApiResult result) {
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        Intrinsics.checkNotNullParameter(task, "this$0");
        NetworkHelper2.log("setUserAvatar fileName:" + fileName + " isSuccess:" + result.isSuccess() + " code:" + result.getResult());

        if (result.isSuccess()) {
                task.getListener().onResult(String.valueOf(task.getUserId()), fileName);
        } else {
            // On failure the result is cast to Integer, and a null becomes -1.
            Integer code = (Integer)result.getResult();
            task.getListener().onError(String.valueOf(task.getUserId()), code == null ? -1 : code.intValue());
        }
    }

    @Override
    public void upload(final Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");
        UploadInfo uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/user_avatar_upload", this.filePath, "multipart/form-data", true);

        // Passed to HttpUploader as a one-argument Function1 that adds user_id to the ApiRequest
        // it receives.
        class UserIdParams extends Lambda implements Function1 {
            public final void putUserId(ApiRequest httpBuilder) {
                Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");
                httpBuilder.putParam("user_id", AvatarUploadTask.this.getUserId());
            }

            @Override
            public Object invoke(Object request) {
                putUserId((ApiRequest) request);
                return Unit.INSTANCE;
            }

            UserIdParams() {
                // The 1 is the Kotlin Lambda arity, matching invoke's single argument.
                super(1);
            }
        }

        (new HttpUploader(uploadInfo, this, new UserIdParams())).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        NetworkHelper2.log("AvatarUploadTask upload response: " + response);
        // A response without a code reads as -1 and is treated as a failure.
        int code = response.optInt("code", -1);
        if (code == 0) {
            // optString gives an empty string when file_name is absent. The empty name is still
            // passed on, and AvatarUploader then skips the card update.
            String fileName = response.optString("file_name");
            Intrinsics.checkNotNullExpressionValue(fileName, "fileName");
            this.uploadAvatarFile(fileName);
        } else {
            // For -9999 the report is 10009, and onError then also reports 10008, so that case
            // sends two reports.
            if (code == -9999) {
                ClientInfoReporter.report(10009);
            } else {
                ClientInfoReporter.report(10008);
            }
            this.onError(new Exception("AvatarUpload onResponse error userId:" + userId + " code:" + code));
        }

    }

    @Override
    protected void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        super.onError(exception);
        ClientInfoReporter.report(10008);
        CrashReportUtils.postCatchedException(exception);
        listener.onError(String.valueOf(userId), -1);
    }

    public final UploadListener<String> getListener() {
        return this.listener;
    }

    public final int getUserId() {
        return this.userId;
    }
}
