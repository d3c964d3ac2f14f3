/*
 * Wraps a ResultCallback, holding it only weakly, and forwards each result to it, optionally
 * moving delivery onto the UI thread. If the listener has already been garbage collected, the
 * result is dropped silently.
 */
package app.webapi;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;

public class UiDispatchCallback<T> implements ResultCallback<T> {

    /**
     * Held weakly so the wrapper does not keep the listener alive; the caller must keep its own
     * strong reference, or results are lost.
     */
    private WeakReference<ResultCallback<T>> listenerRef;
    private boolean onUiThread = false;

    public UiDispatchCallback(ResultCallback<T> listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * The reference is read once into a local, so the listener stays reachable for the call.
     */
    private void notifyListener(ApiResult result) {
        ResultCallback<T> listener = listenerRef.get();
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void onResult(final ApiResult<T> result) {
        Runnable runnable = () -> notifyListener(result);

        // Posts to the UI thread only when that was requested and the caller is on another thread;
        // otherwise it delivers synchronously on the calling thread.
        if (onUiThread && !Dispatcher.isOnUiThread()) {
            Dispatcher.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    public UiDispatchCallback(ResultCallback<T> listener, boolean onUiThread) {
        this(listener);
        this.onUiThread = onUiThread;
    }
}
