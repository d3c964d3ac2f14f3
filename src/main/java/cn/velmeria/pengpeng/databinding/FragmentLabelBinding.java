/*
 * Binds the fragment_label layout, whose root is a RelativeLayout, to typed fields; inflate
 * delegates to bind, which requires both child views and constructs the binding only when both are
 * found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import profile.label.LabelEditLayout;

public final class FragmentLabelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnRefresh;

    @NonNull
    public final LabelEditLayout labelFlowLayout;

    private FragmentLabelBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRefresh,
            @NonNull LabelEditLayout labelFlowLayout) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.labelFlowLayout = labelFlowLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLabelBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.btnRefresh;
            // If btnRefresh is absent, binding stops here and labelFlowLayout is never looked up.
            TextView btnRefresh = rootView.findViewById(id);
            if (btnRefresh == null) {
                break missingId;
            }

            // The id is label_flow_layout while the field is labelFlowLayout, so an error message
            // for this view shows the underscored id name.
            id = R.id.label_flow_layout;
            LabelEditLayout labelFlowLayout = rootView.findViewById(id);
            if (labelFlowLayout == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
            // another type; this comes only after both lookups succeed.
            return new FragmentLabelBinding((RelativeLayout) rootView, btnRefresh, labelFlowLayout);
        }
        // getResourceName turns the id into package:type/entry form, e.g. ending in id/btnRefresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
