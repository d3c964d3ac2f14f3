/*
 * Text view that always reports itself focused, even after losing focus or window focus, so
 * focus-dependent behaviour such as marquee scrolling keeps running.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScrollTextView extends AppCompatTextView {

    /**
     * 要确保滚动条获取焦点，需通过以下几种情况处理（强制返回true）：<p/>
     * 1.onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)<p/>
     * 2.onWindowFocusChanged(boolean hasFocus)<p/>
     * 3.isFocused()
     */

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Every focus change is passed up as a gain, so losing focus runs the same handling as
        // gaining it.
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window focus loss is likewise reported as a gain.
        super.onWindowFocusChanged(true);
    }
}
