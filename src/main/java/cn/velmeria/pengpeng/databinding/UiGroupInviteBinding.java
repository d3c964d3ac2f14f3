/*
 * Binds the ui_group_invite layout, whose root is a LinearLayout, to two required LinearLayout
 * children. bind looks them up in order and throws naming the first missing ID. inflate builds the
 * tree and delegates to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGroupInviteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout appInviteLayout;
    public final LinearLayout thridInviteLayout;

    private UiGroupInviteBinding(LinearLayout rootView, LinearLayout appInviteLayout, LinearLayout thridInviteLayout) {
        this.rootView = rootView;
        this.appInviteLayout = appInviteLayout;
        this.thridInviteLayout = thridInviteLayout;
    }

    /**
     * id holds the ID being looked up. If app_invite_layout is found but thrid_invite_layout is
     * not, the message names thrid_invite_layout.
     */
    public static UiGroupInviteBinding bind(View view) {
        int id = R.id.app_invite_layout;
        LinearLayout appInviteLayout = view.findViewById(R.id.app_invite_layout);
        if (appInviteLayout != null) {
            id = R.id.thrid_invite_layout;
            LinearLayout thridInviteLayout = view.findViewById(R.id.thrid_invite_layout);
            if (thridInviteLayout != null) {
                // The root must be a LinearLayout or this cast fails with a ClassCastException.
                return new UiGroupInviteBinding((LinearLayout) view, appInviteLayout, thridInviteLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiGroupInviteBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiGroupInviteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so that the value handed to bind is the layout root,
        // not the parent.
        View view = layoutInflater.inflate(R.layout.ui_group_invite, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
