/*
 * Uploads one local file as multipart form data to the report upload URL, sending the reported
 * user's id as a request parameter. upload builds the request, hands this task to HttpUploader and
 * passes on the end callback. onSuccess reads the JSON reply: code 0 stores the returned file name
 * as a successful result, and any other code goes to onError. onError runs the base class's
 * handling first and then logs the exception.
 */
package accuse.report;

import app.webapi.ApiRequest;
import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadInfo;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class ReportUploadTask extends AbstractUploadTask<String> {

    /**
     * Sent as the "reported_id" form parameter with each upload.
     */
    private final int reportedId;

    /**
     * Local path of the file sent as the multipart body.
     */
    @NotNull
    private final String filePath;

    public ReportUploadTask(int reportedId, @NotNull String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.reportedId = reportedId;
        this.filePath = filePath;
    }

    public final int getReportedId() {
        return this.reportedId;
    }

    @Override
    public void upload(@NotNull Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");

        // The URL is the WUS base URL followed by "/report_user_upload".
        UploadInfo uploadInfo = new UploadInfo(Intrinsics.stringPlus(ServerUrls.getWusUrl(),
            "/report_user_upload"), this.filePath, "multipart/form-data", true);
        // This task is passed as the uploader's owner, and the lambda adds reported_id to the
        // request before it is sent.
        HttpUploader httpUploader = new HttpUploader(uploadInfo, this,
            (Function1<ApiRequest, Unit>) httpBuilder -> {
                httpBuilder.addParam("reported_id", getReportedId());
                return Unit.INSTANCE;
            });
        httpUploader.upload(uploadEnd);
    }

    @Override
    protected void onSuccess(@NotNull JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // A missing or non-integer "code" becomes -1, which counts as a failure below.
        int code = response.optInt("code", -1);
        // org.json's optString gives "" when "file_name" is missing, so a success can carry an
        // empty name.
        String fileName = response.optString("file_name");
        if (code == 0) {
            NetworkHelper2.log(Intrinsics.stringPlus("AccuseUploadTask upload file success! file name = ", fileName));
            // boxes the file name as a successful Result
            setResult(ReportUploadResults.succeeded(fileName));
            return;
        }
        // For example, code 3 gives an error with the message "upload file fail! error code = 3".
        onError(new IllegalStateException(Intrinsics.stringPlus("upload file fail! error code = ", Integer.valueOf(code))));
    }

    @Override
    protected void onError(@NotNull Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The base handling runs before logging, so the log line comes after whatever the base
        // class does with the error.
        super.onError(exception);
        NetworkHelper2.log(Intrinsics.stringPlus("AccuseUploadTask ", exception));
    }
}
