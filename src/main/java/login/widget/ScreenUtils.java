/*
 * Provides static display helpers: pixel width and height of the default display read through
 * WindowManager, the screen centre from the application context, and a small-screen test in dp.
 */
package login.widget;

import android.app.Application;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.log.LogUtil;

import app.AppState;

public class ScreenUtils {

    /**
     * 获取屏幕中心
     */
    public static PointF getScreenCenter() {
        // Returns half of each dimension as a float, so a 1080 by 1920 display gives (540.0,
        // 960.0).
        Application application = AppState.getApplication();
        return new PointF(getScreenWidth(application) / 2.0f, getScreenHeight(application) / 2.0f);
    }

    /**
     * 获取手机屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;

    }

    /**
     * 获取手机屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Converts the height in pixels to dp and logs the device model and metrics. Any height under
     * 720 dp counts as small.
     */
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float heightDp = ViewHelper.px2dp(context, displayMetrics.heightPixels);
        LogUtil.log(Build.MODEL + ": metric: " + displayMetrics.toString() + " heightDp: " + heightDp);
        return heightDp < 720;
    }
}
