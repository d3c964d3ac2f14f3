// Stand-in (stubs/) for the Meizu push SDK, which no registry here serves; see README "stubs/".
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for Meizu push's MzSystemUtils (the Meizu push SDK is not served): tells a Meizu device by its brand and maker. */
public final class MzSystemUtils {
    private MzSystemUtils() {
    }

    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
