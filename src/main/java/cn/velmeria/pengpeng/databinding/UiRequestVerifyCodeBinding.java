/*
 * Binds the ui_request_verify_code layout: a ConstraintLayout root with a back ImageView, a Button
 * inside its own RelativeLayout, a ClearableEditText inside another RelativeLayout, three
 * TextViews and a UserProtocolView. inflate creates the layout and passes its root to bind; bind
 * can also be called on a tree that is already inflated. All nine child views are resolved before
 * the private constructor runs, so every public field of a returned binding is non-null. Each
 * binding stays tied to one view tree because all fields are final.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import login.widget.UserProtocolView;

public final class UiRequestVerifyCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final Button btnRequestVerifyCode;

    @NonNull
    public final ClearableEditText etInputPhone;

    @NonNull
    public final RelativeLayout layoutPhoneInput;

    @NonNull
    public final RelativeLayout rlBtnRequestVerifyCode;

    @NonNull
    public final TextView skipBtn;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCountryrules;

    @NonNull
    public final UserProtocolView userProtocol;

    /**
     * Reached only through bind after every lookup has found a view; nothing else can construct a
     * binding with a null field.
     */
    private UiRequestVerifyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull Button btnRequestVerifyCode, @NonNull ClearableEditText etInputPhone,
            @NonNull RelativeLayout layoutPhoneInput, @NonNull RelativeLayout rlBtnRequestVerifyCode,
            @NonNull TextView skipBtn, @NonNull TextView title, @NonNull TextView tvCountryrules,
            @NonNull UserProtocolView userProtocol) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btnRequestVerifyCode = btnRequestVerifyCode;
        this.etInputPhone = etInputPhone;
        this.layoutPhoneInput = layoutPhoneInput;
        this.rlBtnRequestVerifyCode = rlBtnRequestVerifyCode;
        this.skipBtn = skipBtn;
        this.title = title;
        this.tvCountryrules = tvCountryrules;
        this.userProtocol = userProtocol;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRequestVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, so its root gets no layout params from a container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRequestVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false whatever the caller asks, so the returned view is the layout's
        // root; the parent, if any, only supplies layout params, and the addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.ui_request_verify_code, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRequestVerifyCodeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The nine lookups run in this order and stop at the first null result. For example, if
        // et_input_phone is absent, id is left at that value, and layout_phone_input through
        // user_protocol are never searched.
        missingId: {
            id = R.id.back_btn;
            ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.btn_request_verify_code;
            Button btnRequestVerifyCode = rootView.findViewById(id);
            if (btnRequestVerifyCode == null) {
                break missingId;
            }

            id = R.id.et_input_phone;
            ClearableEditText etInputPhone = rootView.findViewById(id);
            if (etInputPhone == null) {
                break missingId;
            }

            id = R.id.layout_phone_input;
            RelativeLayout layoutPhoneInput = rootView.findViewById(id);
            if (layoutPhoneInput == null) {
                break missingId;
            }

            id = R.id.rl_btn_request_verify_code;
            RelativeLayout rlBtnRequestVerifyCode = rootView.findViewById(id);
            if (rlBtnRequestVerifyCode == null) {
                break missingId;
            }

            id = R.id.skipBtn;
            TextView skipBtn = rootView.findViewById(id);
            if (skipBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_countryrules;
            TextView tvCountryrules = rootView.findViewById(id);
            if (tvCountryrules == null) {
                break missingId;
            }

            id = R.id.user_protocol;
            UserProtocolView userProtocol = rootView.findViewById(id);
            if (userProtocol == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast; a layout whose root is another
            // type fails with a ClassCastException rather than the missing-view message.
            return new UiRequestVerifyCodeBinding((ConstraintLayout) rootView, backBtn, btnRequestVerifyCode,
                    etInputPhone, layoutPhoneInput, rlBtnRequestVerifyCode, skipBtn, title, tvCountryrules,
                    userProtocol);
        }
        // Only a break reaches here, so id is the first id that was not found; getResourceName
        // turns it into its full resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
