/*
 * Shows one image as layers stacked in a FrameLayout. showImage cancels any earlier load under
 * this view's request id, clears the old layers, adds the thumbnail and asks the shared loader for
 * a file. The loader's callbacks are posted onto the main thread. There they add and remove the
 * progress view, then add either the factory's main view or the failure image. The loaded file is
 * kept in mCurrentImageFile, which saveImageIntoGallery copies into the gallery on a worker
 * thread. BigImageViewer must be initialized first, because showImage and onDetachedFromWindow
 * both fetch its loader.
 */
package cn.velmeria.imagepreview.component.bigimageview.view;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.velmeria.imagepreview.component.bigimageview.BigImageViewer;
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator;
import cn.velmeria.imagepreview.component.bigimageview.loader.ImageLoader;
import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor;
import cn.velmeria.imagepreview.component.subscaleview.SubsamplingScaleImageView;

/**
 * Shows one large image: a thumbnail first when there is one, the progress indicator while the
 * image is fetched into a file, then the image itself in the view the factory makes (deep zoom
 * for still images, an animated view for GIFs and animated WebPs), or the failure image. The
 * shown image file can be saved into the gallery.
 */
public class BigImageView extends FrameLayout {

    /**
     * All loader callbacks and save results are posted through this handler, since the loader may
     * call back on any thread and views may only be touched on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One id per view instance, so cancel in showImage and onDetachedFromWindow reaches only this
     * view's own load.
     */
    private final int mRequestId = System.identityHashCode(this);

    private ImageViewFactory mImageViewFactory = new ImageViewFactory();
    private ProgressIndicator mProgressIndicator;
    private View mProgressView;
    private View mThumbnailView;
    private View mMainView;
    private ImageView mFailureView;
    private Drawable mFailureImage;
    private ImageView.ScaleType mThumbnailScaleType = ImageView.ScaleType.FIT_CENTER;
    private ImageView.ScaleType mFailureScaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean mTapToRetry = true;
    private boolean mOptimizeDisplay = true;
    private File mCurrentImageFile;
    private Uri mThumbnail = Uri.EMPTY;
    private Uri mUri;
    private boolean mDisplayProgress;
    private ImageShownCallback mImageShownCallback;
    private ImageSaveCallback mImageSaveCallback;

    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageViewFactory(ImageViewFactory factory) {
        // A null factory falls back to the default one, so later calls never need a null check.
        mImageViewFactory = factory != null ? factory : new ImageViewFactory();
    }

    public void setProgressIndicator(ProgressIndicator indicator) {
        mProgressIndicator = indicator;
    }

    public void setTapToRetry(boolean tapToRetry) {
        mTapToRetry = tapToRetry;
    }

    /**
     * With optimizing on, the thumbnail is dropped as soon as the image shows.
     */
    public void setOptimizeDisplay(boolean optimizeDisplay) {
        mOptimizeDisplay = optimizeDisplay;
    }

    public void setThumbnailScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            mThumbnailScaleType = scaleType;
        }
    }

    public void setFailureImageInitScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            mFailureScaleType = scaleType;
        }
    }

    public void setFailureImage(Drawable failureImage) {
        mFailureImage = failureImage;
    }

    public void setImageShownCallback(ImageShownCallback callback) {
        mImageShownCallback = callback;
    }

    public void setImageSaveCallback(ImageSaveCallback callback) {
        mImageSaveCallback = callback;
    }

    public View getMainView() {
        return mMainView;
    }

    /**
     * The deep-zoom view when the image shown is a still image, else null.
     */
    public SubsamplingScaleImageView getSSIV() {
        return mMainView instanceof SubsamplingScaleImageView ? (SubsamplingScaleImageView) mMainView : null;
    }

    public File getCurrentImageFile() {
        return mCurrentImageFile;
    }

    public void showImage(Uri uri) {
        showImage(Uri.EMPTY, uri);
    }

    public void showImage(Uri thumbnail, Uri uri) {
        // Progress is shown only when an indicator has been set.
        showImage(thumbnail, uri, mProgressIndicator != null);
    }

    public void showImage(Uri thumbnail, Uri uri, boolean displayProgress) {
        // Cancels the earlier load before the old layers are cleared, so its result is not meant
        // to land on the new content.
        BigImageViewer.imageLoader().cancel(mRequestId);
        removeContent();
        mThumbnail = thumbnail != null ? thumbnail : Uri.EMPTY;
        mUri = uri;
        mDisplayProgress = displayProgress;
        // The thumbnail goes in first, so the main view added later is drawn above it.
        if (!Uri.EMPTY.equals(mThumbnail)) {
            mThumbnailView = mImageViewFactory.createThumbnailView(getContext(), mThumbnailScaleType, true);
            addView(mThumbnailView, matchParent());
            mImageViewFactory.loadThumbnailContent(mThumbnailView, mThumbnail);
            if (mImageShownCallback != null) {
                mImageShownCallback.onThumbnailShown();
            }
        }
        // With no image to fetch, only the thumbnail (if any) stays and no load starts.
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return;
        }
        BigImageViewer.imageLoader().loadImage(mRequestId, uri, new ImageLoader.Callback() {
            @Override
            public void onStart() {
                // Even a loader that calls back at once, inside loadImage, has its work run only
                // after showImage returns.
                mMainHandler.post(() -> showProgress());
            }

            @Override
            public void onProgress(int progress) {
                mMainHandler.post(() -> {
                    // Progress is forwarded only while a progress view is on screen.
                    if (mProgressIndicator != null && mProgressView != null) {
                        mProgressIndicator.onProgress(progress);
                    }
                });
            }

            @Override
            public void onFinish() {
                mMainHandler.post(() -> hideProgress());
            }

            @Override
            public void onSuccess(File image) {
                mMainHandler.post(() -> onImageLoaded(image));
            }

            @Override
            public void onFail(Exception error) {
                mMainHandler.post(() -> onImageFailed());
            }
        });
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Recycling the deep-zoom view frees its decoded tiles before the view is dropped. Clearing
     * the file means saving fails until the next image loads.
     */
    private void removeContent() {
        hideProgress();
        if (mThumbnailView != null) {
            removeView(mThumbnailView);
            mThumbnailView = null;
        }
        if (mMainView != null) {
            if (mMainView instanceof SubsamplingScaleImageView) {
                ((SubsamplingScaleImageView) mMainView).recycle();
            }
            removeView(mMainView);
            mMainView = null;
        }
        if (mFailureView != null) {
            removeView(mFailureView);
            mFailureView = null;
        }
        mCurrentImageFile = null;
    }

    private void showProgress() {
        // The last check stops a second onStart from adding the progress view twice.
        if (!mDisplayProgress || mProgressIndicator == null || mProgressView != null) {
            return;
        }
        mProgressView = mProgressIndicator.getView(this);
        if (mProgressView != null) {
            // A view that already has a parent cannot be added again, so it is detached first.
            if (mProgressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mProgressView.getParent()).removeView(mProgressView);
            }
            addView(mProgressView);
        }
        mProgressIndicator.onStart();
    }

    private void hideProgress() {
        if (mProgressView != null) {
            // onFinish is paired with the onStart of a view that was actually added. If getView
            // returned null, the indicator never gets onFinish.
            mProgressIndicator.onFinish();
            removeView(mProgressView);
            mProgressView = null;
        }
    }

    private void onImageLoaded(File image) {
        hideProgress();
        mCurrentImageFile = image;
        int type = ImageInfoExtractor.getImageType(image);
        // GIFs and animated WebPs get the animated view. Every other type, unknown included, goes
        // to the deep-zoom view as a file URI.
        if (type == ImageInfoExtractor.TYPE_GIF || type == ImageInfoExtractor.TYPE_ANIMATED_WEBP) {
            mMainView = mImageViewFactory.createAnimatedImageView(getContext(), type, 0);
            addView(mMainView, matchParent());
            mImageViewFactory.loadAnimatedContent(mMainView, type, image);
        } else {
            mMainView = mImageViewFactory.createStillImageView(getContext());
            addView(mMainView, matchParent());
            mImageViewFactory.loadSillContent(mMainView, Uri.fromFile(image));
        }
        // The thumbnail is removed only after the main view sits above it, so nothing blank shows
        // in between.
        if (mOptimizeDisplay && mThumbnailView != null) {
            removeView(mThumbnailView);
            mThumbnailView = null;
        }
        if (mImageShownCallback != null) {
            mImageShownCallback.onMainImageShown();
        }
    }

    private void onImageFailed() {
        hideProgress();
        if (mFailureImage != null) {
            mFailureView = new ImageView(getContext());
            mFailureView.setScaleType(mFailureScaleType);
            mFailureView.setImageDrawable(mFailureImage);
            addView(mFailureView, matchParent());
        }
        if (mTapToRetry) {
            // Without a failure image the whole view takes the tap. The retry calls showImage with
            // the stored arguments, which clears the failure view again.
            View target = mFailureView != null ? mFailureView : this;
            target.setOnClickListener(v -> showImage(mThumbnail, mUri, mDisplayProgress));
        }
    }

    /**
     * Copies the shown image file into the gallery's Pictures folder; the save callback hears
     * the result.
     */
    public void saveImageIntoGallery() {
        // Copied into locals so a later showImage, which nulls the file, does not affect a copy
        // that is already running.
        final File image = mCurrentImageFile;
        final ImageSaveCallback callback = mImageSaveCallback;
        // With nothing loaded, the failure is reported at once on the calling thread.
        if (image == null || !image.isFile()) {
            if (callback != null) {
                callback.onFail(new IllegalStateException("no image loaded"));
            }
            return;
        }
        // The copy runs off the main thread. Both outcomes are posted back, so the callback always
        // hears on the main thread.
        new Thread(() -> {
            try {
                String saved = copyToGallery(image);
                mMainHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(saved);
                    }
                });
            } catch (IOException e) {
                mMainHandler.post(() -> {
                    if (callback != null) {
                        callback.onFail(e);
                    }
                });
            }
        }, "BigImageViewSave").start();
    }

    private String copyToGallery(File image) throws IOException {
        int type = ImageInfoExtractor.getImageType(image);
        boolean gif = type == ImageInfoExtractor.TYPE_GIF;
        // A timestamped name. Only a GIF keeps a .gif name and image/gif type; every other type is
        // named .jpg and typed image/jpeg.
        String name = "IMG_" + System.currentTimeMillis() + (gif ? ".gif" : ".jpg");
        String mime = gif ? "image/gif" : "image/jpeg";
        // From Android Q on, the picture is inserted through MediaStore under Pictures, and the
        // returned string is the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("cannot create gallery entry");
            }
            try (InputStream in = new FileInputStream(image);
                 OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
                copy(in, out);
            }
            return uri.toString();
        }
        // Before Q, the file is written straight into the public Pictures folder, and the returned
        // string is its absolute path.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, name);
        try (InputStream in = new FileInputStream(image); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
        return target.getAbsolutePath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // openOutputStream can return null, and try-with-resources skips closing a null resource,
        // so the null is caught here.
        if (out == null) {
            throw new IOException("no output stream");
        }
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops this view's load once it leaves the window.
        BigImageViewer.imageLoader().cancel(mRequestId);
    }
}
