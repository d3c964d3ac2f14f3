/*
 * Binds the ui_password_verify layout, a LinearLayout root, to a ClearableEditText, two
 * RelativeLayouts and a TextView. inflate builds the tree and calls bind. bind checks
 * input_password, password_cancel, password_ok and password_ok_text in that order and throws on
 * the first one missing. Only after all four are found does it call the private constructor, so
 * the fields are never null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiPasswordVerifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearableEditText inputPassword;

    @NonNull
    public final RelativeLayout passwordCancel;

    @NonNull
    public final RelativeLayout passwordOk;

    @NonNull
    public final TextView passwordOkText;

    /**
     * passwordCancel and passwordOk are adjacent parameters of the same type; their order must
     * match the call in bind or the two fields would be swapped without a compile error.
     */
    private UiPasswordVerifyBinding(@NonNull LinearLayout rootView, @NonNull ClearableEditText inputPassword, @NonNull RelativeLayout passwordCancel, @NonNull RelativeLayout passwordOk, @NonNull TextView passwordOkText) {
        this.rootView = rootView;
        this.inputPassword = inputPassword;
        this.passwordCancel = passwordCancel;
        this.passwordOk = passwordOk;
        this.passwordOkText = passwordOkText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiPasswordVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: no container layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiPasswordVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only informs the root's layout parameters here; attaching happens below if
        // requested.
        View root = inflater.inflate(R.layout.ui_password_verify, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiPasswordVerifyBinding bind(@NonNull View rootView) {
        int id;
        // A null result exits the labeled block with id still set to the view being searched. For
        // example, a missing password_ok leaves id at R.id.password_ok, and password_ok_text is
        // never looked up.
        missingId: {
            id = R.id.input_password;
            ClearableEditText inputPassword = rootView.findViewById(R.id.input_password);
            if (inputPassword != null) {
                id = R.id.password_cancel;
                RelativeLayout passwordCancel = rootView.findViewById(R.id.password_cancel);
                if (passwordCancel != null) {
                    id = R.id.password_ok;
                    RelativeLayout passwordOk = rootView.findViewById(R.id.password_ok);
                    if (passwordOk != null) {
                        id = R.id.password_ok_text;
                        TextView passwordOkText = rootView.findViewById(R.id.password_ok_text);
                        if (passwordOkText != null) {
                            // The root must be a LinearLayout, or the cast throws
                            // ClassCastException.
                            return new UiPasswordVerifyBinding((LinearLayout) rootView, inputPassword, passwordCancel, passwordOk, passwordOkText);
                        }
                    }
                }
            }
        }
        // Resolves the missing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
