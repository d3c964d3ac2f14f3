/*
 * ViewPager that never intercepts touch events unless setSlide(true) has been called; it starts
 * with the flag off.
 */
package com.torvedor.imageeditelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewpager extends ViewPager {
    private boolean slideEnabled=false;

    public CustomViewpager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves each touch with the child page first, so a drag that the page
        // consumes is never taken over for paging.
        return slideEnabled;
    }

    public void setSlide(boolean value){
        this.slideEnabled=value;
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
