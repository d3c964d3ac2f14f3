package cn.velmeria.common.torvedor.webimage.framework;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.common.torvedor.webimage.framework.view.IWebImageView;

/**
 * WebImage 系统的外观
 * @param <T> Cache item type
 * @param <V> WebImage view type
 */
public interface IWebImageEngine<T, V extends IWebImageView> {

    /** 获得内部的cache实例 */
    IWebImageCache<T> getCache();
    /**
     * 获得内部的presenter实例
     * @return WebImage 系统中presenter实例
     */
    IWebImagePresenter<V> getPresenter();

    /** 预拉取一张图片到内存缓存中 */
    void prefetchImageToMemoryCache(Uri uri);
    /** 预拉取一张图片到磁盘缓存中 */
    void prefetchImageToDiskCache(Uri uri);
    /** 预拉取一张图片到磁盘缓存中，并通过监听器返回结果 */
    void prefetchImageToDiskCache(Uri uri, IWebImageDiskQueryListener<Bitmap> diskQueryListener);

}
