/*
 * Turns a view's screen position and size into a Rect, using getLocationOnScreen for left and top
 * and adding the view's width and height.
 */
package cn.velmeria.imagepreview.utils;

import android.graphics.Rect;
import android.view.View;

public final class PreviewUtil {

    private PreviewUtil() {
    }

    /**
     * The view's rectangle in screen coordinates.
     */
    public static Rect getRectInScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
