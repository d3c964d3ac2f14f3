/*
 * Holds two values of possibly different types, with getters and no setters; equals and hashCode
 * compare both slots by value, so pairs can serve as hash keys.
 */
package common.cache;

/**
 * 对两个不同类型变量进行绑定
 */
public class Pair2<T1, T2> {

    private T1 first;
    private T2 second;

    /**
     * 默认构造函数
     * @param value1
     * @param value2
     */
    public Pair2(T1 value1, T2 value2) {
        first = value1;
        second = value2;
    }

    /**
     * 获取第一个泛型变量
     * @return value1
     */
    public T1 getFirst() {
        return first;
    }

    /**
     * 获取第二个泛型变量
     * @return value2
     */
    public T2 getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact class, so an instance of a subclass is never equal to a Pair2.
        if (Pair2.class != obj.getClass())
            return false;
        Pair2<?, ?> other = (Pair2<?, ?>) obj;
        // A null slot equals only another null slot.
        if (first == null) {
            if (other.first != null)
                return false;
        } else if (!first.equals(other.first))
            return false;
        if (second == null) {
            if (other.second != null)
                return false;
        } else if (!second.equals(other.second))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: if first hashes to 2 and second to 5, the result is 31*1+2 = 33, then 31*33+5 =
        // 1028; a null slot adds 0, and swapping the two values changes the result.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
