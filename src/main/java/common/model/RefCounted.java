/*
 * Pairs a value with a use count that acquire raises and tryRelease lowers.
 */
package common.model;

/**
 * 引用管理
 */
public class RefCounted<T> {

    private int refCount;
    private T value;
    private boolean autoRelease;

    public RefCounted(T value, boolean autoRelease) {
        this(value);
        this.autoRelease = autoRelease;
    }

    public RefCounted(T value) {
        this.value = value;
        refCount = 0;
        autoRelease = false;
    }

    public T getValue() {
        return value;
    }

    /**
     * With autoRelease set and two acquires, the first call leaves count 1 and returns false. The
     * second reaches 0, nulls the value and returns true.
     */
    public boolean tryRelease() {
        refCount--;
        if (refCount <= 0 && autoRelease) {
            value = null;
            return true;
        }
        return false;
    }

    public T acquire() {
        refCount++;
        return value;
    }
}
