/*
 * Pager that asks an optional listener before every scrollTo. With no listener set it always
 * scrolls; otherwise the scroll is dropped whenever canScroll returns false.
 */
package common.widget;

import android.content.Context;

public class ScrollableViewPager extends WrapHeightViewPager {
    private ScrollListener scrollListener;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollListener == null || scrollListener.canScroll()) {
            super.scrollTo(x, y);
        }
    }

    public void setOnScrollToListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        boolean canScroll();
    }
}
