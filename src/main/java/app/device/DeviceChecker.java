package app.device;

import android.os.Build;

/**
 * Android version checks for features that exist only from a given API level: immersive and
 * stable layouts (19), the window and activity calls that callers guard.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    private static boolean atLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean isJellyBeanOrLater() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    /** Notification big content views. */
    public static boolean isCustomViewSupported() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    /** Activity.isDestroyed(). */
    public static boolean isDestroyedCheckSupported() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean isKitKatOrAbove() {
        return atLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isKitkatOrAbove() {
        return isKitKatOrAbove();
    }

    /** SYSTEM_UI_FLAG_IMMERSIVE_STICKY and the layout flags used with it. */
    public static boolean isSupportImmersive() {
        return isKitKatOrAbove();
    }

    public static boolean isSystemUiSupported() {
        return isKitKatOrAbove();
    }

    public static boolean needsFullscreen() {
        return isKitKatOrAbove();
    }

    public static boolean needsFullscreenLayout() {
        return isKitKatOrAbove();
    }

    public static boolean needsStableLayout() {
        return isKitKatOrAbove();
    }

    public static boolean shouldLayoutFullScreen() {
        return isKitKatOrAbove();
    }

    public static boolean isFullScreenDevice() {
        return isKitKatOrAbove();
    }

    /** From Lollipop small notification icons are drawn as a white silhouette. */
    public static boolean isTransparentIconDevice() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /** MediaProjection screen capture. */
    public static boolean supportsScreenRecord() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }
}
