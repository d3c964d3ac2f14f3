/*
 * Reads device state from system services and Build fields, treating a SecurityException on call
 * state as not calling and falling back through several sources for the process name. isEmulator
 * walks a fixed list of emulator descriptions and asks matches about each one; matches compares
 * each Build field with that emulator's pattern array through containsAny, then checks its listed
 * files through anyFileExists, and stops at the first hit.
 */
package cn.velmeria.lmkit.device;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.io.File;

import cn.velmeria.lmkit.protect.emulator.Emulator;
import cn.velmeria.lmkit.protect.emulator.GenymotionEmulator;
import cn.velmeria.lmkit.protect.emulator.LDPlayerEmulator;
import cn.velmeria.lmkit.protect.emulator.MumuEmulator;
import cn.velmeria.lmkit.protect.emulator.NoxEmulator;
import cn.velmeria.lmkit.protect.emulator.TianTianEmulator;

/**
 * Device state queries: calls, location, process name, emulator detection.
 */
public final class PhoneHelper {

    private PhoneHelper() {
    }

    /**
     * True while a system phone call rings or is off the hook.
     */
    @SuppressWarnings("deprecation")
    public static boolean isSystemCalling(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A missing TelephonyManager and a SecurityException from getCallState both count as
            // not calling.
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isLocationOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean hasLocationPermissions(Context context) {
        // Either the fine or the coarse location permission is enough.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The IP address of the data connection.
     */
    public static String getPsdnIp() {
        return NetworkHelper.getLocalIp();
    }

    public static String getCurrentProcessName(Context context) {
        // From Android P the name comes straight from Application; older versions search the
        // running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // When no running process matches, or the list is unavailable, the package name is
        // returned, which is the default name of the main process.
        return context.getPackageName();
    }

    /**
     * True when the device's build values or files match one of the known emulators.
     */
    public static boolean isEmulator() {
        // The emulators are checked in this order, and the first one that matches ends the search.
        Emulator[] emulators = {new GenymotionEmulator(), new LDPlayerEmulator(), new MumuEmulator(),
                new NoxEmulator(), new TianTianEmulator()};
        for (Emulator emulator : emulators) {
            if (matches(emulator)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Emulator emulator) {
        // Fields are tried in order and || stops at the first match, so the file checks run only
        // when no Build field matched.
        return containsAny(emulator.manufacturers(), Build.MANUFACTURER)
                || containsAny(emulator.boards(), Build.BOARD)
                || containsAny(emulator.flavors(), Build.PRODUCT)
                || containsAny(emulator.models(), Build.MODEL)
                || containsAny(emulator.fingerprints(), Build.FINGERPRINT)
                || containsAny(emulator.hardwares(), Build.HARDWARE)
                || containsAny(emulator.platforms(), Build.DEVICE)
                || containsAny(emulator.baseBands(), Build.getRadioVersion())
                || anyFileExists(emulator.getNoRootIdentifyPaths());
    }

    private static boolean containsAny(String[] patterns, String value) {
        if (patterns == null || value == null) {
            return false;
        }
        // Both sides are lowercased, so matching ignores case and means substring containment: a
        // pattern "nox" matches a value "NoxPlayer".
        String lower = value.toLowerCase();
        for (String pattern : patterns) {
            // Null and empty patterns are skipped, since an empty pattern would be contained in
            // every value.
            if (pattern != null && !pattern.isEmpty() && lower.contains(pattern.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyFileExists(String[] paths) {
        if (paths != null) {
            for (String path : paths) {
                // A single existing path is enough for a match.
                if (path != null && new File(path).exists()) {
                    return true;
                }
            }
        }
        return false;
    }
}
