/*
 * Binds the accompany_profile_layout layout, a LinearLayout root holding two
 * CircleWebImageProxyView avatars. Both inflate overloads end in bind, which builds an instance
 * only after both avatars are found, so a constructed binding never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class AccompanyProfileLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CircleWebImageProxyView avatarLeft;
    public final CircleWebImageProxyView avatarRight;

    private AccompanyProfileLayoutBinding(LinearLayout rootView, CircleWebImageProxyView avatarLeft, CircleWebImageProxyView avatarRight) {
        this.rootView = rootView;
        this.avatarLeft = avatarLeft;
        this.avatarRight = avatarRight;
    }

    /**
     * Looks up avatar_left, then avatar_right. id is updated before each lookup, so the exception
     * names whichever view was missing first. The LinearLayout cast runs only after both views are
     * found.
     */
    public static AccompanyProfileLayoutBinding bind(View view) {
        int id = R.id.avatar_left;
        CircleWebImageProxyView avatarLeft = view.findViewById(id);
        if (avatarLeft != null) {
            id = R.id.avatar_right;
            CircleWebImageProxyView avatarRight = view.findViewById(id);
            if (avatarRight != null) {
                return new AccompanyProfileLayoutBinding((LinearLayout) view, avatarLeft, avatarRight);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AccompanyProfileLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AccompanyProfileLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is always passed as false so the call returns the inflated root, not the
        // parent. Attaching is done by hand below, and with a null viewGroup that addView throws
        // NullPointerException.
        View root = layoutInflater.inflate(R.layout.accompany_profile_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
