/*
 * Binds R.layout.layout_alt, whose LinearLayout root holds one required avatar view found by id.
 * inflate builds the tree and hands its root to bind, which throws with the resource name if
 * alt_avatar is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutAltBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CircleWebImageProxyView altAvatar;
    public final LinearLayout layoutAlt;
    private LayoutAltBinding(LinearLayout rootView, CircleWebImageProxyView altAvatar, LinearLayout layoutAlt) {
        this.rootView = rootView;
        this.altAvatar = altAvatar;
        this.layoutAlt = layoutAlt;
    }
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static LayoutAltBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static LayoutAltBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root, so the addView below is the
        // only attach point.
        View root = inflater.inflate(R.layout.layout_alt, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
    public static LayoutAltBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.alt_avatar;
            CircleWebImageProxyView altAvatar = rootView.findViewById(id);
            if (altAvatar != null) {
                // layoutAlt is the root itself rather than a lookup, so layoutAlt and getRoot()
                // return the same object and need no id check.
                LinearLayout layoutAlt = (LinearLayout) rootView;
                return new LayoutAltBinding((LinearLayout) rootView, altAvatar, layoutAlt);
            }
        }
        // Reached only when alt_avatar is missing, since it is the only id checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
