/*
 * Turns an ImageRequest into a Fresco drawee controller and installs it on a RecyclingImageView. A
 * request with a URI list goes whole to FrescoHelper's multi-URI conversion. Otherwise the single
 * URI, the options and the autoplay flag are converted. An optional low-resolution URI is then
 * added, and the view's current controller is passed as the old controller. The listener variant
 * follows the same path and also attaches a ControllerListener.
 */
package common.image;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.imagepipeline.image.ImageInfo;

public class FrescoImageDisplayer implements ImageDisplayer {

    @Override
    public void display(RecyclingImageView imageView, ImageRequest request) {
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder;
        // The multi-URI branch skips everything in the else block: default options, autoplay sync,
        // the low-res request and old-controller reuse.
        if (request.getMultiUris() != null) {
            builder = FrescoHelper.convertOptionMultiUri(imageView, request.getOptions(), request.getMultiUris());
        } else {
            // Null options are replaced by a placeholder shown both while loading and on failure.
            // The result is written back into the request, so the reads of getOptions below never
            // see null.
            if (request.getOptions() == null) {
                ImageOptions.Builder builder2 = new ImageOptions.Builder();
                builder2.showImageOnLoading(R.drawable.default_avatar_failed);
                builder2.showImageOnFail(R.drawable.default_avatar_failed);
                request.setOptions(builder2.build());
            }
            // Autoplay is only switched on here, never off: if the options ask for animated
            // playback, the request flag follows them.
            if (!request.isAutoPlay() && request.getOptions().isAutoPlayAnimations()) {

                request.setAutoPlay(true);
            }

            builder = FrescoHelper.convertOption(imageView, request.getUri(), request.getOptions(), request.isAutoPlay());
            if (request.getLowResUri() != null)
                builder.setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(request.getLowResUri()));
            // Handing over the view's existing controller lets Fresco reuse it instead of
            // discarding it on every rebind.
            if (imageView.getController() != null) {
                builder.setOldController(imageView.getController());
            }
        }
        imageView.setController(builder.build());
    }

    public void displayWithListener(RecyclingImageView imageView, ImageRequest request, com.facebook.drawee.controller.ControllerListener<ImageInfo> controllerListener) {
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder;
        if (request.getMultiUris() != null) {
            builder = FrescoHelper.convertOptionMultiUri(imageView, request.getOptions(), request.getMultiUris());
        } else {
            // Unlike display, no default options are filled in here, so the request must already
            // carry options.
            if (!request.isAutoPlay() && request.getOptions().isAutoPlayAnimations()) {
                request.setAutoPlay(true);
            }

            builder = FrescoHelper.convertOption(imageView, request.getUri(), request.getOptions(), request.isAutoPlay());
            if (request.getLowResUri() != null)
                builder.setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(request.getLowResUri()));
            if (imageView.getController() != null) {
                builder.setOldController(imageView.getController());
            }
            // A null listener leaves the builder without one, which makes this behave like plain
            // display.
            if (controllerListener != null) {
                builder.setControllerListener(controllerListener);
            }
        }
        imageView.setController(builder.build());
    }
}
