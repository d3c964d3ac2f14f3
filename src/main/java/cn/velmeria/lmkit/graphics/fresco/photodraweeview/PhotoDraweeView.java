/*
 * Image view whose drawing is transformed by an Attacher's zoom-and-pan matrix; touch events go to
 * the Attacher, and most public methods forward to it. The image size must be passed to update
 * once it is known, because the Attacher's bounds and photo taps depend on it.
 */
package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.drawable.ScalingUtils;

import cn.velmeria.lmkit.graphics.RecyclingImageView;

/**
 * Image view for looking at a picture: the image is fitted in the view and can be zoomed and
 * moved (see Attacher). update must be told the image's size once it has loaded.
 */
public class PhotoDraweeView extends RecyclingImageView {

    /**
     * Field initializers run after the superclass constructor, so the view already has a context
     * when Attacher reads it.
     */
    private final Attacher mAttacher = new Attacher(this);

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Matches getDisplayRect, which assumes the image is drawn fitted and centred.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    public Attacher getAttacher() {
        return mAttacher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own touch handling runs only when neither gesture detector reports the event
        // as handled.
        return mAttacher.onTouch(this, event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Advances a running fling before the matrix is read, so this frame shows the new
        // position; the save and restore keep the matrix off anything drawn afterwards.
        mAttacher.computeFling();
        int saveCount = canvas.save();
        canvas.concat(mAttacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void update(int imageWidth, int imageHeight) {
        mAttacher.update(imageWidth, imageHeight);
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    public float getMinimumScale() {
        return mAttacher.getMinimumScale();
    }

    public float getMediumScale() {
        return mAttacher.getMediumScale();
    }

    public float getMaximumScale() {
        return mAttacher.getMaximumScale();
    }

    public void setMinimumScale(float scale) {
        mAttacher.setMinimumScale(scale);
    }

    public void setMaximumScale(float scale) {
        mAttacher.setMaximumScale(scale);
    }

    public void setZoomTransitionDuration(long duration) {
        mAttacher.setZoomTransitionDuration(duration);
    }

    public int getMaxTouchCount() {
        return mAttacher.getMaxTouchCount();
    }

    public void setScale(float scale, boolean animate) {
        // Zooms about the centre of the view.
        mAttacher.setScale(scale, getWidth() / 2f, getHeight() / 2f, animate);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mAttacher.setOnScaleChangeListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Long presses come from the Attacher's gesture detector, so the listener is stored there
        // and not passed to the superclass.
        mAttacher.setOnLongClickListener(listener);
    }
}
