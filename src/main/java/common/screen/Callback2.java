package common.screen;

/**
 * 单参数回调.
 *
 * @param <T> 回调的结果
 */
public interface Callback2<T> {

    /**
     * Receives one result value.
     */
    void accept(T result);
}
