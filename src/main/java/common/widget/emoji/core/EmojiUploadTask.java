/*
 * Uploads a local emoji file as multipart form data to the custom-emoticons endpoint and reports
 * the server-assigned file name through a ResultCallback. upload builds the UploadInfo and an
 * injector that adds user_id, then hands both, with this task, to HttpUploader. onSuccess treats
 * response code 0 as success and sends the file_name; any other code goes to onError, which runs
 * the base handling, posts the exception to crash reporting and sends a failed result. On each of
 * these paths, these methods call the listener once.
 */
package common.widget.emoji.core;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadInfo;

import app.webapi.ApiRequest;
import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiUploadTask extends AbstractUploadTask<String> {
    /**
     * Sent as the user_id request parameter and included in the failure message.
     */
    private final int userId;
    private final String filePath;
    /**
     * Receives the success result with the file name, or the failed result from onError.
     */
    private final ResultCallback<String> listener;
    /**
     * Constructs a `EmojiUploadTask`.
     *
     * @param userId   The `int`.
     * @param filePath The `String`.
     * @param listener The `ResultCallback<String>`.
     */
    public EmojiUploadTask(int userId, String filePath, ResultCallback<String> listener) {
        super();
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.userId = userId;
        this.filePath = filePath;
        this.listener = listener;
    }
    /**
     * Uploads the emoji file.
     *
     * @param uploadEnd An action invoked when the upload is finished.
     */
    @Override
    public void upload(Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");
        // The target is the WUS base plus "/custom_emoticons", with the file at filePath sent as
        // multipart/form-data.
        UploadInfo uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/custom_emoticons", this.filePath, "multipart/form-data", true);
        // Adds the task's user id as user_id to whatever ApiRequest it is given.
        Function1 injector = new Function1<ApiRequest, Unit>() {
            @Override
            public Unit invoke(ApiRequest httpBuilder) {
                Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");
                httpBuilder.putParam("user_id", getUserId());
                return Unit.INSTANCE;
            }
        };
        HttpUploader uploader = new HttpUploader(uploadInfo, this, injector);
        // The end action is passed through unchanged to HttpUploader.
        uploader.upload(uploadEnd);
    }
    /**
     * Overrides `AbstractUploadTask.onSuccess`.
     *
     * @param response The `JSONObject`.
     */
    @Override
    protected void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // A missing or non-numeric code reads as -1 and counts as failure. For example,
        // {"code":0,"file_name":"x.gif"} succeeds with "x.gif", while {"code":5} fails with a
        // message holding the user id and 5.
        int retCode = response.optInt("code", -1);
        NetworkHelper2.log("EmojiUploadTask upload response code:" + retCode);
        boolean success = retCode == 0;
        if (success) {
            // optString gives "" when file_name is absent, so a code-0 response can still deliver
            // an empty name.
            String fileName = response.optString("file_name");
            ApiResult<String> apiResult = new ApiResult<String>(true);
            apiResult.setResult(fileName);
            this.listener.onResult(apiResult);
        } else {
            Exception exception = new IllegalStateException("EmojiUpload onResponse error userId:" + this.userId + " code:" + retCode);
            // Routes server-side failures through the same path as transport errors, so the
            // listener gets its failure from onError.
            this.onError(exception);
        }
    }
    /**
     * Overrides `AbstractUploadTask.onError`.
     *
     * @param exception The `Exception`.
     */
    @Override
    protected void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Base handling runs first, then crash reporting, and only then is the listener told of
        // the failure.
        super.onError(exception);
        CrashReportUtils.postCatchedException(exception);
        // The failed ApiResult carries no result value.
        this.listener.onResult(new ApiResult<String>(false));
    }
    /**
     * Returns `userId`.
     *
     * @return The `int`.
     */
    public final int getUserId() {
        return this.userId;
    }
}
