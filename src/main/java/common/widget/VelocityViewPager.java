/*
 * Lets touch paging be switched off and makes page changes run for a fixed time on an ease-out
 * curve. At construction, a FixedSpeedScroller is written into ViewPager's private mScroller field
 * by reflection. If that fails, the stack trace is printed and the stock scroller stays in place.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class VelocityViewPager extends ViewPager {
    private boolean canScroll = true;
    private Field scrollerField = null;
    private FixedSpeedScroller scroller = null;

    public VelocityViewPager(Context context) {
        super(context);
        initScroller();
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            scroller = new FixedSpeedScroller(getContext());
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        boolean canScroll = this.canScroll;
        // While disabled, the pager reports that it cannot scroll sideways, and onTouchEvent
        // consumes no touches.
        if (canScroll) {
            return super.canScrollHorizontally(direction);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean canScroll = this.canScroll;
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setDuration(int duration) {
        // Applies to scrolls started after this call. If the reflective swap failed, the change
        // has no visible effect.
        scroller.setDuration(duration);
    }

    public static class FixedSpeedScroller extends Scroller {
        private int duration = 5000;
        private static final Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // This is (t-1)^5+1: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875, so most of
                // the movement happens early.
                input = input - 1.0f;
                return input * input * input * input * input + 1.0f;
            }
        };

        public FixedSpeedScroller(Context context) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager asks for is ignored. The fixed one is used instead, 5000 ms
            // unless setDuration changed it.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
