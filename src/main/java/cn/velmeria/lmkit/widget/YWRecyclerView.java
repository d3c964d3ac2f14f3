/*
 * RecyclerView that claims gestures which are mainly horizontal once they pass the touch slop, and
 * stops its parent from intercepting them. dispatchTouchEvent records the start point of each
 * gesture, since it sees ACTION_DOWN even when a child ends up handling the touch, and
 * onInterceptTouchEvent compares each move against that point.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class YWRecyclerView extends RecyclerView {
    /**
     * Scaled for the device's density by ViewConfiguration; the smallest move in pixels counted as
     * a drag.
     */
    private int touchSlop;
    private float startY;
    private float startX;
    private float distanceX;
    private float distanceY;

    public YWRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public YWRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public YWRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored before delegating so the start point is ready for the interception checks
                // that super.dispatchTouchEvent triggers.
                startY = event.getY();
                startX = event.getX();
                distanceX = 0;
                distanceY = 0;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                float endY = event.getY();
                float endX = event.getX();
                // Example with a slop of 8 px: moving 12 px across and 5 px down claims the
                // gesture, while 12 across and 15 down is left to RecyclerView's own handling.
                distanceX = Math.abs(endX - startX);
                distanceY = Math.abs(endY - startY);
                // Only a strictly wider-than-tall move past the touch slop is claimed, so equal
                // distances fall through to the default handling. Disallowing keeps an enclosing
                // scroller from taking the gesture afterwards.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Never intercepts on release, so a tap or short move still reaches the child that
                // received it, and the default interception is skipped for this action.
                return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
