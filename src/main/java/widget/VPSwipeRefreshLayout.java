/*
 * Tracks each gesture from its ACTION_DOWN point. Once a move has gone farther sideways than the
 * touch slop and farther sideways than vertically, the gesture is marked horizontal. Every later
 * event of that gesture is then not intercepted, so a child can scroll sideways. Other events go
 * to the normal refresh handling.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that leaves horizontal drags to its children (a ViewPager or a
 * horizontal list inside), so that only a vertical pull starts a refresh.
 */
public class VPSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public VPSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VPSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // A new gesture starts undecided, so a sideways swipe before this one does not
                // block a vertical pull now.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    // Once a gesture is judged sideways, it stays with the children even if it
                    // turns vertical later.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: with a slop of 16 px, a move of dx 20 and dy 5 is sideways, while dx 20
                // and dy 30 stays with the refresh handling.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
