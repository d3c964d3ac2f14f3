/*
 * Shows either a plain red dot or a red count badge by switching between two child views, and
 * either call also makes the whole view visible.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RedCompoundView extends FrameLayout {
    private RedDotView redDotView;
    private RedDotCountView redDotCountView;

    public RedCompoundView(Context context) {
        this(context, null, 0);
    }

    public RedCompoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedCompoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The children are created here; an instance made in code adds them at once, while an
        // inflated one adds them in onFinishInflate.
        redDotView = new RedDotView(context);
        redDotCountView = new RedDotCountView(context);
        if (attrs == null) {
            addView(redDotView);
            addView(redDotCountView);
        }
    }

    public void showRedDot() {
        setVisibility(VISIBLE);
        // Hiding the count view keeps the two indicators from showing together.
        redDotCountView.setVisibility(GONE);
        redDotView.setVisibility(VISIBLE);
    }

    /**
     * Same effect as showRedDot.
     */
    public void showDot() {
        showRedDot();
    }

    public void setCount(int redDotCount) {
        setVisibility(VISIBLE);
        redDotCountView.setVisibility(VISIBLE);
        redDotView.setVisibility(GONE);
        // The number is handed to RedDotCountView after the switch, and that view handles its
        // display.
        redDotCountView.setCount(redDotCount);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so the dots draw above them.
        addView(redDotView);
        addView(redDotCountView);
    }
}
