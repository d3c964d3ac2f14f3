/*
 * A GridView that never intercepts touches, so a child handling a gesture keeps it even while it
 * drags.
 */
package invitation.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoInterruptGridView extends GridView {
    public NoInterruptGridView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
