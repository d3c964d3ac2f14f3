/*
 * The served library's classic header, arrow and title with last update time, accepted as a UI
 * handler of this package. Each package callback passes the frame up to the library version, which
 * works because this package's frame and indicator extend the library's types. On every position
 * change it also reports the header's current offset to an optional height listener.
 */
package cn.velmeria.lmkit.widget.ultraptr.header;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrUIHandler;
import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * The classic header (arrow, title, last update time) of the served library, as a UI handler of
 * this package.
 */
public class PtrClassicHeader extends PtrClassicDefaultHeader implements PtrUIHandler {

    /**
     * Told the visible height of the header, in pixels, as the pull moves it.
     */
    public interface OnHeaderHeightChangeListener {
        void onHeightChange(int height);
    }

    /**
     * A single listener. Setting another replaces it, and null stops the reports.
     */
    private OnHeaderHeightChangeListener mHeightChangeListener;

    public PtrClassicHeader(Context context) {
        super(context);
    }

    public PtrClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These four overrides take the package frame type and call the library overloads with it. The
     * header then reacts the same whether called through this package or through the library.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        super.onUIRefreshBegin(frame);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.onUIRefreshComplete(frame);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The library drawing runs first, so the height reported below matches the header as it
        // has just been laid out.
        super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        if (mHeightChangeListener != null) {
            // getCurrentPosY is the header's offset in pixels from its resting place. At rest it
            // is 0, and it grows as the user pulls down.
            mHeightChangeListener.onHeightChange(ptrIndicator.getCurrentPosY());
        }
    }

    public void setHeaderHeightChangeListener(OnHeaderHeightChangeListener listener) {
        mHeightChangeListener = listener;
    }
}
