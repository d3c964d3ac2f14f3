package cn.velmeria.lmkit.device;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of a window and the system's brightness mode.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static boolean isAutoBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /**
     * The system brightness, 0 to 255.
     */
    public static int getCurrentBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Sets the system brightness mode; ignored when the app may not write system settings.
     */
    public static void setBrightnessMode(Context context, int mode) {
        if (Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        }
    }

    /**
     * Brightness of this activity's window, 0 to 255 (0 darkens it fully).
     */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0f, Math.min(255f, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Hides the status bar of the activity's window.
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
