/*
 * A GridView that swallows every ACTION_MOVE touch event before dispatch, so the grid never
 * scrolls from a drag while other touch actions pass through normally.
 */
package chatroom.game.undercover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 
 * 屏蔽滑动的gridview
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public NoScrollGridView(Context context) {
        super( context );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the move as handled without calling the superclass, so neither
        // the grid's scrolling nor its children see drag motion; DOWN and UP still reach super, so
        // taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent( ev );
    }
}
