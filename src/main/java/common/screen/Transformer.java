package common.screen;

/**
 * 数据转换.
 *
 * @param <T> 数据的类型参数
 */
public interface Transformer<T> {

    /**
     * Returns a value of the same type as its input.
     */
    T transform(T it);
}
