/*
 * Routes onDone by result code: 0 calls onSuccess with the result, and any other code calls
 * onFail. Both are empty hooks for subclasses to override.
 */
package cn.velmeria.lmkit.network.cpp;

/**
 * Cpp网络请求回调
 */
public class SimpleCPPRequestCallback<T> implements CPPRequestCallback<T> {

    @Override
    public void onDone(int resultCode, T result) {
        if (resultCode == 0) {//success
            onSuccess(result);
        } else {//fail
            onFail(resultCode);
        }
    }

    public void onSuccess(T result) {
    }

    public void onFail(int resultCode) {
    }
}
