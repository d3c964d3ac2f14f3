/*
 * A TextView that always reports itself as focused, so marquee scrolling set on it keeps running
 * without the view really holding focus.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * textview跑马灯效果需要控件本身具备焦点，
 * 为了避免任何意外不重写isFocused返回false，故改为true
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        // Always returning true is what keeps the marquee running, whatever the view's real focus
        // state.
        return true;
    }
}
