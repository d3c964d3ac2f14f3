/*
 * Reports night mode from a context's configuration, through a single instance created when the
 * class loads. isNightMode keeps the uiMode bits under mask 48 and returns true only when they
 * equal 32. A null context throws.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

public final class DarkModeHelper {
    public static final DarkModeHelper INSTANCE;

    static {
        DarkModeHelper darkModeHelper = new DarkModeHelper();
        INSTANCE = darkModeHelper;
    }

    private DarkModeHelper() {
    }

    public final boolean isNightMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Configuration config = context.getResources().getConfiguration();
        int currentNightMode = config.uiMode & 48;
        if (currentNightMode == 32) {
            return true;
        } else {
            return false;
        }
    }
}
