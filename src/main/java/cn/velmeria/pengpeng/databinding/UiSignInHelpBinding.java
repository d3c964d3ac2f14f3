/*
 * Binds the ui_sign_in_help layout: its LinearLayout root, exposed a second time as container, and
 * one required ListView. bind casts the root, looks up list, and either builds the binding or
 * throws a NullPointerException naming the list ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiSignInHelpBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * container is the root itself, the same object that getRoot returns.
     */
    public final LinearLayout container;
    public final ListView list;

    private UiSignInHelpBinding(LinearLayout rootView, LinearLayout container, ListView list) {
        this.rootView = rootView;
        this.container = container;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiSignInHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiSignInHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_sign_in_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiSignInHelpBinding bind(View rootView) {
        // The cast runs before the lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when list is present.
        LinearLayout container = (LinearLayout) rootView;
        ListView list = rootView.findViewById(R.id.list);
        if (list != null) {
            return new UiSignInHelpBinding(container, container, list);
        } else {
            String missingId = rootView.getResources().getResourceName(R.id.list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
