package cn.velmeria.imagepreview.component.bigimageview.view;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import cn.velmeria.imagepreview.component.subscaleview.ImageSource;
import cn.velmeria.imagepreview.component.subscaleview.SubsamplingScaleImageView;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Makes and fills the views a BigImageView shows: a deep-zoom view for still images, a GIF view
 * for animated ones, and an image view for the thumbnail. Subclasses choose other views.
 */
public class ImageViewFactory {

    protected SubsamplingScaleImageView createStillImageView(Context context) {
        return new SubsamplingScaleImageView(context);
    }

    protected View createAnimatedImageView(Context context, int imageType, int initScaleType) {
        GifImageView view = new GifImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    public View createThumbnailView(Context context, ImageView.ScaleType scaleType, boolean hasMainImage) {
        RecyclingImageView view = new RecyclingImageView(context);
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        return view;
    }

    public void loadSillContent(View stillImageView, Uri imageUri) {
        if (stillImageView instanceof SubsamplingScaleImageView && imageUri != null) {
            ((SubsamplingScaleImageView) stillImageView).setImage(ImageSource.uri(imageUri));
        }
    }

    public void loadAnimatedContent(View view, int imageType, File imageFile) {
        if (view instanceof GifImageView) {
            try {
                ((GifImageView) view).setImageDrawable(new GifDrawable(imageFile));
            } catch (IOException e) {
                ((GifImageView) view).setImageURI(Uri.fromFile(imageFile));
            }
        }
    }

    public void loadThumbnailContent(View view, Uri thumbnail) {
        if (view instanceof RecyclingImageView) {
            ((RecyclingImageView) view).setImageURI(thumbnail);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageURI(thumbnail);
        }
    }

    /**
     * Current zoom of the shown image, 1 when unknown.
     */
    public float getScale(BigImageView view) {
        return 1f;
    }

    /**
     * Hook run before the exit animation starts, to bring the image to its resting state.
     */
    public void onExitAnimBefore(BigImageView view) {
        // The plain views have no zoom to reset.
    }

    public void setOnClickListener(BigImageView targetView, Function0<Unit> block) {
        if (targetView != null) {
            targetView.setOnClickListener(v -> block.invoke());
        }
    }

    public void setOnLongClickListener(BigImageView targetView, Function0<Unit> block) {
        if (targetView != null) {
            targetView.setOnLongClickListener(v -> {
                block.invoke();
                return true;
            });
        }
    }

    /**
     * Whether a drag on the image may be taken over by the parent (e.g. to close the preview).
     */
    public boolean allowInterceptTouchEvent(BigImageView view, MotionEvent event) {
        return true;
    }
}
