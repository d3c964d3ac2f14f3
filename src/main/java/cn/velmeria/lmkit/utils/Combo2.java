/*
 * Holds two values, set once in the constructor, and prints them as a parenthesised pair.
 */
package cn.velmeria.lmkit.utils;

/**
 * A pair of values.
 */
public class Combo2<V1, V2> {

    private final V1 v1;
    private final V2 v2;

    public Combo2(V1 v1, V2 v2) {
        this.v1 = v1;
        this.v2 = v2;
    }

    public V1 getV1() {
        return v1;
    }

    public V2 getV2() {
        return v2;
    }

    @Override
    public String toString() {
        // A null value prints as null, e.g. "(1, null)".
        return "(" + v1 + ", " + v2 + ")";
    }
}
