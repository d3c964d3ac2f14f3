package cn.velmeria.lmkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device identifiers that need no permission, and a combined id hashed from them.
 */
public final class UnidUtils {

    private UnidUtils() {
    }

    /**
     * An id made from the build values: "35" and one digit for each value's length.
     */
    public static String getPseudoUniqueID() {
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The combined id of this device: the hash of the pseudo id and the Android id.
     */
    public static String getCombinedDeviceID(Context context) {
        return getCombinedDeviceID(getPseudoUniqueID() + getAndroidID(context));
    }

    /**
     * The raw identifier string hashed to 32 upper-case hex digits.
     */
    public static String getCombinedDeviceID(String rawData) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(rawData.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return rawData;
        }
    }
}
