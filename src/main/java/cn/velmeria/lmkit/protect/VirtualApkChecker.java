package cn.velmeria.lmkit.protect;

import android.content.Context;

/**
 * Detects that the app runs as a second copy made by the system's app-cloning feature.
 */
public final class VirtualApkChecker {

    /**
     * MIUI runs cloned apps under user 999.
     */
    private static final String MI_DUAL_APP_USER_DIR = "/999/";

    private VirtualApkChecker() {
    }

    public static boolean isMiDualApp(Context context) {
        return context.getFilesDir() != null && context.getFilesDir().getAbsolutePath().contains(MI_DUAL_APP_USER_DIR);
    }
}
