/*
 * Tells whether the device runs API level 19 (KitKat) or newer.
 */
package cn.velmeria.lmkit.device;

import android.os.Build;

public final class VersionHelper {

    private VersionHelper() {
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
