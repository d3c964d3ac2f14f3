/*
 * Converts a resource id into an android.resource URI that names the resource by package, type and
 * entry, for use wherever a Uri is expected.
 */
package cn.velmeria.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uri 顶层拓展方法
 */
public final class UriKt {

    public static final Uri toUri(int resId, Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Resources r = ctx.getResources();
        Uri parse = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + r.getResourcePackageName(resId) + "/"
                        + r.getResourceTypeName(resId) + "/"
                        + r.getResourceEntryName(resId)
        );
        Intrinsics.checkNotNullExpressionValue(parse, "parse(\n        ContentResolver.SCHEME_ANDROID_RESOURCE + \"://\"\n                + r.getResourcePackageName(this) + \"/\"\n                + r.getResourceTypeName(this) + \"/\"\n                + r.getResourceEntryName(this)\n    )");
        return parse;
    }
}
