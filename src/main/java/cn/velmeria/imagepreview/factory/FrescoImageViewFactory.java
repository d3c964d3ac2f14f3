/*
 * Adapts the image preview factory to Fresco when the view is a PhotoDraweeView, and hands every
 * other view to the parent factory. Main images load from a file URI with animations autoplaying,
 * and thumbnails load from the given URI. Both loads attach a listener that passes the decoded
 * width and height back to the view. The view's zoom state answers the scale, exit reset and touch
 * interception queries. Tap handling is wired only once the main image is shown, against the main
 * view present at that moment.
 */
package cn.velmeria.imagepreview.factory;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.ScreenKt;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.component.bigimageview.view.ImageShownCallback;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.imagepreview.utils.ImageUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 基于Fresco的图片展示工厂
 */
public final class FrescoImageViewFactory extends DefaultImageViewFactory {
    // Fresco的加载状态监听
    private BaseControllerListener<ImageInfo> createControllerListener(final PhotoDraweeView view) {
        // A new listener is made for each load and bound to one view; a null imageInfo leaves the
        // view untouched.
        return new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // 更新大图的宽高信息
                if (imageInfo != null) {
                    view.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        };
    }

    // 转换需要用到的ScaleType类型
    private ScalingUtils.ScaleType scaleType(int attr) {
        // Maps an integer code to a Fresco scale type: 0 gives CENTER and 1 to 6 give CENTER_CROP,
        // CENTER_INSIDE, FIT_CENTER, FIT_END, FIT_START and FIT_XY; any other value, such as -1 or
        // 7, gives FIT_CENTER.
        switch (attr) {
            case 1:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case 2:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case 3:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case 4:
                return ScalingUtils.ScaleType.FIT_END;
            case 5:
                return ScalingUtils.ScaleType.FIT_START;
            case 6:
                return ScalingUtils.ScaleType.FIT_XY;
            case 0:
                return ScalingUtils.ScaleType.CENTER;
            default:
                return ScalingUtils.ScaleType.FIT_CENTER;
        }
    }

    private ScalingUtils.ScaleType scaleType(ScaleType scaleType) {
        // Each Android scale type with a Fresco match maps by name; MATRIX has none and gets
        // FIT_CENTER. The argument must be non-null, because a switch on a null enum throws
        // NullPointerException, so the caller checks for null first.
        switch (scaleType) {
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            default:
                return ScalingUtils.ScaleType.FIT_CENTER;
        }
    }

    /**
     * 将 {@link PhotoDraweeView} 作为Main View使用
     */
    @NonNull
    @Override
    protected View createAnimatedImageView(@NonNull Context context, int index, int total) {
        // Zoom is held between 1x and 5x, with 200 ms transitions. Both the view scale type and
        // the hierarchy's image scale type are set to FIT_CENTER, which is the case getScale
        // computes directly.
        final PhotoDraweeView view = new PhotoDraweeView(context);
        view.setZoomTransitionDuration(200);
        view.setMinimumScale(1f);
        view.setMaximumScale(5f);
        view.setScaleType(ScaleType.FIT_CENTER);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        return view;
    }

    /**
     * 重写该方法，判断是否将 {@link PhotoDraweeView} 当作缩略图使用
     */
    @NonNull
    @Override
    public View createThumbnailView(@NonNull Context context, @Nullable ScaleType scaleType, boolean hasMainImage) {
        // A zoomable PhotoDraweeView is used only when a main image will follow; otherwise the
        // parent supplies the thumbnail view.
        if (hasMainImage) {
            PhotoDraweeView view = new PhotoDraweeView(context);
            if (scaleType != null) {
                // A null scaleType keeps the hierarchy's default scale type.
                view.getHierarchy().setActualImageScaleType(scaleType(scaleType));
            }
            return view;
        }
        return super.createThumbnailView(context, scaleType, false);
    }

    /**
     * MainView为{@link PhotoDraweeView}时：
     * <pre>
     * 缩放类型为{@link ImageView.ScaleType#FIT_CENTER}且能读取到图片宽度时，返回view宽度与图片宽度之比，
     * 否则返回view当前的缩放倍数
     * </pre>
     *
     * @param imageShown 图片相关的信息
     * @return 返回图片在view中的缩放倍数
     */
    @Override
    public float getScale(BigImageView imageShown) {
        if (imageShown != null && imageShown.getMainView() instanceof PhotoDraweeView) {
            final PhotoDraweeView view = (PhotoDraweeView) imageShown.getMainView();
            // Either FIT_CENTER setting is enough, since the view type and the Fresco hierarchy
            // type are checked separately.
            if (view.getScaleType() == ImageView.ScaleType.FIT_CENTER || Objects.equals(view.getHierarchy().getActualImageScaleType(),
                    ScalingUtils.ScaleType.FIT_CENTER)) {
                // Worked example: with a view 1080 px wide and an image 2160 px wide, the result
                // is 1080 / 2160 = 0.5.
                final File imageFile = imageShown.getCurrentImageFile();
                if (imageFile != null && imageFile.getAbsolutePath() != null) {
                    final String path = imageFile.getAbsolutePath();
                    int w = view.getWidth();
                    // A view that has not been laid out yet reports width 0, so the screen width
                    // is used instead.
                    if (w <= 0) {
                        w = ScreenKt.getScreenWidth(view.getContext());
                    }
                    int imageWidth = ImageUtil.getWidthHeight(path)[0];
                    // An image width that is zero or negative means it could not be read, so
                    // control falls through to the view's own scale.
                    if (imageWidth > 0) {
                        return (float) w / imageWidth;
                    }
                }
            }
            // Also reached when the scale type is not FIT_CENTER or there is no current image
            // file.
            return view.getScale();
        }
        return super.getScale(imageShown);
    }

    /**
     * 重写该方法，使用Fresco加载动图
     *
     * @param view      需要加载的视图
     * @param index     索引
     * @param imageFile 图片资源
     */
    @Override
    public void loadAnimatedContent(@NonNull View view, int index, @NonNull File imageFile) {
        if (view instanceof PhotoDraweeView) {
            final PhotoDraweeView photoDraweeView = (PhotoDraweeView) view;
            AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("file://" + imageFile.getAbsolutePath()));
            ((PipelineDraweeControllerBuilder) controller).setAutoPlayAnimations(true);
            ((PipelineDraweeControllerBuilder) controller).setControllerListener(createControllerListener(photoDraweeView));
            photoDraweeView.setController(((PipelineDraweeControllerBuilder) controller).build());
        } else {
            super.loadAnimatedContent(view, index, imageFile);
        }
    }

    @Override
    public void loadThumbnailContent(@NonNull View view, @NonNull Uri thumbnail) {
        if (view instanceof PhotoDraweeView) {
            final PhotoDraweeView photoDraweeView = (PhotoDraweeView) view;
            // Unlike the main image, the thumbnail URI is used as given and animation autoplay is
            // not turned on.
            AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setUri(thumbnail);
            ((PipelineDraweeControllerBuilder) controller).setControllerListener(createControllerListener(photoDraweeView));
            photoDraweeView.setController(((PipelineDraweeControllerBuilder) controller).build());
        } else {
            super.loadThumbnailContent(view, thumbnail);
        }
    }

    @Override
    public void onExitAnimBefore(@Nullable BigImageView imageShown) {
        if (imageShown != null && imageShown.getMainView() instanceof PhotoDraweeView) {
            final PhotoDraweeView view = (PhotoDraweeView) imageShown.getMainView();
            // Snaps back to minimum zoom without animating, so the exit animation starts from the
            // unzoomed image.
            view.setScale(view.getMinimumScale(), false);
        } else {
            super.onExitAnimBefore(imageShown);
        }
    }

    @Override
    public void setOnClickListener(@Nullable BigImageView imageShown, @NonNull final Function0<Unit> callback) {
        // Wraps the parent's click setup so it can run later, from the shown callback, for views
        // that are not PhotoDraweeView.
        final Function0<Unit> superAction = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FrescoImageViewFactory.super.setOnClickListener(imageShown, callback);
                return Unit.INSTANCE;
            }
        };
        // When imageShown is null, no click handling is installed at all, not even the parent's.
        if (imageShown != null) {
            imageShown.setImageShownCallback(new ImageShownCallback() {
                @Override
                public void onThumbnailShown() {
                }

                @Override
                public void onMainImageShown() {
                    View view = imageShown.getMainView();
                    // A tap anywhere on the zoomable view calls the callback, and the tap
                    // coordinates are ignored.
                    if (view instanceof PhotoDraweeView) {
                        ((PhotoDraweeView) view).setOnViewTapListener((view1, x, y) -> callback.invoke());
                    } else {
                        superAction.invoke();
                    }
                }
            });
        }
    }

    /**
     * 重写方法以扩展PhotoDraweeView
     *
     * @param imageShown 图片相关信息
     * @return 判断是否能够处理
     */
    @Override
    public boolean allowInterceptTouchEvent(@Nullable BigImageView imageShown, @NonNull MotionEvent event) {
        final PhotoDraweeView view = imageShown != null && imageShown.getMainView() instanceof PhotoDraweeView ?
                (PhotoDraweeView) imageShown.getMainView() : null;
        if (view != null) {
            // A 1e-3 tolerance absorbs float error: with a minimum of 1.0, a scale of 1.0005
            // counts as unzoomed, but 1.01 does not.
            boolean scaleNearMin = view.getScale() <= (view.getMinimumScale() + 1e-3f);
            final int maxTouchCount = view.getMaxTouchCount();
            // The event may be intercepted only while the image is unzoomed and no more than one
            // finger is down, so pinches and pans inside a zoomed image stay with the view.
            return scaleNearMin && maxTouchCount >= 0 && maxTouchCount <= 1;   // 允许0或1次手指触摸
        }
        return super.allowInterceptTouchEvent(imageShown, event);
    }
}
