/*
 * Uri-keyed disk cache contract, with blocking and listener-based lookup plus the backing file
 * path of an entry.
 */
package cn.velmeria.common.torvedor.webimage.framework.cache;

import android.net.Uri;

public interface IWebImageDiskCache<T> {

    boolean contains(Uri uri);
    String getFilePath(Uri uri);

    T get(Uri uri);
    void get(Uri uri, IWebImageDiskQueryListener<T> listener);
    void set(Uri uri, T item);
    void remove(Uri uri);
    void clear();

}
