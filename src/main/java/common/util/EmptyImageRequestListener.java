package common.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 空的图片加载监听
 */
public class EmptyImageRequestListener implements ControllerListener<ImageInfo> {

    @Override
    public void onFailure(String s, Throwable throwable) {

    }

    @Override
    public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {

    }

    @Override
    public void onIntermediateImageFailed(String s, Throwable throwable) {

    }

    @Override
    public void onIntermediateImageSet(String s, ImageInfo imageInfo) {

    }

    @Override
    public void onRelease(String s) {

    }

    @Override
    public void onSubmit(String s, Object o) {

    }
}
