/*
 * Binds the user_protocol_bottom_layout tree, a LinearLayout root holding the protocol check box
 * and four text views. Both inflate overloads funnel into bind, which resolves each child by ID
 * and throws a NullPointerException naming the first missing one. The root is exposed twice,
 * through getRoot and through llUserProtocolRoot, and both refer to the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UserProtocolBottomLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox checkBoxUserProtocol;

    /**
     * Same object as rootView and getRoot(); bind assigns it from the root rather than looking it
     * up by ID.
     */
    public final LinearLayout llUserProtocolRoot;

    public final TextView tvAnd;

    public final TextView tvLoginRegisterAgree;

    public final TextView tvPrivacyPolicy;

    public final TextView tvUserAgreement;

    private UserProtocolBottomLayoutBinding(LinearLayout rootView,
            CheckBox checkBoxUserProtocol,
            LinearLayout llUserProtocolRoot,
            TextView tvAnd,
            TextView tvLoginRegisterAgree,
            TextView tvPrivacyPolicy,
            TextView tvUserAgreement) {
        this.rootView = rootView;
        this.checkBoxUserProtocol = checkBoxUserProtocol;
        this.llUserProtocolRoot = llUserProtocolRoot;
        this.tvAnd = tvAnd;
        this.tvLoginRegisterAgree = tvLoginRegisterAgree;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvUserAgreement = tvUserAgreement;
    }

    public static UserProtocolBottomLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserProtocolBottomLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout parameters; attaching happens through addView
        // below, which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.user_protocol_bottom_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other children, llUserProtocolRoot is never looked up by ID, so a root lacking
     * that ID still binds. The root cast happens after the check box lookup. A non-LinearLayout
     * root with no check box therefore reports the missing ID, while one with the check box
     * present fails with ClassCastException before tv_and is tried.
     */
    public static UserProtocolBottomLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.check_box_user_protocol;
            CheckBox checkBoxUserProtocol = rootView.findViewById(id);
            if (checkBoxUserProtocol == null) {
                break missingId;
            }

            // The root view itself is the protocol root layout
            LinearLayout llUserProtocolRoot = (LinearLayout) rootView;

            id = R.id.tv_and;
            TextView tvAnd = rootView.findViewById(id);
            if (tvAnd == null) {
                break missingId;
            }

            id = R.id.tv_login_register_agree;
            TextView tvLoginRegisterAgree = rootView.findViewById(id);
            if (tvLoginRegisterAgree == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = rootView.findViewById(id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_user_agreement;
            TextView tvUserAgreement = rootView.findViewById(id);
            if (tvUserAgreement == null) {
                break missingId;
            }

            return new UserProtocolBottomLayoutBinding((LinearLayout) rootView, checkBoxUserProtocol,
                    llUserProtocolRoot, tvAnd, tvLoginRegisterAgree, tvPrivacyPolicy,
                    tvUserAgreement);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
