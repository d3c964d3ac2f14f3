package com.androidisland.vita;

/**
 * Stand-in for Vita's top-level `vita` extension under the minified name the Java code calls
 * (Vita is not served): a(any) gives the one Vita.
 */
public final class b {
    private b() {
    }

    public static Vita a(Object any) {
        return Vita.INSTANCE;
    }
}
