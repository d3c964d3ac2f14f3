/*
 * A FrameLayout that can block touches with a one-way switch: enable sets a flag that nothing here
 * clears, and from then on both touch callbacks consume every event.
 */
package cn.velmeria.imagepreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layer over the preview that, once enabled, swallows every touch (while the preview closes).
 */
public class InterceptTouchView extends FrameLayout {

    private boolean mEnable;

    public InterceptTouchView(Context context) {
        super(context);
    }

    public InterceptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        mEnable = true;
    }

    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while enabled takes every gesture away from the children; before that,
        // the normal FrameLayout decision stands.
        return mEnable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mEnable || super.onTouchEvent(event);
    }
}
