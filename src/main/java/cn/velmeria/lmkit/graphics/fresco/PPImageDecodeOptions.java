/*
 * Extends Fresco's ImageDecodeOptions with a Bitmap.Config so each decode request can choose its
 * pixel format, for example RGB_565 instead of ARGB_8888. Instances come from
 * PPImageDecodeOptionsBuilder, whose build passes the builder itself to the constructor. equals
 * compares the inherited flags plus the config, and toString joins those values with dashes.
 */
package cn.velmeria.lmkit.graphics.fresco;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

import java.util.Locale;

public class PPImageDecodeOptions extends ImageDecodeOptions {

    /**
     * Built once when the class loads, from an untouched builder, so its config is the builder's
     * ARGB_8888 default.
     */
    private static final PPImageDecodeOptions DEFAULTS = newBuilder().build();

    /**
     * The initializer is always replaced by the builder's value in the constructor.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public PPImageDecodeOptions(PPImageDecodeOptionsBuilder builder) {
        super(builder);
        bitmapConfig = builder.getBitmapConfig();
    }

    public static PPImageDecodeOptions defaults() {
        return DEFAULTS;
    }

    public static PPImageDecodeOptionsBuilder newBuilder() {
        return new PPImageDecodeOptionsBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass means a plain ImageDecodeOptions never equals this subclass, even
        // with matching flags.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PPImageDecodeOptions that = (PPImageDecodeOptions) o;

        //noinspection SimplifiableIfStatement
        if (backgroundColor != that.backgroundColor) {
            return false;
        }
        if (this.forceOldAnimationCode != that.forceOldAnimationCode) {
            return false;
        }

        if (this.decodePreviewFrame != that.decodePreviewFrame) {
            return false;
        }
        if (this.useLastFrameForPreview != that.useLastFrameForPreview) {
            return false;
        }
        if (this.decodeAllFrames != that.decodeAllFrames) {
            return false;
        }
        if (this.forceStaticImage != that.forceStaticImage) {
            return false;
        }
        // Bitmap.Config is an enum, so equals here matches the same constant.
        return bitmapConfig.equals(that.bitmapConfig);
    }

    @Override
    public int hashCode() {
        // Only backgroundColor and forceOldAnimationCode feed the hash; both are compared in
        // equals, so equal objects hash alike.
        int result = backgroundColor;
        result = 31 * result + (forceOldAnimationCode ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // With minDecodeIntervalMs 100, backgroundColor 0, every flag false and RGB_565, this
        // yields "100-0-false-false-false-false-false-RGB_565".
        return String.format(
                (Locale) null,
                "%d-%d-%b-%b-%b-%b-%b-%s",
                minDecodeIntervalMs,
                backgroundColor,
                forceOldAnimationCode,
                decodePreviewFrame,
                useLastFrameForPreview,
                decodeAllFrames,
                forceStaticImage,
                bitmapConfig);
    }
}
