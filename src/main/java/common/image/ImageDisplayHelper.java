/*
 * Static entry points for showing an image from a String or Uri in a RecyclingImageView.
 * displayWithListener builds an ImageRequest, using default placeholder options when none are
 * given, and copies the options' autoplay setting into the request. It then routes the request to
 * the shared displayer, taking the listener path only when a listener is supplied. The displayer
 * is a single FrescoImageDisplayer kept in a static field.
 */
package common.image;

import android.content.Context;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.facebook.imagepipeline.image.ImageInfo;

public class ImageDisplayHelper {
    private static ImageDisplayer displayer = new FrescoImageDisplayer();

    /**
     * Recreates the displayer if the static field is ever null, so callers always receive an
     * instance.
     */
    private static ImageDisplayer getDisplayer() {
        if (displayer == null) {
            displayer = new FrescoImageDisplayer();
        }
        return displayer;
    }

    public static void display(Context context, RecyclingImageView imageView, Object uri, ImageOptions options) {
        displayWithListener(context, imageView, uri, options, null);
    }

    public static void displayWithListener(Context context, RecyclingImageView imageView,
                                           Object uri, ImageOptions options,
                                           com.facebook.drawee.controller.ControllerListener<ImageInfo> controllerListener) {
        // A null uri is ignored: no controller is set, so the view keeps whatever it already
        // shows.
        if (uri == null) {
            return;
        }
        if (options == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.default_avatar_failed);
            builder.showImageOnFail(R.drawable.default_avatar_failed);
            options = builder.build();
        }
        // Both branches build the same request. They differ only in which displayer method
        // receives it.
        if (controllerListener == null) {
            ImageRequest imageRequest = ImageRequest.of(uri);
            imageRequest.setOptions(options);
            imageRequest.setAutoPlay(options.isAutoPlayAnimations());
            imageRequest.withContext(context);
            displayRequest(imageView, imageRequest);
        } else {
            ImageRequest imageRequest = ImageRequest.of(uri);
            imageRequest.setOptions(options);
            imageRequest.setAutoPlay(options.isAutoPlayAnimations());
            imageRequest.withContext(context);
            displayRequestWithListener(imageView, imageRequest, controllerListener);
        }
    }

    public static void displayRequest(RecyclingImageView image, ImageRequest request) {
        getDisplayer().display(image, request);
    }

    public static void displayRequestWithListener(RecyclingImageView image, ImageRequest request, com.facebook.drawee.controller.ControllerListener<ImageInfo> controllerListener) {
        // Only FrescoImageDisplayer supports listeners. With any other displayer the request is
        // dropped without being shown.
        if (getDisplayer() instanceof FrescoImageDisplayer) {
            ((FrescoImageDisplayer) getDisplayer()).displayWithListener(image, request, controllerListener);
        }
    }
}
