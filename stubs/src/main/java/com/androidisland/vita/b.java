// Stand-in (stubs/) for Vita, which no registry here serves; see README "stubs/".
package com.androidisland.vita;

import android.app.Application;

/**
 * Stand-in for Vita's top-level functions under the minified names the Java code calls (Vita is
 * not served): a(any) gives the one Vita, e(application) is startVita.
 */
public final class b {
    private b() {
    }

    public static Vita a(Object any) {
        return Vita.INSTANCE;
    }

    /** Vita's startVita(): hands Vita the application, for the ViewModels that need it. */
    public static void e(Application application) {
        Vita.INSTANCE.application = application;
    }
}
