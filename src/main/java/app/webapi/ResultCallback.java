/*
 * Generic callback through which loaders deliver an ApiResult carrying success and data.
 */
package app.webapi;

public interface ResultCallback<T> {
    void onResult(ApiResult<T> result);
}
