/*
 * getIMEI checks READ_PHONE_STATE through hasReadPhoneStatePermission before asking
 * TelephonyManager; getMacAddress and getSimMcc run without a permission check here.
 */
package cn.velmeria.lmkit.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Phone identifiers: IMEI, Wi-Fi MAC address and the SIM's country code; each is empty when it
 * cannot be read.
 */
public final class PhoneIdentifierUtil {

    private PhoneIdentifierUtil() {
    }

    public static boolean hasReadPhoneStatePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        if (!hasReadPhoneStatePermission(context)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The catch turns a SecurityException from getDeviceId into an empty string.
        try {
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // The Wi-Fi service is taken from the application context; a missing service, connection
        // info or address gives an empty string.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * The SIM's mobile country code (460 for mainland China); 0 without a SIM.
     */
    public static int getSimMcc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // The SIM operator string starts with the three-digit country code followed by the network
        // code, so an operator "310260" parses to 310; a string that does not start with three
        // digits gives 0 instead of a NumberFormatException.
        return operator != null && operator.matches("\\d{3}.*") ? Integer.parseInt(operator.substring(0, 3)) : 0;
    }
}
