/*
 * Binds the ui_underage_mode_forget_pwd layout. inflate creates the tree, and bind resolves seven
 * children by ID: a button, two plain divider views, an EditText, a RelativeLayout and two
 * TextViews. It then builds the holder from them. Lookups run in a fixed order, and the first
 * missing one ends the bind with an exception naming that ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnderageModeForgetPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btSure;

    /**
     * Typed only as View, so the lookup accepts whatever widget class carries this ID; the same
     * holds for dividerVerify.
     */
    @NonNull
    public final View dividerPhone;

    @NonNull
    public final View dividerVerify;

    @NonNull
    public final EditText etVerify;

    /**
     * findViewById searches all descendants of the root, so this and the other children may sit at
     * any depth in the layout.
     */
    @NonNull
    public final RelativeLayout rlVerify;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvVerify;

    private UiUnderageModeForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btSure,
            @NonNull View dividerPhone, @NonNull View dividerVerify, @NonNull EditText etVerify,
            @NonNull RelativeLayout rlVerify, @NonNull TextView tvPhone,
            @NonNull TextView tvVerify) {
        this.rootView = rootView;
        this.btSure = btSure;
        this.dividerPhone = dividerPhone;
        this.dividerVerify = dividerVerify;
        this.etVerify = etVerify;
        this.rlVerify = rlVerify;
        this.tvPhone = tvPhone;
        this.tvVerify = tvVerify;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiUnderageModeForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnderageModeForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves the new root detached whether or not a parent is given. Only
        // attachToParent true triggers addView, and that path requires a non-null parent.
        View root = inflater.inflate(R.layout.ui_underage_mode_forget_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiUnderageModeForgetPwdBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a forward jump: any null lookup breaks to the error path below,
        // with id still set to the failed lookup.
        missingId: {
            id = R.id.bt_sure;
            Button btSure = rootView.findViewById(id);
            if (btSure == null) {
                break missingId;
            }

            id = R.id.divider_phone;
            View dividerPhone = rootView.findViewById(id);
            if (dividerPhone == null) {
                break missingId;
            }

            id = R.id.divider_verify;
            View dividerVerify = rootView.findViewById(id);
            if (dividerVerify == null) {
                break missingId;
            }

            id = R.id.et_verify;
            EditText etVerify = rootView.findViewById(id);
            if (etVerify == null) {
                break missingId;
            }

            id = R.id.rl_verify;
            RelativeLayout rlVerify = rootView.findViewById(id);
            if (rlVerify == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_verify;
            TextView tvVerify = rootView.findViewById(id);
            if (tvVerify == null) {
                break missingId;
            }

            // Constructor arguments follow the field order, which matches the lookup order above.
            return new UiUnderageModeForgetPwdBinding((LinearLayout) rootView, btSure, dividerPhone,
                    dividerVerify, etVerify, rlVerify, tvPhone, tvVerify);
        }
        // Example: if et_verify were missing, the break skips the return and the message reports
        // et_verify's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
