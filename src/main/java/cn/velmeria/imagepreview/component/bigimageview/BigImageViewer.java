/*
 * Holds one ImageLoader that is shared by every BigImageView; initialize must run before any view
 * calls imageLoader.
 */
package cn.velmeria.imagepreview.component.bigimageview;

import cn.velmeria.imagepreview.component.bigimageview.loader.ImageLoader;

/**
 * Holds the image loader every BigImageView uses; set once at start.
 */
public final class BigImageViewer {

    /**
     * Volatile, so a loader set on one thread is seen by views on other threads.
     */
    private static volatile ImageLoader sImageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader imageLoader() {
        if (sImageLoader == null) {
            // A missing loader fails fast here, so no view can start a load without one.
            throw new IllegalStateException("BigImageViewer.initialize must be called first");
        }
        return sImageLoader;
    }
}
