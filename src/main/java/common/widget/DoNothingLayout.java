package common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that swallows the touches its children leave, so a tap on an empty part of a card
 * does nothing instead of reaching the views (or the dismissing background) behind it.
 */
public class DoNothingLayout extends RelativeLayout {

    private boolean doNothing = true;

    public DoNothingLayout(Context context) {
        super(context);
    }

    public DoNothingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoNothingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return doNothing || super.onTouchEvent(event);
    }

    /** Whether touches the children leave are swallowed (the default) or passed on. */
    public void setDoNothing(boolean doNothing) {
        this.doNothing = doNothing;
    }
}
