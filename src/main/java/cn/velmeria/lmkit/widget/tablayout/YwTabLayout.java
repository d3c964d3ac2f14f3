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

    /** A removed tab takes its hint point off its view, which the strip may hand to another tab. */
    @Override
    protected boolean releaseFromTabPool(TabLayout.Tab tab) {
        if (tab instanceof Tab) {
            ((Tab) tab).showHintPoint(false);
        }
        return super.releaseFromTabPool(tab);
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
        private View hintHost;
        private final View.OnLayoutChangeListener placer = (v, l, t, r, b, ol, ot, or, ob) -> placeHintPoint();

        public void showHintPoint(boolean show) {
            if (show) {
                if (hintPoint != null || view == null) {
                    return;
                }
                hintHost = view;
                hintPoint = new ShapeDrawable(new OvalShape());
                hintPoint.getPaint().setColor(Color.RED);
                hintHost.getOverlay().add(hintPoint);
                hintHost.addOnLayoutChangeListener(placer);
                placeHintPoint();
                hintHost.invalidate();
            } else if (hintPoint != null) {
                hintHost.removeOnLayoutChangeListener(placer);
                hintHost.getOverlay().remove(hintPoint);
                hintHost.invalidate();
                hintPoint = null;
                hintHost = null;
            }
        }

        private void placeHintPoint() {
            if (hintPoint == null) {
                return;
            }
            int size = Math.round(8 * hintHost.getResources().getDisplayMetrics().density);
            int right = hintHost.getWidth() - hintHost.getPaddingRight();
            int top = hintHost.getPaddingTop();
            hintPoint.setBounds(right - size, top, right, top + size);
        }
    }
}
