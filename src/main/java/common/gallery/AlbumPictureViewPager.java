/*
 * Lets a ViewPager survive errors raised by its own touch handling: any exception during intercept
 * or touch is printed and the event is reported as not handled.
 */
package common.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 相册
 */
public class AlbumPictureViewPager extends ViewPager {

    public AlbumPictureViewPager(Context context) {
        super(context);
    }

    public AlbumPictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the ViewPager does not take the gesture and children
        // keep receiving it.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the event counts as not consumed.
        return false;
    }

}
