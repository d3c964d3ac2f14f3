/*
 * Binds the ui_profile_ban layout: a LinearLayout root with an ImageView and a TextView that must
 * both be present. inflate creates the tree and hands it to bind, which checks the two ids in
 * order and either builds the binding or throws, naming the first absent view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiProfileBanBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView forbiddenIcon;

    public final TextView tvForbid;

    /**
     * Private, so bind is the only way in and both fields are always non-null.
     */
    private UiProfileBanBinding(LinearLayout rootView, ImageView forbiddenIcon, TextView tvForbid) {
        this.rootView = rootView;
        this.forbiddenIcon = forbiddenIcon;
        this.tvForbid = tvForbid;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiProfileBanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiProfileBanBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so bind gets the layout root; a true attachToParent with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.ui_profile_ban, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiProfileBanBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.forbidden_icon;
            ImageView forbiddenIcon = rootView.findViewById(id);
            if (forbiddenIcon == null) {
                break missingId;
            }

            id = R.id.tv_forbid;
            TextView tvForbid = rootView.findViewById(id);
            if (tvForbid == null) {
                break missingId;
            }

            return new UiProfileBanBinding((LinearLayout) rootView, forbiddenIcon, tvForbid);
        }
        // With forbidden_icon present but tv_forbid absent, id is R.id.tv_forbid when this runs,
        // and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
