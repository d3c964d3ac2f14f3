/*
 * Sets backgrounds and images on views, catching OutOfMemoryError. On failure each method clears
 * the same property, by passing null or resource id 0, and prints the stack trace instead of
 * letting the error propagate.
 */
package cn.velmeria.lmkit.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.device.DeviceChecker;

/**
 * Filename:    ViewExtension.java
 * Description: 安全的设置控件属性，避免内存不够时引起的 OOM 错误
 */

public class ViewExtension {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View v, Drawable d) {

        try {
            // setBackground exists only from Jelly Bean, so older devices fall back to the
            // deprecated setBackgroundDrawable.
            if (DeviceChecker.isJellyBeanOrLater()) {
                v.setBackground(d);
            } else {
                v.setBackgroundDrawable(d);
            }
        } catch (OutOfMemoryError e) {
            // The same version check picks the call used to clear the background after the error.
            if (DeviceChecker.isJellyBeanOrLater()) {
                v.setBackground(null);
            } else {
                v.setBackgroundDrawable(null);
            }
            e.printStackTrace();
        }
    }

    /**
     * Always uses the deprecated call, whatever the platform version.
     */
    public static void setBackgroundDrawable(View v, Drawable d) {
        try {
            v.setBackgroundDrawable(d);
        } catch (OutOfMemoryError e) {
            v.setBackgroundDrawable(null);
            e.printStackTrace();
        }
    }

    public static void setBackgroundResource(View v, int resId) {
        try {
            v.setBackgroundResource(resId);
        } catch (OutOfMemoryError e) {
            // Resource id 0 removes the background.
            v.setBackgroundResource(0);
            e.printStackTrace();
        }
    }

    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            imageView.setImageBitmap(null);
            e.printStackTrace();
        }
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        try {
            imageView.setImageDrawable(drawable);
        } catch (OutOfMemoryError e) {
            imageView.setImageDrawable(null);
            e.printStackTrace();
        }
    }

    /**
     * Decoding the resource here can throw; id 0 then clears the image.
     */
    public static void setImageResource(ImageView imageView, int resId) {
        try {
            imageView.setImageResource(resId);
        } catch (OutOfMemoryError e) {
            imageView.setImageResource(0);
            e.printStackTrace();
        }
    }
}
