/*
 * Base OkHttp callback that hands results to the abstract onFailure(Exception) and onResponse(T,
 * Headers). Subclasses parse the Response and call doResponse or doFailure. When a Handler was
 * supplied, both are posted to it; otherwise they run on the calling thread.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import android.os.Handler;

import common.log.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * HTTP请求回调类
 *
 * @param <T> 请求回调时response的类型
 */
public abstract class AsyncCallback<T> implements Callback {
    /**
     * Null unless passed in; when null, callbacks run on the thread that delivered the OkHttp
     * callback.
     */
    private Handler mHandler;

    public AsyncCallback() {
    }

    public AsyncCallback(Handler handler) {
        mHandler = handler;
    }

    private void dispatchFailure(Exception exception) {
        onFailure(exception);
    }

    @SuppressWarnings("unchecked")
    private void dispatchResponse(Object data, Headers headers) {
        onResponse((T) data, headers);
    }

    protected void doFailure(final Exception exception) {
        // Every failure is logged here, including those raised by subclass parsing.
        LogUtil.logThrowable(exception, "HttpError", true);

        if (mHandler != null) {
            mHandler.post(() -> dispatchFailure(exception));
        } else {
            onFailure(exception);
        }
    }

    protected void doResponse(final T data, final Headers headers) {
        if (mHandler != null) {
            mHandler.post(() -> dispatchResponse(data, headers));
        } else {
            onResponse(data, headers);
        }
    }

    protected Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Logs the request URL, then takes the same dispatch path as parsing failures.
        LogUtil.e2("HttpError", "URL:" + call.request().url());
        doFailure(e);
    }

    public abstract void onFailure(Exception exception);

    public abstract void onResponse(T data, Headers headers);
}
