package cn.velmeria.lmkit.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * The light themes the kit's screens and dialogs use.
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    /**
     * A light screen theme (0 would mean none is available).
     */
    public static int getLightThemeResId() {
        return androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
    }

    /**
     * The context with the platform's light theme, for dialogs and views made outside a screen's
     * own theme.
     */
    public static Context getLightContextThemeWrapper(Context context) {
        return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
    }
}
