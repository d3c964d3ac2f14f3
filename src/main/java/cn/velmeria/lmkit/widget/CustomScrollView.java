/*
 * A ScrollView that reports scroll offset changes and size changes to one optional listener each.
 * Each callback runs after the ScrollView's own handling, so the new values are already in effect;
 * the other overrides only call through.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    /**
     * At most one listener of each kind; setting again replaces it and null stops the calls.
     */
    private OnScrollChangedListener mScrollListener;
    private OnSizeChangedListener listener;

    public CustomScrollView(Context context, AttributeSet attri) {
        super(context, attri);
    }

    public CustomScrollView(Context context) {
        super(context);
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            // l and t are the new horizontal and vertical scroll offsets, oldl and oldt the
            // previous ones.
            mScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        if (listener != null) {
            // Runs when layout gives the view a new size, including the first time it is laid out,
            // when oldw and oldh are zero.
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangedListener(
            OnScrollChangedListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
