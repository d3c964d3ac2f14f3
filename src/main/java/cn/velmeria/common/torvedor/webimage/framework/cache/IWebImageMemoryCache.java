/*
 * Uri-keyed memory cache contract for checking, reading, adding, removing and clearing cached
 * items.
 */
package cn.velmeria.common.torvedor.webimage.framework.cache;

import android.net.Uri;

public interface IWebImageMemoryCache<T> {

    boolean contains(Uri uri);

    T get(Uri uri);
    void set(Uri uri, T item);
    void remove(Uri uri);
    void clear();

}
