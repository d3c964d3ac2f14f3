/*
 * Binds the item_moment_picture layout, a FrameLayout root with a ProgressBar and a
 * GestureWebImageProxyView, to an object holding typed references to both. Instances come from
 * inflate, which inflates the layout and delegates to bind, or from bind on an existing tree. bind
 * looks each child up once and throws with the resource name of the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.GestureWebImageProxyView;

public final class ItemMomentPictureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar loadingProgressbar;

    @NonNull
    public final GestureWebImageProxyView picture;

    private ItemMomentPictureBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar loadingProgressbar, @NonNull GestureWebImageProxyView picture) {
        this.rootView = rootView;
        this.loadingProgressbar = loadingProgressbar;
        this.picture = picture;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here; the tree is attached below only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_moment_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentPictureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The progress bar is checked before the picture, so if both are absent the message
            // names loading_progressbar.
            id = R.id.loading_progressbar;
            ProgressBar loadingProgressbar = rootView.findViewById(id);
            if (loadingProgressbar == null) {
                break missingId;
            }

            id = R.id.picture;
            GestureWebImageProxyView picture = rootView.findViewById(id);
            if (picture == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the given tree is not a
            // FrameLayout.
            return new ItemMomentPictureBinding((FrameLayout) rootView, loadingProgressbar, picture);
        }
        // getResourceName converts the failing ID into its package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
