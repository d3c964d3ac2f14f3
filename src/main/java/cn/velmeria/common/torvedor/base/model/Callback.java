/*
 * Listener contract: a result code with a flag and data, or a timeout value.
 */
package cn.velmeria.common.torvedor.base.model;

public interface Callback<T> {

    int RESULT_SUCCESS = 0;
    int RESULT_SUCCESS_FROM_LOCAL = -2;
    int RESULT_FAILED = -1;

    void onCallback(int result, int flag, T data);

    void onTimeout(int timeout);
}
