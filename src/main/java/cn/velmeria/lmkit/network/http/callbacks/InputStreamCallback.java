/*
 * Hands the raw body stream to the subscriber without reading it.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import common.log.LogUtil;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * HTTP请求回调类，返回InputStream类型对象
 */
public abstract class InputStreamCallback extends AsyncCallback<InputStream> {
    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The stream stays backed by the open response body, and nothing here closes it.
            doResponse(response.body().byteStream(), response.headers());
        } catch (Exception e) {
            LogUtil.e2("HttpError", "InputStream URL:" + call.request().url());
            doFailure(e);
        }
    }
}
