package com.androidisland.vita;

/**
 * Stand-in for Vita's builder under the minified name the Java code uses (Vita is not served):
 * holds the owner that a request was made for; a() gives it back.
 */
public final class d_2 {
    private final Vita vita;
    private final e_2 owner;

    d_2(Vita vita, e_2 owner) {
        this.vita = vita;
        this.owner = owner;
    }

    public e_2 a() {
        return owner;
    }
}
