/*
 * Holds three values of possibly different types, with getters only; equals and hashCode compare
 * all three slots by value, so triples can act as hash or set keys.
 */
package common.cache;

/**
 *三个变量
 */
public class Triple<T1, T2, T3> {

    private T1 first;
    private T2 second;
    private T3 third;

    /**
     * 默认构造函数
     * @param value1
     * @param value2
     * @param value3
     */
    public Triple(T1 value1, T2 value2, T3 value3) {
        first = value1;
        second = value2;
        third = value3;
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

    public T3 getThird() {
        return third;
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }

        // Requires the exact class, so a subclass instance never equals a Triple, which keeps
        // equals symmetric.
        if (Triple.class != object.getClass())
            return false;

        Triple<?, ?, ?> other = (Triple<?, ?, ?>) object;

        // Each slot follows the same rule: null matches only null, and otherwise the slot's own
        // equals decides. The first mismatch returns false.
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!first.equals(other.first)) {
            return false;
        }

        if (second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!second.equals(other.second)) {
            return false;
        }

        if (third == null) {
            if (other.third != null) {
                return false;
            }
        } else if (!third.equals(other.third)) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: slot hashes 1, 2 and 3 give 31+1 = 32, then 31*32+2 = 994, then 31*994+3 =
        // 30817. A null slot adds 0, and the order of the slots matters.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        result = prime * result + ((third == null) ? 0 : third.hashCode());

        return result;
    }
}
