/*
 * Holds a Callback through a WeakReference, so the holder does not keep it alive; notifications
 * after it is collected are dropped.
 */
package moment.image2;

import cn.velmeria.common.torvedor.base.model.Callback;

import java.lang.ref.WeakReference;

/**
 * 弱引用的Callback
 */
public class WeakCallback<T> {
    private WeakReference<Callback<T>> callbackRef;

    public void notifyCallback(int code, int msg, T obj) {
        // setCallback must have been called first, since callbackRef starts as null.
        Callback<T> callback = callbackRef.get();
        if (callback != null) {
            callback.onCallback(code, msg, obj);
        }
    }

    public void setCallback(Callback<T> callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

}
