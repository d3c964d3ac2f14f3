/*
 * Wraps a Callback in a WeakReference and forwards both calls to it; once the target is
 * garbage-collected, each call is silently dropped.
 */
package cn.velmeria.common.torvedor.base.model;

import java.lang.ref.WeakReference;

public class CallbackRef<T> implements Callback<T> {

    WeakReference<Callback<T>> mCallbackRef;

    public CallbackRef(Callback<T> callback) {
        this.mCallbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onCallback(int result, int flag, T data) {
        // The reference is read once into a local, so the null check and the call use the same
        // object.
        Callback<T> mCallback = mCallbackRef.get();
        if (mCallback != null) {
            mCallback.onCallback(result, flag, data);
        }
    }

    @Override
    public void onTimeout(int timeout) {
        Callback<T> mCallback = mCallbackRef.get();
        if (mCallback != null) {
            mCallback.onTimeout(timeout);
        }
    }
}
