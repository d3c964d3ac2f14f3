/*
 * Passes the bitmap from bitmapReference to post.b, first calling setHasAlpha(true) when post.a()
 * holds on API 12 or later; returns false and does nothing if either argument is null.
 */
package com.facebook.imagepipeline.p;

import android.graphics.Bitmap;
import android.os.Build;

public final class b {
    public static boolean a(a post, m.b.d.h.a<Bitmap> bitmapReference) {
        if (!(post == null || bitmapReference == null)) {
            Bitmap bitmap = bitmapReference.R();
            if (Build.VERSION.SDK_INT >= 12 && post.a()) {
                bitmap.setHasAlpha(true);
            }
            post.b(bitmap);
            return true;
        }
        return false;
    }
}
