/*
 * Binds the ui_friend_home layout, a FrameLayout root containing a LinearLayout with id
 * custom_fragment. Inflation and binding run in that order: inflate creates the views, then bind
 * locates custom_fragment. bind either wraps both views or throws NullPointerException naming the
 * id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiFriendHomeBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout customFragment;

    private UiFriendHomeBinding(FrameLayout rootView, LinearLayout customFragment) {
        this.rootView = rootView;
        this.customFragment = customFragment;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means no LayoutParams are built for the root, and the view is left detached.
     */
    public static UiFriendHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiFriendHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_friend_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiFriendHomeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.custom_fragment;
            LinearLayout customFragment = rootView.findViewById(id);
            if (customFragment == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new UiFriendHomeBinding((FrameLayout) rootView, customFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
