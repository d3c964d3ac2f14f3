package cn.velmeria.imagepreview.component.bigimageview.loader;

import android.net.Uri;

import java.io.File;

/**
 * Fetches an image into a local file for a BigImageView.
 */
public interface ImageLoader {

    /**
     * Told how a load goes; the calls may come on any thread.
     */
    interface Callback {
        void onStart();

        /**
         * Percent loaded, 0 to 100.
         */
        void onProgress(int progress);

        void onFinish();

        void onSuccess(File image);

        void onFail(Exception error);
    }

    void loadImage(int requestId, Uri uri, Callback callback);

    /**
     * Stops the load of this request; its callback hears nothing more.
     */
    void cancel(int requestId);
}
