/*
 * Linear layout that reports every touch event as handled without dispatching it, so neither its
 * children nor its own touch handling ever receive a touch.
 */
package call.singlematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SingleLinearLayout extends LinearLayout {

    public SingleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}
