package com.torvedor.pushlib.rom;

import android.os.Build;

import com.torvedor.pushlib.model.PushBrand;

import java.util.Locale;

/**
 * Tells which maker's system (ROM) the phone runs, from its manufacturer: Huawei/Honor (EMUI),
 * Xiaomi/Redmi (MIUI), OPPO/realme/OnePlus, vivo/iQOO, Meizu (Flyme); any other phone uses the
 * Umeng push channel.
 */
public final class RomDetector {
    private RomDetector() {
    }

    public static PushBrand getBrand() {
        String maker = maker();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return PushBrand.EMUI;
        }
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return PushBrand.MIUI;
        }
        if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return PushBrand.OPPO;
        }
        if (maker.contains("vivo") || maker.contains("iqoo")) {
            return PushBrand.VIVO;
        }
        if (maker.contains("meizu")) {
            return PushBrand.FLYME;
        }
        return PushBrand.UMENG;
    }

    public static boolean isMiui() {
        return getBrand() == PushBrand.MIUI;
    }

    /** A phone without a maker system of the listed makers. */
    public static boolean isRomExcluded() {
        return getBrand() == PushBrand.UMENG;
    }

    /** A build that names no real maker, such as an emulator or a test system. */
    public static boolean isRomExcludedByVendor() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT.toLowerCase(Locale.ENGLISH);
        return maker().isEmpty() || maker().equals("unknown") || fingerprint.startsWith("generic")
                || fingerprint.contains("robolectric");
    }

    /** Huawei's system, whose WebView on Android 8.1 cannot draw whole documents slowly. */
    public static boolean isAffectedRom() {
        return getBrand() == PushBrand.EMUI;
    }

    private static String maker() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        return (manufacturer + " " + brand).trim().toLowerCase(Locale.ENGLISH);
    }
}
