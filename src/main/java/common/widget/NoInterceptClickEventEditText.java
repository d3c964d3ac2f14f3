/*
 * An EditText that, while disabled, reports touch events as unhandled, so they go on to the views
 * beneath instead of being consumed.
 */
package common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public final class NoInterceptClickEventEditText extends EditText {
    public NoInterceptClickEventEditText(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && super.onTouchEvent(event);
    }

    public NoInterceptClickEventEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
