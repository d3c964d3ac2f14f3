package cn.velmeria.lmkit.network.cpp;

/**
 * Cpp网络请求回调
 */
public interface CPPRequestCallback<T> {

    /**
     * 请求结束的时候调用
     *
     * @param resultCode 结果代码
     * @param result     请求结果
     */
    void onDone(int resultCode, T result);
}
