/*
 * Reads and writes the system screen brightness settings through the application's ContentResolver
 * from AppState, and sets brightness for a single window without touching system settings. Needs
 * AppState.init to have run.
 */
package app;

import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕亮度工具类
 */
public final class BrightnessUtils {

    /**
     * 获取当前系统的屏幕亮度值 0~255
     */
    public static int getScreenBrightness() {
        // Stays 0 when the setting is missing, so callers cannot tell a missing setting from real
        // zero brightness.
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(AppState.getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * 判断当前模式是否为自动亮度模式
     */
    public static boolean isAutoBrightness() {
        // A missing mode setting is reported as manual (false).
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(AppState.getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoBrightness;
    }

    /**
     * 设置是否为自动亮度模式
     */
    public static void setAutoBrightness(boolean autoBrightness) {
        try {
            // Writing system settings needs the WRITE_SETTINGS permission; any exception is caught
            // and printed, so without it the call just has no effect.
            Settings.System.putInt(AppState.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    autoBrightness ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWindowBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness is a 0..1 fraction, so 128 maps to about 0.502 and 255 to 1.0.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }
}
