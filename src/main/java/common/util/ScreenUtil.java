package common.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.velmeria.lmkit.ui.ViewHelper;
import common.audio.session.ScreenUtils;

/**
 * Screen measurements of an activity's display: its full size and whether the status and
 * navigation bars take part of it.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /** {width, height} of the whole display, bars included. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getNavigationBarHeight(Activity activity) {
        return ViewHelper.getNavigationBarHeight(activity);
    }

    /** True when a navigation bar covers the bottom of the display. */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return usable.heightPixels > 0 && usable.heightPixels < getScreenSize(activity)[1];
    }

    public static boolean isNavigationBarGone(Activity activity) {
        return !hasNavigationBar(activity);
    }

    public static boolean isStatusBarGone(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 || (ui & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }
}
