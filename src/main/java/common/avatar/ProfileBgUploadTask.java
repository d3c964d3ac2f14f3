/*
 * Uploads a profile background image as multipart to /user_card_bg_upload, with background_id
 * added by BackgroundIdParams. Unlike the avatar task, it makes no second call: the listener
 * receives (code, fileName) from the response itself.
 */
package common.avatar;

import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadInfo;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 背景图上传任务
 */
public final class ProfileBgUploadTask extends AbstractUploadTask<String> {
    private final String filePath;
    private final Function2<Integer, String, Unit> listener;

    public ProfileBgUploadTask(String filePath, Function2<? super Integer, ? super String, Unit> listener) {
        super();
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.filePath = filePath;
        this.listener = (Function2<Integer, String, Unit>) listener;
    }

    @Override
    public void upload(final Function1<? super Integer, Unit> uploadEnd) {
        Intrinsics.checkNotNullParameter(uploadEnd, "uploadEnd");

        UploadInfo uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/user_card_bg_upload", filePath, "multipart/form-data", true);
        (new HttpUploader(uploadInfo, this, BackgroundIdParams.INSTANCE)).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        NetworkHelper2.log("ProfileBgUploadTask upload response: " + response);

        // A missing code gives -1 and a missing file_name gives an empty string. The listener is
        // called whatever the code, so callers must check for 0 themselves.
        int code = response.optInt("code", -1);
        String fileName = response.optString("file_name");
        listener.invoke(code, fileName);

    }

    @Override
    protected void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        super.onError(exception);
        NetworkHelper2.log("ProfileBgUploadTask upload failure: " + exception);
        // Transport failures pass a null fileName. A server response without a code passes -1 with
        // an empty string, which tells the two cases apart.
        listener.invoke(-1, null);
    }
}
