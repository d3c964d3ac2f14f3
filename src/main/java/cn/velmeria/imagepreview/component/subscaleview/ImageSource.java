package cn.velmeria.imagepreview.component.subscaleview;

import android.net.Uri;

/**
 * Where a SubsamplingScaleImageView takes its image from; the served library's image source.
 */
public final class ImageSource {

    private com.davemorrissey.labs.subscaleview.ImageSource mSource;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        mSource = source;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    /**
     * Decodes the image whole instead of in tiles.
     */
    public ImageSource tilingDisabled() {
        mSource = mSource.tilingDisabled();
        return this;
    }

    com.davemorrissey.labs.subscaleview.ImageSource toSource() {
        return mSource;
    }
}
