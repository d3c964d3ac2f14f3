/*
 * Adds a Bitmap.Config, ARGB_8888 unless set, to Fresco's decode options builder. setFrom copies
 * both the inherited settings and the config. build passes the builder to PPImageDecodeOptions,
 * which reads the config back through getBitmapConfig.
 */
package cn.velmeria.lmkit.graphics.fresco;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;

public class PPImageDecodeOptionsBuilder extends ImageDecodeOptionsBuilder {

    private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;

    public PPImageDecodeOptionsBuilder setFrom(PPImageDecodeOptions options) {
        super.setFrom(options);
        mBitmapConfig = options.bitmapConfig;
        return this;
    }

    public Bitmap.Config getBitmapConfig() {
        return mBitmapConfig;
    }

    /**
     * Bitmap.Config to use for the decoded bitmaps.
     */
    public PPImageDecodeOptionsBuilder setBitmapConfig(Bitmap.Config mBitmapConfig) {
        this.mBitmapConfig = mBitmapConfig;
        return this;
    }

    @Override
    public PPImageDecodeOptions build() {
        return new PPImageDecodeOptions(this);
    }
}
