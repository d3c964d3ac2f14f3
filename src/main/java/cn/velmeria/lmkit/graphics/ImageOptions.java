package cn.velmeria.lmkit.graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import cn.velmeria.common.torvedor.base.model.Callback;

/**
 * How an image is shown in a RecyclingImageView: placeholder and failure images, rounding, blur,
 * resize, fade and animation. Made through {@link Builder}.
 */
public class ImageOptions {

    public enum RoundedType {
        /**
         * A circle (or oval) inside the view.
         */
        Full,
        /**
         * Rounded corners with the given radii.
         */
        Corner
    }

    /**
     * Called once the final image (or the failure image) is set, with the image's size in pixels.
     */
    public interface OnLoadEnd {
        /**
         * @param loadedSource {@link #SOURCE_IMAGE} when the requested image came, {@link #SOURCE_FAILURE} when the failure image is shown
         */
        void onLoadEnd(int loadedSource, int width, int height);
    }

    public static final int SOURCE_IMAGE = 0;
    public static final int SOURCE_FAILURE = 1;

    private int loadingImageRes;
    private Drawable loadingImage;
    private int failImageRes;
    private Drawable failImage;
    private boolean rounded;
    private RoundedType roundedType = RoundedType.Full;
    private float[] roundedRadii = new float[4];
    private boolean blur;
    private int blurRadius = 8;
    private boolean grayscale;
    private boolean autoPlayAnimations;
    private int fadeDuration = -1;
    private boolean background;
    private boolean resetView = true;
    private boolean progressiveRendering;
    private boolean processAsync;
    private int resizeWidth;
    private int resizeHeight;
    private Uri lowResUri;
    private OnLoadEnd onLoadEnd;
    private boolean ignoreImageView;
    private Callback<Bitmap> onLoadEndCallback;

    public int getLoadingImageRes() {
        return loadingImageRes;
    }

    public Drawable getLoadingImage() {
        return loadingImage;
    }

    public int getFailImageRes() {
        return failImageRes;
    }

    public Drawable getFailImage() {
        return failImage;
    }

    public boolean isRounded() {
        return rounded;
    }

    public RoundedType getRoundedType() {
        return roundedType;
    }

    /**
     * Corner radii in pixels: top-left, top-right, bottom-right, bottom-left.
     */
    public float[] getRoundedRadii() {
        return roundedRadii;
    }

    public boolean isBlur() {
        return blur;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    /**
     * True when the image is shown without colour.
     */
    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isAutoPlayAnimations() {
        return autoPlayAnimations;
    }

    public void setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
    }

    /**
     * Fade-in time in ms; negative keeps the view's own.
     */
    public int getFadeDuration() {
        return fadeDuration;
    }

    /**
     * True when the loading image is drawn behind the image instead of in its place.
     */
    public boolean isBackground() {
        return background;
    }

    /**
     * False keeps the image shown now until the new one is ready, instead of showing the loading
     * image in between.
     */
    public boolean isResetView() {
        return resetView;
    }

    public boolean isProgressiveRendering() {
        return progressiveRendering;
    }

    public boolean isProcessAsync() {
        return processAsync;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public Uri getLowResUri() {
        return lowResUri;
    }

    public void setLowResUri(Uri lowResUri) {
        this.lowResUri = lowResUri;
    }

    public OnLoadEnd getOnLoadEnd() {
        return onLoadEnd;
    }

    /**
     * True when the load has no view to show the image in, only the load-end callback.
     */
    public boolean isIgnoreImageView() {
        return ignoreImageView;
    }

    /**
     * Told the loaded bitmap (null when it could not be had) by the ImageWorker loads.
     */
    public Callback<Bitmap> getOnLoadEndCallback() {
        return onLoadEndCallback;
    }

    public static class Builder {

        private final ImageOptions options = new ImageOptions();

        public Builder showImageOnLoading(int resId) {
            options.loadingImageRes = resId;
            options.loadingImage = null;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            options.loadingImage = drawable;
            options.loadingImageRes = 0;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            options.failImageRes = resId;
            options.failImage = null;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            options.failImage = drawable;
            options.failImageRes = 0;
            return this;
        }

        public Builder isRounded(boolean rounded) {
            options.rounded = rounded;
            return this;
        }

        public Builder RoundedType(RoundedType type) {
            options.roundedType = type;
            return this;
        }

        /**
         * The same radius, in pixels, for all four corners.
         */
        public Builder RoundedRadius(float radius) {
            return setRoundedRadius(radius, radius, radius, radius);
        }

        public Builder setRoundedRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            options.roundedRadii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
            return this;
        }

        public Builder isBlur(boolean blur) {
            options.blur = blur;
            return this;
        }

        public Builder blurRadius(int radius) {
            options.blurRadius = radius;
            return this;
        }

        public Builder isGrayscale(boolean grayscale) {
            options.grayscale = grayscale;
            return this;
        }

        public Builder setAutoPlayAnimations(boolean autoPlay) {
            options.autoPlayAnimations = autoPlay;
            return this;
        }

        public Builder fadeDuration(int durationMs) {
            options.fadeDuration = durationMs;
            return this;
        }

        public Builder isBackground(boolean background) {
            options.background = background;
            return this;
        }

        public Builder isResetView(boolean resetView) {
            options.resetView = resetView;
            return this;
        }

        public Builder setProgressiveRendering(boolean progressive) {
            options.progressiveRendering = progressive;
            return this;
        }

        public Builder isProcessAsync(boolean processAsync) {
            options.processAsync = processAsync;
            return this;
        }

        /**
         * Decodes the image at about this size in pixels.
         */
        public Builder resizeTo(int width, int height) {
            options.resizeWidth = width;
            options.resizeHeight = height;
            return this;
        }

        public Builder onLoadEnd(OnLoadEnd onLoadEnd) {
            options.onLoadEnd = onLoadEnd;
            return this;
        }

        public Builder isIgnoreImageView(boolean ignore) {
            options.ignoreImageView = ignore;
            return this;
        }

        public Builder onLoadEndCallback(Callback<Bitmap> callback) {
            options.onLoadEndCallback = callback;
            return this;
        }

        /**
         * A copy of the options set so far; the builder may go on being changed and reused.
         */
        public ImageOptions build() {
            ImageOptions copy = new ImageOptions();
            copy.loadingImageRes = options.loadingImageRes;
            copy.loadingImage = options.loadingImage;
            copy.failImageRes = options.failImageRes;
            copy.failImage = options.failImage;
            copy.rounded = options.rounded;
            copy.roundedType = options.roundedType;
            copy.roundedRadii = options.roundedRadii.clone();
            copy.blur = options.blur;
            copy.blurRadius = options.blurRadius;
            copy.grayscale = options.grayscale;
            copy.autoPlayAnimations = options.autoPlayAnimations;
            copy.fadeDuration = options.fadeDuration;
            copy.background = options.background;
            copy.resetView = options.resetView;
            copy.progressiveRendering = options.progressiveRendering;
            copy.processAsync = options.processAsync;
            copy.resizeWidth = options.resizeWidth;
            copy.resizeHeight = options.resizeHeight;
            copy.lowResUri = options.lowResUri;
            copy.onLoadEnd = options.onLoadEnd;
            copy.ignoreImageView = options.ignoreImageView;
            copy.onLoadEndCallback = options.onLoadEndCallback;
            return copy;
        }
    }
}
