/*
 * Lets the swipe gesture be switched off: while the flag is false both touch hooks return false
 * before the pager sees the event, so no drag can start.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 房间页面的 ViewPager：房间锁定时不能左右滑动切页，代码里的 setCurrentItem 仍然有效
 */
public class RoomViewPager extends ViewPager {
    private boolean canScrollable = true;

    public RoomViewPager(Context context) {
        super(context);
    }

    public RoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScrollable(boolean canScrollable) {
        this.canScrollable = canScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit keeps super from running while locked, so the pager never starts
        // tracking a drag it could later claim.
        return canScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScrollable && super.onTouchEvent(ev);
    }
}
