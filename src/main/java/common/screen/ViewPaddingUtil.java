/*
 * Sets a view's top padding to the status bar height minus 4 dp, replacing all four padding
 * values.
 */
package common.screen;

import android.os.Build;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;

import app.AppContextHolder;
import app.StatusBarUtils;

public class ViewPaddingUtil {

    /**
     * Computed once when the class loads, so the application must already be available, and later
     * status bar height changes are not picked up.
     */
    public static final int topPadding = StatusBarUtils.getStatusBarHeight() - ViewHelper.dp2px(AppContextHolder.getApplication(), 4);

    public static void applyStatusBarPadding(View view) {
        if (view == null) {
            return;
        }

        // Below API 23 this method leaves the padding unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setPadding(0, topPadding, 0, 0);
        }
    }

    public static void applyStatusBarPaddingAlways(View view) {
        if (view == null) {
            return;
        }

        view.setPadding(0, topPadding, 0, 0);
    }
}
