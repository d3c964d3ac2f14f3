/*
 * Uploads one FileTransferInfo to the file server and reports the server's result code to a
 * listener. upload builds an UploadInfo from the server URL and the attachment's local path. It
 * then hands HttpUploader this task together with a parameter builder that fills in the form
 * fields. The uploader reports back through onSuccess or onError. onSuccess forwards the response
 * "code" to the listener, and AttachManager's listener treats only 0 as success.
 */
package common.util;

import common.ServerUrls;
import common.model.FileTransferInfo;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadInfo;

import app.webapi.ApiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class VoiceIntroUploadTask extends AbstractUploadTask<String> {
    private final FileTransferInfo attach;
    private final Function1<Integer, Unit> listener;

    public VoiceIntroUploadTask(FileTransferInfo attach, Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(attach, "attach");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.attach = attach;
        this.listener = (Function1<Integer, Unit>) listener;
    }

    @Override
    public void upload(final Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");
        final String request = ServerUrls.getPpwsfsServerUrl();
        Intrinsics.checkNotNullExpressionValue(request, "getPpwsfsServerUrl()");
        final String filePath = this.attach.getLocalPath();
        Intrinsics.checkNotNullExpressionValue(filePath, "attach.localPath");
        final UploadInfo uploadInfo = new UploadInfo(request, filePath, null, false, 12, null);

        // A parameter callback invoked with the request builder. It reads the attachment through
        // getAttach, so the fields reflect the record at the time the request is built.
        class ParamsBuilder
                extends Lambda
                implements Function1 {

            public final void applyParams(final ApiRequest httpBuilder) {
                Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");
                // Fixed operation and task values are sent along with the attachment's length,
                // name and type.
                httpBuilder.putParam("op_type", 4007);
                httpBuilder.putParam("task_id", 1);
                httpBuilder.putParam("file_length", VoiceIntroUploadTask.this.getAttach().getLength());
                httpBuilder.putParam("attach_name", VoiceIntroUploadTask.this.getAttach().getName());
                httpBuilder.putParam("attach_type", VoiceIntroUploadTask.this.getAttach().getType());
            }

            ParamsBuilder() {
                // Arity 1 matches the single request argument that invoke receives.
                super(1);
            }

            @Override
            public Object invoke(final Object request) {
                this.applyParams((ApiRequest) request);
                return Unit.INSTANCE;
            }
        }
        // Passing this as the handler routes the uploader's results into onSuccess or onError.
        // uploadEnd is handed on for the uploader to call when it finishes.
        new HttpUploader(uploadInfo, this, new ParamsBuilder()).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(final JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // A response without a code yields -1, which AttachManager's listener treats as failure.
        final int code = response.optInt("code", -1);
        this.listener.invoke(code);
    }

    @Override
    protected void onError(final Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The base handling runs first and the failure is then logged. The listener is not called
        // on this path.
        super.onError(exception);
        NetworkHelper2.logError("VoiceIntroUploadTask upload failure " + exception);
    }

    public final FileTransferInfo getAttach() {
        return this.attach;
    }
}
