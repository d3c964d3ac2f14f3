/*
 * Uploads a local file for the single-match feature over HTTP and reports the outcome to a
 * callback. The constructor stores the user name, file path and a (code, url) listener. upload
 * builds the upload info from the server base url and the file path, prepares the request
 * parameters and hands both to an HttpUploader. A JSON response reaches onSuccess, which passes
 * its code and url_info to the listener, while onError passes -1 and null.
 */
package call.singlematch.manager;

import app.FileUtil;
import app.webapi.ApiRequest;

import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class SingleMatchBgUploadTask extends AbstractUploadTask<String> {
    private final String userName;
    private final String filePath;
    private final Function2<Integer, String, Unit> listener;

    /**
     * Each argument is checked by Intrinsics, which throws if it is null, so the stored fields are
     * never null.
     */
    public SingleMatchBgUploadTask(String userName,
                                   String filePath,
                                   Function2<? super Integer, ? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.userName = userName;
        this.filePath = filePath;
        // The cast narrows the wildcard type; the listener is only ever invoked with an Integer
        // and a String, so the narrower type holds.
        this.listener = (Function2<Integer, String, Unit>) listener;
    }

    @Override
    public void upload(Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");
        String baseUrl = ServerUrls.getPpwsfsServerUrl();
        Intrinsics.checkNotNullExpressionValue(baseUrl, "getPpwsfsServerUrl()");
        String filePath = this.filePath;
        UploadInfo uploadInfo = new UploadInfo(baseUrl, filePath, null, false, 12, null);
        // Adapts putParams to Function1 so the uploader can call it with its ApiRequest builder;
        // it reads the outer task's getters, so the values are those of this task.
        final class UploadParams extends Lambda implements Function1 {
            public final void putParams(ApiRequest httpBuilder) {
                Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");
                httpBuilder.putParam("op_type", 4057);
                httpBuilder.putParam("background_id", 2);
                httpBuilder.putParam("task_id", 1);
                // The length is read when the parameters are filled, not when the task is built,
                // so a file changed in between is reported at its current size.
                httpBuilder.putParam("file_length", FileUtil.getFileLength(SingleMatchBgUploadTask.this.getFilePath()));
                httpBuilder.putParam("user_name", SingleMatchBgUploadTask.this.getUserName());
            }

            @Override
            public Object invoke(Object o) {
                putParams((ApiRequest) o);
                return Unit.INSTANCE;
            }

            UploadParams() {
                super(1);
            }
        }
        UploadParams params = new UploadParams();
        // This task goes in as the second argument, and uploadEnd is passed unchanged to the
        // uploader's upload call.
        new HttpUploader(
                uploadInfo,
                this,
                params
        ).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        NetworkHelper2.log(Intrinsics.stringPlus("SingleMatchBgUploadTask upload response: ", response));
        // A response without code yields -1, the same code onError reports, and a missing url_info
        // yields an empty string rather than null.
        int code = response.optInt("code", -1);
        String url = response.optString("url_info");
        this.listener.invoke(code, url);
    }


    @Override
    protected void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        super.onError(exception);
        NetworkHelper2.log(Intrinsics.stringPlus("SingleMatchBgUploadTask upload failure: ", exception));
        // The url is null here, so listeners must only read it when the code shows success.
        this.listener.invoke(-1, null);
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getUserName() {
        return this.userName;
    }


}
