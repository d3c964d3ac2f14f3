/*
 * A ViewPager that ignores swipe gestures until setCanScroll(true) is called. While canScroll is
 * set, both touch hooks pass events on to ViewPager; otherwise they return false.
 */
package friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

  private boolean canScroll = false;

  public NoScrollViewPager(Context context) {
    super(context);
  }

  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Returning false here lets touches reach the child pages instead of the pager taking them.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (canScroll) {
      return super.onInterceptTouchEvent(event);
    } else {
      return false;
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (canScroll) {
      return super.onTouchEvent(event);
    } else {
      return false;
    }
  }

  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }
}
