/*
 * Binds the item_auditor layout, whose root element is itself the circular avatar view, so there
 * are no children to look up. bind checks for null and casts, and inflate creates the view and
 * passes it through.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemAuditorBinding implements ViewBinding {
    /**
     * The root and sole view of the layout; getRoot returns it already typed as
     * CircleWebImageProxyView.
     */
    @NonNull
    private final CircleWebImageProxyView rootView;

    private ItemAuditorBinding(@NonNull CircleWebImageProxyView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CircleWebImageProxyView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAuditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAuditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_auditor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAuditorBinding bind(@NonNull View rootView) {
        // No findViewById is called, so this check is what turns a null argument into a
        // NullPointerException before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a CircleWebImageProxyView.
        return new ItemAuditorBinding((CircleWebImageProxyView) rootView);
    }
}
