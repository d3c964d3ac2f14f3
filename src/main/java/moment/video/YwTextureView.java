/*
 * Makes a TextureView keep the video's aspect ratio in one of two ways. With crop off,
 * setVideoSize stores the video size and requests a layout, and onMeasure then shrinks one side of
 * the offered space so the view matches the video's ratio. With crop on, the size is never stored,
 * so onMeasure takes the size the parent offers; setVideoSize instead sets a transform matrix that
 * enlarges the picture to cover the whole view and cuts off what overflows. Rotation changes also
 * trigger a layout, because onMeasure swaps the width and height specs at 90 and 270 degrees.
 */
package moment.video;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;

/**
 * {@link TextureView} that adjusts its size to the video's aspect ratio,
 * or crops the video to fill the view when crop is enabled.
 */

public class YwTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    private boolean needCrop;

    public YwTextureView(Context context) {
        super(context);
    }

    /**
     * By default TextureView stretches its content to its own bounds. preScale by content/view
     * undoes that stretch, preTranslate centres the native-size picture, and postScale by the
     * larger ratio around the centre enlarges it until both sides cover the view. Example: a
     * 1080x1920 view with 1280x720 video gives sw 0.84, sh 2.67 and scale 2.67, so the picture
     * becomes about 3413x1920 and its sides are cut.
     */
    private void applyCropTransform(int contentWidth, int contentHeight) {
        // A zero or negative video size leaves the current transform in place.
        if (contentWidth > 0 && contentHeight > 0) {
            float actualWidth = getWidth();
            float actualHeight = getHeight();

            float sw = actualWidth / contentWidth;
            float sh = actualHeight / contentHeight;

            // Taking the larger ratio makes the picture cover the view; the smaller ratio would
            // fit it inside with empty bands instead.
            float scale = Math.max(sw, sh);

            float scaleX = (float) contentWidth / getWidth();
            float scaleY = (float) contentHeight / getHeight();

            float offsetX = (getWidth() - contentWidth) / 2f;
            float offsetY = (getHeight() - contentHeight) / 2f;

            Matrix transformMatrix = new Matrix();
            transformMatrix.preTranslate(offsetX, offsetY);
            transformMatrix.preScale(scaleX, scaleY);
            transformMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);

            setTransform(transformMatrix);
        }
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (needCrop) {
            applyCropTransform(videoWidth, videoHeight);
        } else {
            // Only a real change in size triggers a layout pass, so repeated reports of the same
            // size do nothing.
            if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
                this.videoWidth = videoWidth;
                this.videoHeight = videoHeight;
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        int width;
        int height;
        // At 90 or 270 degrees the view's own width ends up vertical on screen, so the parent's
        // height spec must limit it, and the other way round. Only exactly 90f and 270f swap the
        // specs; any other angle is measured unrotated.
        if (rotation == 90f || rotation == 270f) {
            width = heightMeasureSpec;
            height = widthMeasureSpec;
        } else {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }
        // These are the fallbacks when no video size is stored, which is always the case in crop
        // mode. getDefaultSize gives the spec size for EXACTLY and AT_MOST, and the stored size
        // (here 0) for UNSPECIFIED.
        int widthSize = getDefaultSize(videoWidth, width);
        int heightSize = getDefaultSize(videoHeight, height);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(width);
            widthSize = MeasureSpec.getSize(width);
            int heightSpecMode = MeasureSpec.getMode(height);
            heightSize = MeasureSpec.getSize(height);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // Cross-multiplying compares the two aspect ratios without dividing. Example: an
                // exact 1080x1920 space with 1280x720 video gives 1280*1920 > 1080*720, so the
                // height becomes 720*1080/1280 = 607 and the view measures 1080x607.
                if (videoWidth * heightSize < widthSize * videoHeight) {
                    widthSize = videoWidth * heightSize / videoHeight;
                } else if (videoWidth * heightSize > widthSize * videoHeight) {
                    heightSize = videoHeight * widthSize / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                int desiredHeight = widthSize * videoHeight / videoWidth;
                // With the width fixed, the height follows the video's ratio. If an AT_MOST height
                // is smaller than that, the width is shrunk to fit that height instead.
                if (heightSpecMode == MeasureSpec.AT_MOST && desiredHeight > heightSize) {
                    widthSize = videoWidth * heightSize / videoHeight;
                } else {
                    heightSize = desiredHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                int desiredWidth = heightSize * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && desiredWidth > widthSize) {
                    heightSize = videoHeight * widthSize / videoWidth;
                } else {
                    widthSize = desiredWidth;
                }
            } else {
                int desiredWidth;
                // When neither side is fixed, the video's own size is the starting point. It is
                // scaled down to fit any AT_MOST height first, then to fit any AT_MOST width.
                if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > heightSize) {
                    desiredWidth = heightSize * videoWidth / videoHeight;
                } else {
                    desiredWidth = videoWidth;
                    heightSize = videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && desiredWidth > widthSize) {
                    heightSize = videoHeight * widthSize / videoWidth;
                } else {
                    widthSize = desiredWidth;
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    @Override
    public void setRotation(float rotation) {
        // onMeasure depends on the rotation, so each real change needs a new layout pass; a call
        // with the same value is ignored.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    /**
     * Unlike the one-argument constructor, which leaves crop off, this one fixes the crop mode at
     * creation.
     */
    public YwTextureView(Context context, boolean needCrop) {
        super(context);
        this.needCrop = needCrop;
    }
}
