/*
 * Reads the body as a string, parses it as a JSON object, and delivers it or a failure.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import android.os.Handler;

import common.log.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * HTTP请求回调类
 */
public abstract class JsonCallback extends AsyncCallback<JSONObject> {

    public JsonCallback() {
    }

    public JsonCallback(Handler handler) {
        super(handler);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Initialised so the catch block can still log a body when reading it failed.
        String body = "";
        try {
            body = response.body().string();
            // A body that is not a JSON object throws here and ends in doFailure.
            JSONObject jsonObject = new JSONObject(body);
            doResponse(jsonObject, response.headers());
        } catch (Exception e) {
            LogUtil.e2("HttpError", "Json URL:" + call.request().url());
            LogUtil.e2("HttpError", "Json onResponse body:" + body);
            doFailure(e);
        }
    }
}
