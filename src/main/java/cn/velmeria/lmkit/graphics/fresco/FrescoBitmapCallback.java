/*
 * Receives the outcome of loading a bitmap for a URL: the result, the error, or a cancellation.
 */
package cn.velmeria.lmkit.graphics.fresco;

public interface FrescoBitmapCallback<T> {

    void onSuccess(String url, T bitmap);

    void onFailure(String url, Throwable t);

    void onCancel(String url);

}
