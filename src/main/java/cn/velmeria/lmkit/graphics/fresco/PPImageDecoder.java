/*
 * Decodes GIF and animated WebP images in Fresco and lets each request's options choose the
 * Bitmap.Config of the frames. Both overrides start from the config given at construction and
 * switch to the options' bitmapConfig when the options are a PPImageDecodeOptions. The chosen
 * config is then passed to the animated image factory's a method for GIF or its b method for WebP.
 */
package cn.velmeria.lmkit.graphics.fresco;

import android.graphics.Bitmap;

import com.facebook.common.internal.Closeables;
import com.facebook.imageformat.GifFormatChecker;
import com.facebook.imagepipeline.animated.factory.AnimatedImageFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import java.io.InputStream;

/**
 * 自定义ImageDecoder
 */
public class PPImageDecoder extends ImageDecoder {
    private final AnimatedImageFactory mAnimatedImageFactory;
    /**
     * Fallback used whenever the request's options are not a PPImageDecodeOptions.
     */
    private final Bitmap.Config mBitmapConfig;

    public PPImageDecoder(AnimatedImageFactory animatedImageFactory, PlatformDecoder platformDecoder, Bitmap.Config bitmapConfig) {
        super(animatedImageFactory, platformDecoder, bitmapConfig);
        this.mAnimatedImageFactory = animatedImageFactory;
        this.mBitmapConfig = bitmapConfig;
    }

    @Override
    public CloseableImage decodeGif(
            final EncodedImage encodedImage,
            final ImageDecodeOptions options) {
        InputStream is = encodedImage.getInputStream();
        // With no input stream nothing is decoded and null is returned.
        if (is == null) {
            return null;
        }
        Bitmap.Config bitmapConfig = mBitmapConfig;
        if (options instanceof PPImageDecodeOptions) {
            bitmapConfig = ((PPImageDecodeOptions) options).bitmapConfig;
        }

        CloseableImage imageResult = null;
        try {
            // A forced static image or a GIF that is not animated goes to decodeStaticImage; the
            // finally block still closes the stream on that early return.
            if (options.forceStaticImage || !GifFormatChecker.isAnimated(is)) {
                return decodeStaticImage(encodedImage);
            }

            imageResult = mAnimatedImageFactory.a(encodedImage, options, bitmapConfig);
        } finally {
            // The stream is closed on every path, including exceptions from the checker or the
            // factory.
            Closeables.closeQuietly(is);
        }
        return imageResult;
    }

    @Override
    public CloseableImage decodeAnimatedWebp(EncodedImage encodedImage, ImageDecodeOptions options) {
        // Unlike decodeGif, no stream is opened here, so there is nothing to close.
        Bitmap.Config bitmapConfig = mBitmapConfig;
        if (options instanceof PPImageDecodeOptions) {
            bitmapConfig = ((PPImageDecodeOptions) options).bitmapConfig;
        }
        return mAnimatedImageFactory.b(encodedImage, options, bitmapConfig);
    }
}
