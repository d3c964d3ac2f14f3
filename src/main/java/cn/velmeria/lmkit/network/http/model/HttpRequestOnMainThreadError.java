/*
 * Unchecked Error carrying a message, which escapes catch (Exception) blocks.
 */
package cn.velmeria.lmkit.network.http.model;

/**
 * 在UI线程中同步请求HTTP的错误
 */
public class HttpRequestOnMainThreadError extends Error {
    public HttpRequestOnMainThreadError(String message) {
        super(message);
    }
}
