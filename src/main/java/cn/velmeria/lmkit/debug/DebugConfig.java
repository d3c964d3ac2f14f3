package cn.velmeria.lmkit.debug;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppState;
import cn.velmeria.pengpeng.BuildConfig;

/**
 * Debug switches: whether debug features are on (debug builds), and the float video window
 * setting of the debug page, kept across starts.
 */
public final class DebugConfig {

    private static final String PREFS = "debug_config";
    private static final String KEY_FLOAT_VIDEO = "float_video";

    private DebugConfig() {
    }

    public static boolean isEnabled() {
        return BuildConfig.DEBUG;
    }

    private static SharedPreferences prefs() {
        return AppState.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnableFloatVideo() {
        return prefs().getBoolean(KEY_FLOAT_VIDEO, false);
    }

    public static void enableFloatVideo() {
        prefs().edit().putBoolean(KEY_FLOAT_VIDEO, true).apply();
    }

    public static void disableFloatVideo() {
        prefs().edit().putBoolean(KEY_FLOAT_VIDEO, false).apply();
    }
}
