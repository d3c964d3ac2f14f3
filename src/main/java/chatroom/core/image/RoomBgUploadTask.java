/*
 * Uploads a local image as a room background over a multipart HTTP request and reports the result
 * to a listener as a code and a file name. upload() gives HttpUploader this task, the target
 * address and a callback that adds form fields. The onSuccess and onError overrides each turn the
 * reply or the exception into one listener call.
 */
package chatroom.core.image;

import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadInfo;

import app.webapi.ApiRequest;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RoomBgUploadTask extends AbstractUploadTask<String> {

    /**
     * Sent as member_cnt, next to a fixed background_id of 2, with every upload.
     */
    private final int memberCount;
    private final String filePath;
    private final Function2<? super Integer, ? super String, Unit> listener;

    public RoomBgUploadTask(int memberCount, String filePath, Function2<? super Integer, ? super String, Unit> listener) {
        this.memberCount = memberCount;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void upload(final Function1<? super Integer, Unit> uploadEnd) {
        final UploadInfo uploadInfo = new UploadInfo(ServerUrls.getWusUrl() + "/user_card_bg_upload",
                this.filePath,
                "multipart/form-data",
                true
        );

        (new HttpUploader(uploadInfo, this, new Function1<ApiRequest, Unit>() {
            @Override
            public Unit invoke(ApiRequest apiRequest) {
                invoke2(apiRequest);
                return Unit.INSTANCE;
            }

            public final void invoke2(ApiRequest apiRequest) {
                apiRequest.putParam("background_id", 2);
                apiRequest.putParam("member_cnt", memberCount);
            }
        })).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        NetworkHelper2.logDebug("RoomBgUploadTask upload response: " + response);
        // A reply without a code field yields -1, the same value onError reports. A missing
        // file_name arrives as an empty string.
        int optInt = response.optInt("code", -1);
        String optString = response.optString("file_name");
        this.listener.invoke(optInt, optString);
    }

    @Override
    protected void onError(Exception exception) {
        super.onError(exception);
        NetworkHelper2.logDebug("RoomBgUploadTask upload failure: " + exception);
        this.listener.invoke(-1, null);
    }
}
