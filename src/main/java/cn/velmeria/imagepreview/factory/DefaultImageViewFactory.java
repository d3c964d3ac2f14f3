/*
 * Creates the SubsamplingScaleImageView that a BigImageView shows for still images and tunes its
 * zoom for each picture. createStillImageView applies default scale limits. loadSillContent then
 * takes the width and height array from ImageUtil, overwrites those limits for long, wide or small
 * images, and sets the source. The other public methods unwrap BigImageView.getMainView and give a
 * fixed answer or do nothing when it is not a SubsamplingScaleImageView; they decide interception,
 * report scale, reset zoom before an exit animation and attach click callbacks.
 */
package cn.velmeria.imagepreview.factory;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.component.bigimageview.view.ImageViewFactory;
import cn.velmeria.imagepreview.component.subscaleview.ImageSource;
import cn.velmeria.imagepreview.component.subscaleview.SubsamplingScaleImageView;
import cn.velmeria.imagepreview.utils.ImageUtil;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DefaultImageViewFactory extends ImageViewFactory {

    /**
     * Defaults for ordinary images; setImageViewSpec replaces all three for long and small images
     * and only the double-tap scale for wide ones.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 5.0f;
    private static final float MEDIUM_SCALE = 3.0f;
    private static final int DOUBLE_TAP_ZOOM_DURATION = 500;
    public static final Companion Companion = new Companion();

    @Override
    protected SubsamplingScaleImageView createStillImageView(Context context) {
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
        // These settings last until loadSillContent applies settings for the specific image.
        imageView.setMinimumScaleType(1);
        imageView.setDoubleTapZoomStyle(2);
        imageView.setDoubleTapZoomDuration(DOUBLE_TAP_ZOOM_DURATION);
        imageView.setMinScale(MIN_SCALE);
        imageView.setMaxScale(MAX_SCALE);
        imageView.setDoubleTapZoomScale(MEDIUM_SCALE);
        return imageView;
    }

    /**
     * A missing main view, or one of another type, returns true; otherwise interception is allowed
     * only at minimum scale, with no more than one touch, and with isAtYEdge true.
     */
    public boolean allowInterceptTouchEvent(BigImageView view, MotionEvent event) {
        SubsamplingScaleImageView imageView = null;
        if (view != null) {
            View mainView = view.getMainView();
            if (mainView instanceof SubsamplingScaleImageView) {
                imageView = (SubsamplingScaleImageView) mainView;
            }
        }
        if (imageView == null) {
            return true;
        }
        // The 0.001 tolerance absorbs float error: with a minimum scale of 1.0, a scale of 1.0005
        // counts as minimum while 1.002 does not.
        boolean isAtMinScale = imageView.getScale() <= imageView.getMinScale() + 0.001f;
        int touchCount = imageView.getMaxTouchCount();
        // A touchCount of 0 or 1 passes; two or more fingers block interception.
        return isAtMinScale && touchCount >= 0 && touchCount <= 1 && imageView.isAtYEdge();
    }

    /**
     * Returns the first positive value among pending scale, current scale and minimum scale, else
     * 1.0; for example, a pending scale of 0 and a scale of 2.5 give 2.5, and a null view gives
     * 1.0.
     */
    public float getScale(BigImageView view) {
        SubsamplingScaleImageView imageView = null;
        if (view != null) {
            View mainView = view.getMainView();
            if (mainView instanceof SubsamplingScaleImageView) {
                imageView = (SubsamplingScaleImageView) mainView;
            }
        }
        if (imageView != null) {
            float pendingScale = imageView.getPendingScale();
            if (pendingScale > 0f) {
                return pendingScale;
            }
            float scale = imageView.getScale();
            if (scale > 0f) {
                return scale;
            }
            float minScale = imageView.getMinScale();
            if (minScale > 0f) {
                return minScale;
            }
        }
        return 1.0f;
    }

    @Override
    public void loadSillContent(View stillImageView, Uri imageUri) {
        // A null URI or a view of another type leaves the view untouched.
        if (imageUri == null) {
            return;
        }
        SubsamplingScaleImageView imageView = null;
        if (stillImageView instanceof SubsamplingScaleImageView) {
            imageView = (SubsamplingScaleImageView) stillImageView;
        }
        if (imageView == null) {
            return;
        }
        // A URI with no path skips this step, leaving whatever limits the view already has.
        setImageViewSpec((SubsamplingScaleImageView) stillImageView, imageUri);

        imageView.setOrientation(-1);
        ImageSource source = ImageSource.uri(imageUri);
        String path = imageUri.getPath();
        // The path is passed as both arguments; when the check reports BMP, tilingDisabled is
        // called on the source before setImage.
        if (ImageUtil.isBmpImageWithMime(path, path)) {
            source.tilingDisabled();
        }
        imageView.setImage(source);
    }

    public void onExitAnimBefore(BigImageView view) {
        SubsamplingScaleImageView imageView = null;
        if (view != null) {
            View mainView = view.getMainView();
            if (mainView instanceof SubsamplingScaleImageView) {
                imageView = (SubsamplingScaleImageView) mainView;
            }
        }
        if (imageView == null) {
            return;
        }
        File imageFile = view.getCurrentImageFile();
        String imagePath = null;
        if (imageFile != null) {
            imagePath = imageFile.getAbsolutePath();
        }
        // A long image returns to its top at limitedScale(0), centred horizontally, so a width of
        // 1080 gives the point (540, 0). No current file, or an image that is not long, takes the
        // reset branch instead.
        if (imagePath != null && ImageUtil.isLongImage(imagePath)) {
            int width = ImageUtil.getWidthHeight(imagePath)[0];
            // A width of zero or less leaves the zoom as it is.
            if (width > 0) {
                imageView.setScaleAndCenter(imageView.limitedScale(0), new PointF(width / 2f, 0f));
            }
        } else {
            imageView.resetScaleAndCenter();
        }
    }

    public void setOnClickListener(BigImageView targetView, Function0<Unit> block) {
        if (targetView != null) {
            // A null target view is ignored; block runs on every click.
            targetView.setOnClickListener(v -> block.invoke());
        }
    }

    public void setOnLongClickListener(BigImageView targetView, Function0<Unit> block) {
        if (targetView != null) {
            targetView.setOnLongClickListener(v -> {
                block.invoke();
                // Returning true consumes the long press, so the click action does not also run
                // on release.
                return true;
            });
        }
    }

    private void setImageViewSpec(SubsamplingScaleImageView imageView, Uri imageUri) {
        String imagePath = imageUri.getPath();
        if (imagePath == null) {
            return;
        }
        setImageViewSpec(imageView, imagePath);
    }

    /**
     * Categories are tested long, then wide, then small, and the first match returns. A long image
     * that is also small gets the long settings, and a wide small one keeps the default minimum
     * and maximum; only an image matching none gets the plain defaults.
     */
    private void setImageViewSpec(SubsamplingScaleImageView imageView, String imagePath) {
        int[] wh = ImageUtil.getWidthHeight(imagePath);
        int w = wh[0];
        int h = wh[1];
        boolean isLongImage = ImageUtil.isLongImage(w, h);
        if (isLongImage) {
            imageView.setMinimumScaleType(4);
            imageView.setMinScale(ImageUtil.getLongImageMinScale(w));
            imageView.setMaxScale(ImageUtil.getLongImageMaxScale(w));
            // Long and small images both double-tap straight to their maximum scale.
            imageView.setDoubleTapZoomScale(ImageUtil.getLongImageMaxScale(w));
            return;
        }
        boolean isWideImage = ImageUtil.isWideImage(w, h);
        boolean isSmallImage = ImageUtil.isSmallImage(w);
        if (isWideImage) {
            imageView.setMinimumScaleType(1);
            imageView.setMinScale(MIN_SCALE);
            imageView.setMaxScale(MAX_SCALE);
            imageView.setDoubleTapZoomScale(ImageUtil.getWideImageDoubleScale(h));
            return;
        }
        if (isSmallImage) {
            imageView.setMinimumScaleType(3);
            imageView.setMinScale(ImageUtil.getSmallImageMinScale(w));
            imageView.setMaxScale(ImageUtil.getSmallImageMaxScale(w));
            imageView.setDoubleTapZoomScale(ImageUtil.getSmallImageMaxScale(w));
            return;
        }
        imageView.setMinimumScaleType(1);
        imageView.setMinScale(MIN_SCALE);
        imageView.setMaxScale(MAX_SCALE);
        imageView.setDoubleTapZoomScale(MEDIUM_SCALE);
    }

    /**
     * Has no members; the private constructor makes the static Companion field its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
