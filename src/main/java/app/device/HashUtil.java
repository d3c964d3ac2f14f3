/*
 * Reads the package manager and secure settings on every call and keeps no state. Each package
 * lookup goes through one private helper that turns a missing package into null, and each getter
 * maps that null to 0 or an empty string.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;

import java.io.File;

/**
 * Identity of the installed app (package, version, signature, install time) and of the device.
 */
public final class HashUtil {

    private HashUtil() {
    }

    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers treat null as unknown instead of handling the checked exception.
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return getPackageName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info != null ? info.versionCode : 0;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info != null ? info.firstInstallTime : 0;
    }

    /** Hash of the first signing certificate, 0 when there is none. */
    @SuppressWarnings("deprecation")
    public static int getSignatureHash(Context context) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        Signature[] signatures = info != null ? info.signatures : null;
        // Returns Signature.hashCode() of the first entry; no entries, or a failed lookup, give 0.
        return signatures != null && signatures.length > 0 ? signatures[0].hashCode() : 0;
    }

    /** Stable number for this device (from ANDROID_ID), 0 when unknown. */
    public static int getDeviceHash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Java fixes how String.hashCode is computed, so the same ANDROID_ID gives the same number
        // on every run; different IDs can share a value.
        return androidId != null ? androidId.hashCode() : 0;
    }

    /** The app's private files folder, ending with a separator. */
    public static String getAppDirPath(Context context) {
        // With the trailing separator, callers can append a file name directly, as in
        // getAppDirPath(context) + "log.txt".
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
