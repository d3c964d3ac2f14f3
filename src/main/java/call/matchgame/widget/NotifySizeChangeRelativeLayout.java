/*
 * A RelativeLayout that forwards each onSizeChanged call to one optional listener after the
 * superclass has handled it. The layout holds a single listener, so setting a new one replaces the
 * old one.
 */
package call.matchgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NotifySizeChangeRelativeLayout extends RelativeLayout {
    private OnSizeChangedListener listener;

    public NotifySizeChangeRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Returns this so that the call can be chained after construction.
     */
    public NotifySizeChangeRelativeLayout setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return listener;
    }

    public NotifySizeChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With no listener set, the size change is handled by the superclass only.
        if (listener != null) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
