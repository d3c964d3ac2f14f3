/*
 * No-op Fresco ControllerListener: every image-request callback has an empty body. It can be
 * passed where a listener is required but no image events need handling, or subclassed to override
 * only the callbacks that matter.
 */
package common.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 空的图片加载监听
 */
public class EmptyImageRequestListener implements ControllerListener<ImageInfo> {

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onRelease(String id) {

    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }
}
