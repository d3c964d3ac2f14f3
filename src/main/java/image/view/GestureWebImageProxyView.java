/*
 * Zooms and pans the drawn image by applying one matrix to the canvas before the base view draws.
 * Pinch and double tap scale the matrix about the gesture point, and scrolling translates it while
 * zoomed. After each change, applyBounds shifts the matrix so that the image's fitted area either
 * covers the view on each axis or is centred on it. A single tap goes to the tap listener, or
 * becomes a click when there is none, and a long press becomes a long click.
 */
package image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnViewTapListener;

/**
 * Web image view that can be zoomed with a pinch or a double tap and dragged while zoomed
 * (full-screen avatar and picture viewers). update() gives it the loaded image's size so that
 * dragging stops at the image's edges.
 */
public class GestureWebImageProxyView extends WebImageProxyView {
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Holds the scale and offset of the drawn content. Only postScale with equal factors and
     * postTranslate touch it, so its x scale is the zoom level.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;
    private int imageWidth;
    private int imageHeight;

    public GestureWebImageProxyView(Context context) {
        super(context);
        init(context);
    }

    public GestureWebImageProxyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The zoom is clamped between 1 and 3. At 2.5, a pinch factor of 1.5 would give
                // 3.75, so the matrix is scaled by 3/2.5 = 1.2 instead.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                drawMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, scrolls and long
                // presses for the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(GestureWebImageProxyView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // A double tap toggles the zoom. Below 2 it zooms to 2 around the tap; at 2 or
                // more it goes back to 1, e.g. from 3 by a factor of 1/3.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                drawMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyBounds();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // When unzoomed, a drag is left unhandled, so the image cannot be moved while it
                // fits the view.
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                drawMatrix.postTranslate(-distanceX, -distanceY);
                applyBounds();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    /** Takes the size of the image just loaded and shows it unzoomed. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        // A zoom left over from the previous image is dropped, so the new image starts unzoomed.
        drawMatrix.reset();
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed image over the view: no empty border opens while it is larger than the view. */
    private void applyBounds() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Before layout the view size is unknown, so no bounds are applied and the view is only
        // redrawn.
        if (viewWidth <= 0 || viewHeight <= 0) {
            invalidate();
            return;
        }
        // The image is shown fitted into the view; without its size the whole view counts.
        float contentWidth = viewWidth;
        float contentHeight = viewHeight;
        if (imageWidth > 0 && imageHeight > 0) {
            // Fit scale example: a 1000x500 image in a 500x500 view gives 0.5, so the content is
            // 500x250, lying from y 125 to 375.
            float fit = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
            contentWidth = imageWidth * fit;
            contentHeight = imageHeight * fit;
        }
        displayRect.set((viewWidth - contentWidth) / 2, (viewHeight - contentHeight) / 2,
                (viewWidth + contentWidth) / 2, (viewHeight + contentHeight) / 2);
        // Maps the unzoomed area through the current zoom and offset to where it is drawn now.
        drawMatrix.mapRect(displayRect);
        drawMatrix.postTranslate(boundShift(displayRect.left, displayRect.right, viewWidth),
                boundShift(displayRect.top, displayRect.bottom, viewHeight));
        invalidate();
    }

    private static float boundShift(float start, float end, float size) {
        float length = end - start;
        // Shorter than the view on this axis: centre it. E.g. a length of 250 starting at 100 in a
        // 500 view shifts by 125 - 100 = 25.
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        // Longer than the view: close any gap. A left edge at 40 moves by -40, and a right edge at
        // 460 in a 500 view moves by 40.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The compound OR evaluates both sides, so both detectors see every event even when the
        // first has handled it.
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The canvas is saved first, so the matrix affects only the image drawing and is undone
        // afterwards.
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
