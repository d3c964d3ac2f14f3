/*
 * Abstract record exposing name, type and count, with subclass value handling.
 */
package common.base;

/**
 * 数据记录抽象基类
 */

public abstract class AbstractRecord {
    public abstract String getName();

    public abstract int getType();

    public abstract int getCount();

    protected abstract void handleValue(Object object);
}
