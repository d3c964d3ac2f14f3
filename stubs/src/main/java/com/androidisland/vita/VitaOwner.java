// Stand-in (stubs/) for Vita, which no registry here serves; see README "stubs/".
package com.androidisland.vita;

import androidx.lifecycle.LifecycleOwner;

/** Stand-in for Vita's VitaOwner as the Kotlin code names it (Vita is not served). */
public abstract sealed class VitaOwner permits VitaOwner.Single, VitaOwner.Multiple {
    private final LifecycleOwner owner;

    VitaOwner(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    /** A ViewModel of one owner. */
    public static final class Single extends VitaOwner {
        public Single(LifecycleOwner owner) {
            super(owner);
        }
    }

    /** A ViewModel shared by several owners. */
    public static final class Multiple extends VitaOwner {
        public Multiple(LifecycleOwner owner) {
            super(owner);
        }
    }
}
