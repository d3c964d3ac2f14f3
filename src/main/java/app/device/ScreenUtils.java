/*
 * Turns full screen on and off through window flags, and reads density and pixel sizes from
 * DisplayMetrics. Two private helpers fill a new metrics object from the default display: one uses
 * getMetrics, and the other uses getRealMetrics, which also counts the area taken by system
 * decorations. Each public size getter picks one of these helpers. When the context returns no
 * WindowManager, the helpers return the metrics unfilled.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Returns quietly on a null activity. enterFullScreen has no such check and needs a non-null
     * activity.
     */
    public static void exitFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // The complemented mask clears only the full-screen bit and keeps the window's other
        // flags. Passing the attributes back through setAttributes is what applies the change.
        layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(layoutParams);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void enterFullScreen(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(layoutParams);
        // exitFullScreen undoes this by clearing both this flag and the full-screen bit.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.densityDpi;
    }

    public static float getDensity(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.density;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.heightPixels;
    }

    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        return metrics;
    }

    public static int getRealScreenHeight(Context context) {
        DisplayMetrics metrics = getRealDisplayMetrics(context);
        return metrics.heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        DisplayMetrics metrics = getRealDisplayMetrics(context);
        return metrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels;
    }

    /**
     * Reads the orientation from the configuration, not from the measured width and height.
     */
    public static boolean isLandscape(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
