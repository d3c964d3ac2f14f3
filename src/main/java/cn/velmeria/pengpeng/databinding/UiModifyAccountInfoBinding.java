/*
 * Binds the ui_modify_account_info layout, rooted in a LinearLayout, to a text view for the bound
 * mobile number, a button for changing it, and a nested CommonHeaderBinding for the header. bind
 * looks up the three IDs in order and wraps the header view in its own binding. The holder is
 * built only when all three views are present. The inflate overloads inflate the layout and pass
 * its root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiModifyAccountInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView bindMobileNumber;

    public final Button modifyBindMobile;

    /**
     * A nested binding, so the header's own child views are reached through this field's members.
     */
    public final CommonHeaderBinding v5CommonHeader;

    private UiModifyAccountInfoBinding(LinearLayout rootView, TextView bindMobileNumber,
            Button modifyBindMobile, CommonHeaderBinding v5CommonHeader) {
        this.rootView = rootView;
        this.bindMobileNumber = bindMobileNumber;
        this.modifyBindMobile = modifyBindMobile;
        this.v5CommonHeader = v5CommonHeader;
    }

    public static UiModifyAccountInfoBinding bind(View view) {
        int id;
        missingId:
        {
            // The checks run in the order number text, change button, header, and id keeps the one
            // last tried.
            id = R.id.bind_mobile_number;
            TextView bindMobileNumber = view.findViewById(id);
            if (bindMobileNumber != null) {
                id = R.id.modify_bind_mobile;
                Button modifyBindMobile = view.findViewById(id);
                if (modifyBindMobile != null) {
                    id = R.id.v5_common_header;
                    View v5CommonHeader = view.findViewById(id);
                    if (v5CommonHeader != null) {
                        // The header view is wrapped only after the two plain views have been
                        // found.
                        CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);
                        return new UiModifyAccountInfoBinding((LinearLayout) view, bindMobileNumber, modifyBindMobile,
                                binding_v5CommonHeader);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // If only v5_common_header is absent, id still holds that ID here and the exception names
        // it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiModifyAccountInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiModifyAccountInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the layout root as the returned view; the root is attached only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_modify_account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
