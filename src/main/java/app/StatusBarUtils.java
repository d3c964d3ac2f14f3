/*
 * Makes an activity's status bar transparent and lays a semi-transparent black overlay the height
 * of the status bar across the top. setStatusBarTranslucent hides any color view tagged TAG_COLOR,
 * sets the window flags, then adds or updates the overlay tagged TAG_ALPHA. The views are found by
 * tag, so repeated calls reuse them rather than stacking new ones.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 安卓状态栏工具类，兼容5.0以下
 */
public final class StatusBarUtils {

    /**
     * 隐藏封装好的status bar view
     */
    private static void hideStatusBarColorView(Activity activity) {
        hideColorView(activity.getWindow());
    }

    /**
     * 隐藏封装好的作为status bar颜色的view
     */
    private static void hideColorView(Window window) {
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // A color view may never have been added; in that case there is nothing to hide.
        View view = decorView.findViewWithTag(TAG_COLOR);
        if (view == null)
            return;
        view.setVisibility(View.GONE);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Reads the platform's own "status_bar_height" dimension in pixels from system resources.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    static private View createAlphaView(Context context, int alpha) {
        View view = new View(context);
        // Full width and exactly one status bar high, so the overlay covers only the status bar
        // strip.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        view.setTag(TAG_ALPHA);
        return view;
    }

    private static void applyAlphaOverlay(Activity activity, int alpha, boolean cover) {
        ViewGroup decorView;
        // With cover true the overlay goes into the decor view; otherwise it goes into the content
        // frame (android.R.id.content).
        if (cover) {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            decorView = activity.findViewById(android.R.id.content);
        }
        View overlay = decorView.findViewWithTag(TAG_ALPHA);
        // An existing overlay is shown again and recolored with the new alpha instead of adding a
        // second one.
        if (overlay != null) {
            if (overlay.getVisibility() == View.GONE)
                overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        } else {
            //保留顶部状体栏背景
            decorView.addView(createAlphaView(activity, alpha));

        }
    }

    private static final String TAG_COLOR = "TAG_COLOR";
    private static final String TAG_ALPHA = "TAG_ALPHA";

    private static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the window draws the bar background itself, lays content out beneath the
            // bar and sets the bar color to transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 21 the translucent-status flag is the only way to draw under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarTranslucent(Activity activity, int alpha, boolean cover) {
        // The color view is hidden first so it does not show through the transparent bar, then the
        // overlay sets the final shade.
        hideStatusBarColorView(activity);
        setTransparentStatusBar(activity);
        applyAlphaOverlay(activity, alpha, cover);
    }
}
