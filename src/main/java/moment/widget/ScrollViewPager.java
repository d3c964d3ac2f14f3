/*
 * A ViewPager whose paging can be switched off: with canScroll false it neither handles nor
 * intercepts touches, so they reach the child views and are not used for paging.
 */
package moment.widget;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果不可以左右滑动，就不处理触摸事件
        if (canScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 如果不能左右滑动,就不拦截事件
        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returning false means any caller that checks canScrollHorizontally sees this pager as
        // unable to scroll in either direction.
        if (canScroll) {
            return super.canScrollHorizontally(direction);
        } else {
            return false;
        }
    }
}
