/*
 * The kit's pull-to-refresh frame, built on the served ultra-ptr frame. It accepts this package's
 * handler and UI handler types by wrapping each in an adapter of the library's type. Every adapter
 * passes this frame and this package's indicator type on to the wrapped handler. The map of UI
 * handlers lets a handler be removed by the same object that was added, and ignores a duplicate
 * add.
 */
package cn.velmeria.lmkit.widget.ultraptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh frame of the kit: the served ultra-ptr frame, taking this package's handler
 * and UI handler types.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    /**
     * Maps each package UI handler to the library adapter made for it. removePtrUIHandler needs
     * the map to find the adapter the library actually holds.
     */
    private final Map<PtrUIHandler, in.srain.cube.views.ptr.PtrUIHandler> mUIHandlers = new HashMap<>();

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The UI handlers of this package are handed this package's indicator type.
        PtrIndicator indicator = new PtrIndicator();
        indicator.setResistance(getResistance());
        indicator.setRatioOfHeaderHeightToRefresh(getRatioOfHeaderToHeightRefresh());
        setPtrIndicator(indicator);
    }

    /**
     * A null handler is passed through as null rather than wrapped.
     */
    public void setPtrHandler(final PtrHandler handler) {
        setPtrHandler(handler == null ? null : new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // The library hands its own frame type. This frame is passed instead, and it is
                // the same object under the package type.
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void addPtrUIHandler(final PtrUIHandler handler) {
        // Null and already-registered handlers are ignored, so the library never holds two
        // adapters for one handler.
        if (handler == null || mUIHandlers.containsKey(handler)) {
            return;
        }
        in.srain.cube.views.ptr.PtrUIHandler adapter = new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch,
                                           byte status, in.srain.cube.views.ptr.indicator.PtrIndicator indicator) {
                // This cast requires the indicator installed by the constructor. Installing an
                // indicator of another type with setPtrIndicator would make it throw.
                handler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, (PtrIndicator) indicator);
            }
        };
        mUIHandlers.put(handler, adapter);
        addPtrUIHandler(adapter);
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        // Removing a handler that was never added finds no adapter and does nothing.
        in.srain.cube.views.ptr.PtrUIHandler adapter = mUIHandlers.remove(handler);
        if (adapter != null) {
            removePtrUIHandler(adapter);
        }
    }
}
