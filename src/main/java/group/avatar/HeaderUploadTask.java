/*
 * Uploads one file as multipart form data to the "/group_header_upload" path under
 * ServerUrls.getWusUrl(), using HttpUploader with UploadResultIgnorer as its parameter hook. It
 * turns the outcome into one listener call: a success passes on the response's "code" and
 * "file_name", and an error passes -1 and null.
 */
package group.avatar;

import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.UploadInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class HeaderUploadTask extends AbstractUploadTask<String> {
    private final String filePath;
    private final Function2<? super Integer, ? super String, Unit> listener;

    public HeaderUploadTask(String filePath, Function2<? super Integer, ? super String, Unit> listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void upload(Function1<? super Integer, Unit> uploadEnd) {
        final UploadInfo uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/group_header_upload", filePath, "multipart/form-data", true);
        new HttpUploader(uploadInfo, this, UploadResultIgnorer.INSTANCE).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        // A response without "code" yields -1, the same value the listener gets from a failed
        // request.
        final int code = response.optInt("code", -1);
        final String fileName = response.optString("file_name");
        listener.invoke(code, fileName);
    }

    @Override
    protected void onError(Exception exception) {
        super.onError(exception);
        listener.invoke(-1, null);
    }
}
