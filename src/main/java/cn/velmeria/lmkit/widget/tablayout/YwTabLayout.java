package cn.velmeria.lmkit.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * The kit's tab strip: Material's TabLayout, whose tabs are {@link Tab}s that can carry a hint
 * point, and whose selection listener callers name through this class.
 */
public class YwTabLayout extends TabLayout {

    public YwTabLayout(Context context) {
        super(context);
    }

    public YwTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YwTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    /** Selection listener whose callbacks get this strip's tabs. */
    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    /** A tab that can show a hint point: a small red dot at the top right of its view. */
    public static class Tab extends TabLayout.Tab {

        private ShapeDrawable hintPoint;
        private final View.OnLayoutChangeListener placer = (v, l, t, r, b, ol, ot, or, ob) -> placeHintPoint();

        public void showHintPoint(boolean show) {
            if (view == null) {
                return;
            }
            if (show) {
                if (hintPoint != null) {
                    return;
                }
                hintPoint = new ShapeDrawable(new OvalShape());
                hintPoint.getPaint().setColor(Color.RED);
                view.getOverlay().add(hintPoint);
                view.addOnLayoutChangeListener(placer);
                placeHintPoint();
            } else if (hintPoint != null) {
                view.removeOnLayoutChangeListener(placer);
                view.getOverlay().remove(hintPoint);
                hintPoint = null;
            }
            view.invalidate();
        }

        private void placeHintPoint() {
            if (hintPoint == null || view == null) {
                return;
            }
            int size = Math.round(8 * view.getResources().getDisplayMetrics().density);
            int right = view.getWidth() - view.getPaddingRight();
            int top = view.getPaddingTop();
            hintPoint.setBounds(right - size, top, right, top + size);
        }
    }
}
