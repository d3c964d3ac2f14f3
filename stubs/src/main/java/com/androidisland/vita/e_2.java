// Stand-in (stubs/) for Vita, which no registry here serves; see README "stubs/".
package com.androidisland.vita;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for Vita's VitaOwner under the minified name the Java code uses (Vita is not served):
 * a = Multiple, b = None, c = Single; a() of a and c gives the lifecycle owner.
 */
public abstract sealed class e_2 permits e_2.a, e_2.b, e_2.c {
    /** A ViewModel shared by several owners. */
    public static final class a extends e_2 {
        private final LifecycleOwner owner;

        public a(LifecycleOwner owner) {
            this.owner = owner;
        }

        public LifecycleOwner a() {
            return owner;
        }
    }

    /** An app-wide ViewModel. */
    public static final class b extends e_2 {
    }

    /** A ViewModel of one owner. */
    public static final class c extends e_2 {
        private final LifecycleOwner owner;

        public c(LifecycleOwner owner) {
            this.owner = owner;
        }

        public LifecycleOwner a() {
            return owner;
        }
    }
}
