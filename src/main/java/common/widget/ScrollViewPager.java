/*
 * ViewPager whose scrollTo calls are dropped while canScroll is false, so its scroll offset stays
 * where it is. Scrolling is enabled by default.
 */
package common.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {
    private boolean canScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (canScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
