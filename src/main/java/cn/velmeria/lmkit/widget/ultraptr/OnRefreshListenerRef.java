package cn.velmeria.lmkit.widget.ultraptr;

import java.lang.ref.WeakReference;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;

/**
 * Holds the listener weakly, so a list view does not keep the screen that listens to it alive;
 * calls are dropped once the listener is gone.
 */
class OnRefreshListenerRef implements OnRefreshListener {

    private final WeakReference<OnRefreshListener> mRef;

    OnRefreshListenerRef(OnRefreshListener listener) {
        mRef = new WeakReference<>(listener);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        OnRefreshListener listener = mRef.get();
        if (listener != null) {
            listener.onPullToRefresh(frame);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        OnRefreshListener listener = mRef.get();
        if (listener != null) {
            listener.onLoadMore(delegate);
        }
    }
}
