/*
 * Static holder that init fills once at start-up and the getters read afterwards; most getters
 * return a cached field, so before init they give the field defaults. The channel number is parsed
 * from the trimmed asset text, the build time is the zip time of the classes.dex entry in the
 * package file, and the map key is a manifest meta-data string. All the channel-number getters
 * return the same parsed value under different names.
 */
package common.audio.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * What the app knows about this install, read once by {@link #init(Context)} at start-up: the
 * screen metrics, the release channel (the "channel" asset, as the server config delegate reads
 * it; 0 when the package has none), the build time (the time stamp of the package's code) and
 * the map key of the manifest.
 */
public final class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;
    /**
     * Density defaults stand in until init runs, so callers that scale by them before init get
     * unscaled values.
     */
    private static float density = 1f;
    private static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    private static int screenSize;
    private static int smallestWidthDp;

    /**
     * Every read helper returns a string and never null, so these fields stay non-null after init
     * as well.
     */
    private static String channelText = "";
    private static int channelId;
    private static String buildTime = "";
    private static String mapKey = "";

    private ScreenUtils() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        Configuration configuration = context.getResources().getConfiguration();
        // Keeps only the size bits of screenLayout and drops the long, layout-direction and round
        // bits.
        screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        smallestWidthDp = configuration.smallestScreenWidthDp;

        // Empty or non-numeric text makes parseInt throw and leaves 0; for example, asset text
        // "12" with a trailing newline is trimmed to "12" and gives 12.
        channelText = readChannel(context);
        try {
            channelId = Integer.parseInt(channelText);
        } catch (NumberFormatException e) {
            channelId = 0;
        }
        buildTime = readBuildTime(context);
        mapKey = readMapKey(context);
    }

    private static String readChannel(Context context) {
        try (InputStream in = context.getAssets().open("channel")) {
            // A single read of at most 64 bytes, so longer asset text is cut off, and the bytes
            // are decoded with the platform default charset.
            byte[] buffer = new byte[64];
            int size = in.read(buffer);
            // read returns -1 on an empty asset, which gives an empty string.
            return size > 0 ? new String(buffer, 0, size).trim() : "";
        } catch (IOException e) {
            return "";
        }
    }

    private static String readBuildTime(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return "";
        }
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry dex = zip.getEntry("classes.dex");
            // ZipEntry.getTime is -1 when the entry has no time stamp, so both a missing entry and
            // an unknown time give an empty string.
            if (dex == null || dex.getTime() <= 0) {
                return "";
            }
            // The time is formatted in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(dex.getTime()));
        } catch (IOException e) {
            return "";
        }
    }

    private static String readMapKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all.
            String key = metaData != null ? metaData.getString("com.google.android.geo.API_KEY") : null;
            return key != null ? key : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---- screen ----

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int screenWidth() {
        return screenWidth;
    }

    public static int screenHeight() {
        return screenHeight;
    }

    public static float getDensity() {
        return density;
    }

    public static int getDensityDpi() {
        return densityDpi;
    }

    /** The screen size class of the configuration (small 1 to xlarge 4). */
    public static int getScreenSize() {
        return screenSize;
    }

    /** 2 for a tablet (smallest width of 600dp and more), else 1 for a phone. */
    public static int getDeviceType() {
        // For example, smallestWidthDp 600 gives 2 and 599 gives 1.
        return smallestWidthDp >= 600 ? 2 : 1;
    }

    public static String getCpuAbi() {
        // The first supported ABI is the device's most preferred one.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    // ---- release channel and build ----

    public static int getChannelId() {
        return channelId;
    }

    /**
     * The context is ignored; the value comes from init.
     */
    public static int getChannelId(Context context) {
        return channelId;
    }

    public static int getChannelType() {
        return channelId;
    }

    public static int getChannelCode() {
        return channelId;
    }

    public static int getSessionMode() {
        return channelId;
    }

    public static int getLoginType() {
        return channelId;
    }

    public static int getUserFrom() {
        return channelId;
    }

    public static String getChannel() {
        // Gives "0" when the package has no readable channel number.
        return String.valueOf(channelId);
    }

    /** The channel asset as shipped. */
    public static String getPublishChannels() {
        return channelText;
    }

    /** When the package's code was built, as yyyy-MM-dd HH:mm:ss; empty when unknown. */
    public static String getBuildTime() {
        return buildTime;
    }

    public static String getCompileDate() {
        return buildTime;
    }

    public static String getMapKey() {
        return mapKey;
    }
}
