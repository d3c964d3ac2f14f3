/*
 * Applies a loaded bitmap to an image view held only weakly, so a pending load does not keep the
 * view alive. A success is applied only if the view's tag still equals the loaded url, which skips
 * results for views since reused for another image. A failure shows the default failed avatar
 * whatever the tag is.
 */
package chatroom.core.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

public class WeakImageCallback<E extends android.widget.ImageView> implements FrescoBitmapCallback<Bitmap> {

    private java.lang.ref.WeakReference<E> viewRef;

    public WeakImageCallback(E imageView) {
        this.viewRef = new java.lang.ref.WeakReference<E>(imageView);
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        ImageView imageView = viewRef.get();
        if (imageView != null && url != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailure(String url, Throwable throwable) {
        ImageView imageView = viewRef.get();
        if (imageView != null) {
            imageView.setImageResource(R.drawable.default_avatar_failed);
        }
    }

    /**
     * Cancellation leaves the view as it is.
     */
    @Override
    public void onCancel(String url) {
    }
}
