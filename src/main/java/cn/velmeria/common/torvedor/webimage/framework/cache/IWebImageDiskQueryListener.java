/*
 * Callback that receives the result of an asynchronous disk cache lookup.
 */
package cn.velmeria.common.torvedor.webimage.framework.cache;

public interface IWebImageDiskQueryListener<T> {
    void onQueryResult(T result);
}
