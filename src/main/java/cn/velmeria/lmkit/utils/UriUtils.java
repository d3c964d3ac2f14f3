package cn.velmeria.lmkit.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The android.resource uri of one of the app's resources.
     */
    public static Uri parseResource(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
