/*
 * Sends the current horizontal offset, visible extent and full content range to one listener. It
 * reports whenever the view scrolls or changes size, when a listener is set, and after
 * resetScroll. The listener can then draw the position elsewhere without asking the view.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its scrolling (offset, visible length and content length)
 * to a listener, e.g. to move a scroll thumb drawn elsewhere.
 */
public class YwHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(int offset, int scrollLength, int range);
    }

    private OnScrollChangeListener listener;

    public YwHorizontalScrollView(Context context) {
        super(context);
    }

    public YwHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YwHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnScrollChangeListener listener) {
        this.listener = listener;
        // Reports at once, so the new listener starts from the current position instead of waiting
        // for the next scroll or resize.
        notifyScroll();
    }

    /** Scrolls back to the start. */
    public void resetScroll() {
        scrollTo(0, 0);
        notifyScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize changes the visible extent even when the offset stays the same, so the listener
        // is told here too.
        notifyScroll();
    }

    private void notifyScroll() {
        if (listener != null) {
            // Example: content 1000 px wide in a 400 px view with no padding, scrolled by 150 px,
            // gives (150, 400, 1000); the offset can reach at most range minus extent, here 600.
            listener.onScrollChange(computeHorizontalScrollOffset(), computeHorizontalScrollExtent(),
                    computeHorizontalScrollRange());
        }
    }
}
