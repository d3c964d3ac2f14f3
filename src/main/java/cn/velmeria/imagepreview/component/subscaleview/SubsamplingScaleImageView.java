package cn.velmeria.imagepreview.component.subscaleview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * The served deep-zoom image view, with what the preview needs on top: the most fingers of the
 * current touch, whether the image meets the top or bottom edge, the scale still waiting to be
 * applied, and scale limiting.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    private int mMaxTouchCount = -1;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource source) {
        setImage(source.toSource());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mMaxTouchCount = 1;
        } else {
            mMaxTouchCount = Math.max(mMaxTouchCount, event.getPointerCount());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Most fingers down during the current or last touch; -1 before any touch.
     */
    public int getMaxTouchCount() {
        return mMaxTouchCount;
    }

    /**
     * True when the image's top or bottom edge lies on the view's edge, or the image is not
     * ready yet.
     */
    public boolean isAtYEdge() {
        if (!isReady()) {
            return true;
        }
        PointF top = sourceToViewCoord(0, 0);
        PointF bottom = sourceToViewCoord(0, getSHeight());
        return top == null || bottom == null || top.y >= -1 || bottom.y <= getHeight() + 1;
    }

    /**
     * Scale asked for before the image was ready and not applied yet; 0 when there is none.
     */
    public float getPendingScale() {
        try {
            Field field = com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.class.getDeclaredField("pendingScale");
            field.setAccessible(true);
            Object value = field.get(this);
            return value instanceof Float ? (Float) value : 0f;
        } catch (ReflectiveOperationException e) {
            return 0f;
        }
    }

    /**
     * The scale brought within the view's minimum and maximum.
     */
    public float limitedScale(float targetScale) {
        return Math.max(getMinScale(), Math.min(getMaxScale(), targetScale));
    }
}
