/*
 * Builds asset-relative paths for noble-level Lottie animations under lottie/noble/, each being a
 * JSON file plus an image folder per animation kind and level. Ripple lookups pick the small or
 * big variant by a type code. Seat lookups step down until they reach a level listed in seatFiles.
 * Membership in the two file arrays decides which levels have small ripples or seat animations.
 */
package chatroom.seatview.widget;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class NobleLottiePaths {

    public static final NobleLottiePaths INSTANCE = new NobleLottiePaths();

    /**
     * Built with File.separator, so on Android it is "lottie/noble/"; every getter prefixes its
     * result with it.
     */
    private static final String basePath = "lottie" + File.separator + "noble" + File.separator;

    /**
     * Only levels 3 through 6 have a small ripple; hasSmallRipple checks a level by rebuilding its
     * file name and searching this array.
     */
    private static final String[] smallRippleFiles = {
            "small_ripple_noble_level_3.json",
            "small_ripple_noble_level_4.json",
            "small_ripple_noble_level_5.json",
            "small_ripple_noble_level_6.json"
    };

    /**
     * Seat animations exist only for levels 4 to 6; getSeatJsonPath uses this list to decide where
     * its downward search stops.
     */
    private static final String[] seatFiles = {
            "seat_noble_level_4.json",
            "seat_noble_level_5.json",
            "seat_noble_level_6.json"
    };

    private NobleLottiePaths() {
    }

    private static boolean hasSeatAnimation(int seatNobleLevel) {
        return ArraysKt.contains(seatFiles, getSeatFileName(seatNobleLevel));
    }

    private static String getBigRippleImageDir(int nobleLevel) {
        return basePath + "images_big_ripple_noble_level_" + nobleLevel + File.separator;
    }

    private static String getBigRippleJsonPath(int nobleLevel) {
        // Unlike the small ripple, no file list is consulted here, so a path is returned for any
        // level.
        return basePath + "big_ripple_noble_level_" + nobleLevel + ".json";
    }

    private static String getSmallRippleImageDir(int nobleLevel) {
        return basePath + "images_small_ripple_noble_level_" + nobleLevel + File.separator;
    }

    private static String getSmallRippleJsonPath(int nobleLevel) {
        return Intrinsics.stringPlus(basePath, getSmallRippleFileName(nobleLevel));
    }

    private static String getSmallRippleFileName(int nobleLevel) {
        return "small_ripple_noble_level_" + nobleLevel + ".json";
    }

    private static String getSeatFileName(int seatNobleLevel) {
        return "seat_noble_level_" + seatNobleLevel + ".json";
    }

    public boolean hasSmallRipple(int nobleLevel) {
        return ArraysKt.contains(smallRippleFiles, getSmallRippleFileName(nobleLevel));
    }

    // type 0 is the small ripple, type 1 the big one
    public String getRippleImageDir(int nobleLevel, int type) {
        switch (type) {
            case 0:
                return getSmallRippleImageDir(nobleLevel);

            case 1:
                return getBigRippleImageDir(nobleLevel);

            default:
                // Any type other than 0 or 1 yields an empty string rather than a path or an
                // exception.
                return "";
        }
    }

    // type 0 is the small ripple, type 1 the big one
    public String getRippleJsonPath(int nobleLevel, int type) {
        switch (type) {
            case 0:
                return getSmallRippleJsonPath(nobleLevel);

            case 1:
                return getBigRippleJsonPath(nobleLevel);

            default:
                return "";
        }
    }

    public String getSeatImageDir(int seatNobleLevel) {
        return basePath + "images_seat_noble_level_" + seatNobleLevel + File.separator;
    }

    // Falls back to the nearest lower level that has a seat animation
    public String getSeatJsonPath(int seatNobleLevel) {
        // Example: level 7 is not listed, so the call recurses with 6, which is listed, giving
        // lottie/noble/seat_noble_level_6.json. Level 2 steps through 1, 0 and -1, and -1 hits the
        // negative guard and returns an empty string.
        if (hasSeatAnimation(seatNobleLevel)) {
            return Intrinsics.stringPlus(basePath, getSeatFileName(seatNobleLevel));
        }
        if (seatNobleLevel < 0) return "";
        return getSeatJsonPath(seatNobleLevel - 1);
    }
}
