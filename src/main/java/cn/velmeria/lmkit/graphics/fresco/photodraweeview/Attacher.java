/*
 * Turns touch input into one Matrix that zooms and pans an image fitted inside a PhotoDraweeView.
 * Touch events go first to a ScaleGestureDetector for pinches and then to a GestureDetector for
 * drags, flings, taps, double taps and long presses. Each handler edits mMatrix and then calls
 * applyWithBounds so the image stays pinned inside the view. Flings run on an OverScroller that
 * the view advances from onDraw through computeFling. The view draws with getDrawMatrix, and
 * getDisplayRect needs the image size from update before bounds and photo taps can work.
 */
package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.OverScroller;

/**
 * Zoom and pan of a PhotoDraweeView: pinch to scale between the minimum and maximum scale, drag
 * and fling to move, double tap to step the zoom; taps are reported to the listeners. The
 * resulting matrix is applied when the view draws.
 */
public class Attacher implements View.OnTouchListener {

    /**
     * Scales are relative to the fitted image: 1 means the image just fits the view, which is what
     * the identity matrix set by update gives.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final PhotoDraweeView mView;
    private final Matrix mMatrix = new Matrix();
    /**
     * Reused by getDisplayRect for its result, so every caller gets the same object, and the next
     * call overwrites it.
     */
    private final RectF mRect = new RectF();
    /**
     * Scratch buffer that getScale fills with the nine matrix values, so no array is allocated per
     * call.
     */
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    /**
     * Stays -1 until update gives a size; getDisplayRect returns null while either side is not
     * positive.
     */
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private float mMinScale = MIN_SCALE;
    private float mMidScale = MID_SCALE;
    private float mMaxScale = MAX_SCALE;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnScaleChangeListener mScaleChangeListener;
    private View.OnLongClickListener mLongClickListener;
    private long mZoomDuration = 200;
    private int mMaxTouchCount = -1;
    /**
     * Scroller position read at the last computeFling, so each frame translates only by the
     * distance moved since then.
     */
    private int mLastFlingX;
    private int mLastFlingY;

    Attacher(PhotoDraweeView view) {
        mView = view;
        mScroller = new OverScroller(view.getContext());
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // Lets a pinch overshoot either limit by 20 percent before further steps are
                // ignored; with a maximum of 3 the scale can reach 3.6, and onScaleEnd then
                // animates it back to 3.
                if (target > mMaxScale * 1.2f || target < mMinScale * 0.8f) {
                    return true;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyWithBounds();
                if (mScaleChangeListener != null) {
                    mScaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Below the minimum the image springs back around the view centre; above the
                // maximum it springs back around the last pinch focus.
                if (getScale() < mMinScale) {
                    setScale(mMinScale, mView.getWidth() / 2f, mView.getHeight() / 2f, true);
                } else if (getScale() > mMaxScale) {
                    setScale(mMaxScale, detector.getFocusX(), detector.getFocusY(), true);
                }
            }
        });
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, so the image does not keep moving under the
                // finger.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Two-finger moves belong to the pinch; this check works because onTouch feeds the
                // scale detector first.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyWithBounds();
                ViewParent parent = mView.getParent();
                RectF rect = getDisplayRect();
                // Judged after clamping: the image is at an edge when it is dragged right with its
                // left side already showing, or dragged left with its right side showing, and then
                // the parent may take the gesture. Vertical movement is never checked, and a null
                // rect counts as an edge.
                boolean atEdge = rect == null || (distanceX < 0 && rect.left >= 0) || (distanceX > 0 && rect.right <= mView.getWidth());
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastFlingX = 0;
                mLastFlingY = 0;
                // The scroller starts at 0,0 with a wide range, so only its offsets matter;
                // computeFling applies them as deltas, and applyWithBounds keeps the image at the
                // edges.
                mScroller.fling(0, 0, (int) velocityX, (int) velocityY, -10000, 10000, -10000, 10000);
                // Triggers onDraw, whose computeFling call keeps the fling going frame by frame.
                mView.postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mView, e.getX(), e.getY());
                }
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Coordinates are fractions of the displayed image, so a tap on its centre
                    // gives 0.5, 0.5. Taps outside the image reach only the view listener.
                    mPhotoTapListener.onPhotoTap(mView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles mid, max, min: with the defaults, 1.0 goes to 1.75, 2.0 goes to 3.0, and
                // 3.0 or more goes back to 1.0.
                float target = scale < mMidScale ? mMidScale : scale < mMaxScale ? mMaxScale : mMinScale;
                setScale(target, e.getX(), e.getY(), true);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mView);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each gesture starts at one finger and keeps the largest pointer count seen, so after a
        // pinch the value stays 2 until the next down.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mMaxTouchCount = 1;
        } else {
            mMaxTouchCount = Math.max(mMaxTouchCount, event.getPointerCount());
        }
        // The scale detector must see the event first so that isInProgress is current when
        // onScroll runs; both detectors get every event.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        return handled;
    }

    /**
     * Called while drawing: moves a running fling on.
     */
    void computeFling() {
        // computeScrollOffset is false once the fling has finished, so the matrix is left
        // untouched.
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            // For example, if the scroller moved from 120 to 150, the image moves 30 pixels.
            mMatrix.postTranslate(x - mLastFlingX, y - mLastFlingY);
            mLastFlingX = x;
            mLastFlingY = y;
            applyWithBounds();
            // Asks for another frame only while the scroller runs; that redraw calls this method
            // again.
            if (!mScroller.isFinished()) {
                mView.postInvalidateOnAnimation();
            }
        }
    }

    public Matrix getDrawMatrix() {
        return mMatrix;
    }

    public float getScale() {
        // Only scales and translations are posted to the matrix, so MSCALE_X is the zoom, and it
        // is 1 after update.
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getMinimumScale() {
        return mMinScale;
    }

    public float getMediumScale() {
        return mMidScale;
    }

    public float getMaximumScale() {
        return mMaxScale;
    }

    public void setMinimumScale(float scale) {
        mMinScale = scale;
    }

    public void setMaximumScale(float scale) {
        mMaxScale = scale;
    }

    public void setZoomTransitionDuration(long duration) {
        mZoomDuration = duration;
    }

    /**
     * Most fingers down during the current or last touch; -1 before any touch.
     */
    public int getMaxTouchCount() {
        return mMaxTouchCount;
    }

    /**
     * Scales to the absolute scale around the focus point.
     */
    public void setScale(final float scale, final float focalX, final float focalY, boolean animate) {
        if (!animate) {
            // The factor is relative to the current scale: going from 1.5 to 3 scales by 2 about
            // the focus.
            float factor = scale / getScale();
            mMatrix.postScale(factor, factor, focalX, focalY);
            applyWithBounds();
            return;
        }
        final float from = getScale();
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(from, scale);
        animator.setDuration(mZoomDuration);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Each frame scales by the ratio of the animated value to the current scale, so the
            // zoom lands on the animated value even though bounds clamping translates the matrix
            // between frames.
            float factor = value / getScale();
            mMatrix.postScale(factor, factor, focalX, focalY);
            applyWithBounds();
        });
        animator.start();
    }

    /**
     * The image's size in pixels; the zoom is reset so the whole image shows.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // The identity matrix means scale 1, with the image fitted and centred as getDisplayRect
        // computes it.
        mMatrix.reset();
        mView.invalidate();
    }

    /**
     * Where the image is drawn in the view, fitted in the centre and moved by the zoom; null
     * before the image size is known.
     */
    public RectF getDisplayRect() {
        int viewWidth = mView.getWidth();
        int viewHeight = mView.getHeight();
        if (mImageWidth <= 0 || mImageHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        // Fits the image the way a fit-centre view draws it: a 1080x1920 view and a 2000x1000
        // image give fit 0.54, a 1080x540 rect starting at top 690, which the matrix then maps.
        float fit = Math.min((float) viewWidth / mImageWidth, (float) viewHeight / mImageHeight);
        float width = mImageWidth * fit;
        float height = mImageHeight * fit;
        mRect.set((viewWidth - width) / 2f, (viewHeight - height) / 2f, (viewWidth + width) / 2f, (viewHeight + height) / 2f);
        mMatrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Keeps the image on screen: centred along a side where it is smaller than the view, and
     * without gaps at the edges where it is larger.
     */
    private void applyWithBounds() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int viewWidth = mView.getWidth();
            int viewHeight = mView.getHeight();
            // Where the image is no wider than the view it is centred; otherwise a gap at the left
            // or right is closed, so a left edge at 50 moves the image by -50.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        // Invalidates even when the size is unknown, so matrix changes still cause a redraw.
        mView.invalidate();
    }

    void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mScaleChangeListener = listener;
    }

    void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }
}
