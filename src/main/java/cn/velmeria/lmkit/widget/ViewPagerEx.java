/*
 * ViewPager subclass adding no behaviour; both constructors only pass their arguments on to
 * ViewPager.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The kit's ViewPager.
 */
public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
