// Stand-in (stubs/) for ImmersionBar, which no registry here serves; see README "stubs/".
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for barlibrary 2.x's ImmersionBar (com.gyf.barlibrary is not served): lays an
 * activity's content out under a transparent status bar, with dark status bar icons when asked,
 * keeps the navigation bar out of the layout unless it is disabled, and, with the keyboard
 * enabled, pads the content's bottom by the keyboard's height (a full-screen layout doesn't
 * resize for it by itself). Settings take effect on init(); destroy() undoes the keyboard
 * listener.
 */
public class ImmersionBar {
    private final Activity activity;
    private final Window window;
    private BarParams barParams = new BarParams();
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public BarParams getBarParams() {
        return barParams;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        barParams.statusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean navigationBarEnable) {
        barParams.navigationBarEnable = navigationBarEnable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return keyboardEnable(enable, barParams.keyboardMode);
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        barParams.keyboardEnable = enable;
        barParams.keyboardMode = keyboardMode;
        return this;
    }

    public void init() {
        if (barParams == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!barParams.navigationBarEnable) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (barParams.statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        applyKeyboard();
    }

    private void applyKeyboard() {
        final View decor = window.getDecorView();
        if (keyboardListener != null) {
            decor.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (!barParams.keyboardEnable || content == null) {
            return;
        }
        window.setSoftInputMode(barParams.keyboardMode);
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = Math.max(0, decor.getHeight() - visible.bottom);
                if (content.getPaddingBottom() != keyboardHeight) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                            content.getPaddingRight(), keyboardHeight);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public void destroy() {
        if (keyboardListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        barParams = null;
    }
}
