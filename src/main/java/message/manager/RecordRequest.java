package message.manager;

import android.text.TextUtils;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.lmmedia.RecordListener;

import common.log.LogUtil;

import java.io.File;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Listens to the recorder for one voice message and passes its events on to a RecordCallback.
 * Once a recording stops with some length and its file is still there, the file is posted to the
 * upload URL; the server's path comes back through onFinish, a failure through onError.
 */
public class RecordRequest implements RecordListener {
    private final String uploadUrl;
    private final RecordCallback callback;

    public RecordRequest(String uploadUrl, RecordCallback callback) {
        this.uploadUrl = uploadUrl;
        this.callback = callback;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public void onRecordStart(String path) {
        if (callback != null) {
            callback.onRecordStart(path);
        }
    }

    @Override
    public void onRecordData(String path, byte[] data, int length) {
        if (callback != null) {
            callback.onRecording(path);
        }
    }

    /**
     * A non-zero result means the recorder stopped by itself (time limit or silence) rather than
     * on the user's release. The callback may delete a cancelled recording, so the file is looked
     * for only afterwards.
     */
    @Override
    public void onRecordStop(String path, int duration, int result) {
        if (callback != null) {
            callback.onRecordStop(path, duration, result != 0);
        }
        if (duration <= 0 || TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        upload(path);
    }

    @Override
    public void onRecordFailed(String path) {
        if (callback != null) {
            callback.onError(path, -1);
        }
    }

    private void upload(final String path) {
        if (TextUtils.isEmpty(uploadUrl)) {
            if (callback != null) {
                callback.onError(path, -1);
            }
            return;
        }
        Http.postFileAsync(uploadUrl, "audio/amr", new File(path), new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                int code = response.optInt("code", -1);
                LogUtil.log("RecordRequest upload " + path + " code " + code);
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onFinish(path, code, response.optString("path"));
                } else {
                    callback.onError(path, code);
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.log("RecordRequest upload " + path + " failed: " + e);
                if (callback != null) {
                    callback.onError(path, -1);
                }
            }
        });
    }
}
