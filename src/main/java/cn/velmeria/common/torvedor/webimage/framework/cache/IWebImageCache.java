package cn.velmeria.common.torvedor.webimage.framework.cache;

import android.net.Uri;

/**
 * 两级缓存的外观
 * @param <T> Cache item type
 */
public interface IWebImageCache<T> {

    /** 查找顺序：内存/磁盘 */
    T get(Uri uri);

    /** 获得内部的内存缓存实例 */
    IWebImageMemoryCache<T> getMemoryCache();
    /** 获得内部的磁盘缓存实例 */
    IWebImageDiskCache<T> getDiskCache();
    /** 清理掉内存和磁盘缓存 */
    void clearCaches();

}
