/*
 * Turns a Fresco bitmap prefetch result into a Callback<Drawable> call for the fly display, using
 * code 0 for success, -1 for failure and -2 for cancel. The ornament id, index and url are used
 * only in log lines.
 */
package app.image.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.AppState;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback;

import common.log.LogUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * 将Fresco的位图结果转成Drawable回调。
 */
public final class FlyDrawableCallback implements FrescoBitmapCallback<Bitmap> {
    final Callback<Drawable> callback;
    final OrnamentFlyDisplay flyDisplay;
    final int ornamentId;
    final int index;
    final String url;

    FlyDrawableCallback(Callback<Drawable> callback, OrnamentFlyDisplay flyDisplay, int ornamentId, int index, String url) {
        this.callback = callback;
        this.flyDisplay = flyDisplay;
        this.ornamentId = ornamentId;
        this.index = index;
        this.url = url;
    }

    @Override
    public void onCancel(String uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        flyDisplay.logError("getFlyDrawable onCancel ornamentId = " + ornamentId + " index = " + index + " url = " + url);
        callback.onCallback(0, -2, null);
    }

    @Override
    public void onFailure(String uri, Throwable throwable) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        flyDisplay.logError("getFlyDrawable onFailure ornamentId = " + ornamentId + " index = " + index + " url = " + url);
        // Failure and cancel both still invoke the callback, with a null result, so the caller can
        // count the part as finished.
        LogUtil.logThrowable(new IllegalStateException(throwable), "fly_ornament", false);
        callback.onCallback(0, -1, null);
    }

    @Override
    public void onSuccess(String uri, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // A null bitmap triggers no callback at all, unlike cancel and failure.
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(AppState.getApplication().getResources(), bitmap);
            // Setting the target density to the bitmap's own density keeps the drawable from being
            // rescaled to the resources' density.
            drawable.setTargetDensity(bitmap.getDensity());
            callback.onCallback(0, 0, drawable);
        }
    }
}
