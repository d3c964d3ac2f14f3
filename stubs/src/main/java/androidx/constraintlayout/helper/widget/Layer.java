// Stand-in (stubs/) for ConstraintLayout 2's Layer, which no registry here serves; see README "stubs/".
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in for ConstraintLayout 2's Layer (2.x is served, but its resources don't pass Debian's
 * aapt, so the build uses 1.1.3, which has no Layer): a helper that, after layout, takes the
 * bounds of the views it references (constraint_referenced_ids), so its background draws behind
 * them, and moves, scales and rotates them together about its centre when it is transformed.
 */
public class Layer extends ConstraintHelper {
    private ConstraintLayout container;
    private float layerCenterX = Float.NaN;
    private float layerCenterY = Float.NaN;

    public Layer(Context context) {
        super(context);
    }

    public Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Layer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        mUseViewMeasure = false;
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        this.container = container;
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (View view : referenced()) {
            left = Math.min(left, view.getLeft());
            top = Math.min(top, view.getTop());
            right = Math.max(right, view.getRight());
            bottom = Math.max(bottom, view.getBottom());
        }
        if (left > right) {
            return;
        }
        // The layer takes exactly the union of its views' bounds; ConstraintLayout's own Layer
        // widens that box by the layer's padding on each side, which this stub ignores.
        layout(left, top, right, bottom);
        layerCenterX = (left + right) / 2f;
        layerCenterY = (top + bottom) / 2f;
        transformViews();
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        transformViews();
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        transformViews();
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        transformViews();
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        transformViews();
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        transformViews();
    }

    private void transformViews() {
        if (container == null || Float.isNaN(layerCenterX)) {
            return;
        }
        double angle = Math.toRadians(getRotation());
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        for (View view : referenced()) {
            float dx = (view.getLeft() + view.getRight()) / 2f - layerCenterX;
            float dy = (view.getTop() + view.getBottom()) / 2f - layerCenterY;
            float sx = dx * getScaleX();
            float sy = dy * getScaleY();
            view.setTranslationX(sx * cos - sy * sin - dx + getTranslationX());
            view.setTranslationY(sx * sin + sy * cos - dy + getTranslationY());
            view.setScaleX(getScaleX());
            view.setScaleY(getScaleY());
            view.setRotation(getRotation());
        }
    }

    private java.util.List<View> referenced() {
        java.util.List<View> views = new java.util.ArrayList<>();
        if (container == null) {
            return views;
        }
        for (int i = 0; i < mCount; i++) {
            View view = container.getViewById(mIds[i]);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }
}
