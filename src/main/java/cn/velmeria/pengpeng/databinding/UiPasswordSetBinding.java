/*
 * Binds the ui_password_set layout, whose root is an InputMethodRelativeLayout. It exposes a back
 * image, a done button, two ClearableEditText fields, a CustomScrollView, a ConstraintLayout and
 * two text views. The root is also exposed as loginSizeChangeView. bind takes that value from the
 * root itself rather than by lookup, so it and getRoot's result are one object. The other eight
 * views are looked up in order, and the first missing id is reported through a
 * NullPointerException. The private constructor is reached only from bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.lmkit.widget.CustomScrollView;
import cn.velmeria.pengpeng.R;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

public final class UiPasswordSetBinding implements ViewBinding {
    /**
     * Same object as loginSizeChangeView; both are set from the view passed to bind.
     */
    @NonNull
    private final InputMethodRelativeLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final Button btnDone;

    @NonNull
    public final ClearableEditText confirmPasswordEditText;

    @NonNull
    public final CustomScrollView loginRootView;

    /**
     * Not found by id: bind assigns the root view itself here.
     */
    @NonNull
    public final InputMethodRelativeLayout loginSizeChangeView;

    @NonNull
    public final ClearableEditText passwordEditText;

    @NonNull
    public final TextView passwordSetTips;

    @NonNull
    public final ConstraintLayout scrollRoot;

    @NonNull
    public final TextView title;

    /**
     * Receives the root twice, as rootView and as loginSizeChangeView; parameter order must match
     * the call in bind, notably for the two ClearableEditText parameters.
     */
    private UiPasswordSetBinding(@NonNull InputMethodRelativeLayout rootView, @NonNull ImageView backBtn, @NonNull Button btnDone, @NonNull ClearableEditText confirmPasswordEditText, @NonNull CustomScrollView loginRootView, @NonNull InputMethodRelativeLayout loginSizeChangeView, @NonNull ClearableEditText passwordEditText, @NonNull TextView passwordSetTips, @NonNull ConstraintLayout scrollRoot, @NonNull TextView title) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btnDone = btnDone;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.loginRootView = loginRootView;
        this.loginSizeChangeView = loginSizeChangeView;
        this.passwordEditText = passwordEditText;
        this.passwordSetTips = passwordSetTips;
        this.scrollRoot = scrollRoot;
        this.title = title;
    }

    @Override
    @NonNull
    public InputMethodRelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiPasswordSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given for layout parameters; attaching is done separately below.
        View root = inflater.inflate(R.layout.ui_password_set, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiPasswordSetBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a null exits this labeled block with id naming
        // the first missing view. For example, a missing password_edit_text leaves id at
        // R.id.password_edit_text.
        missingId: {
            id = R.id.back_btn;
            ImageView backBtn = rootView.findViewById(R.id.back_btn);
            if (backBtn != null) {
                id = R.id.btn_done;
                Button btnDone = rootView.findViewById(R.id.btn_done);
                if (btnDone != null) {
                    id = R.id.confirm_password_edit_text;
                    ClearableEditText confirmPasswordEditText = rootView.findViewById(R.id.confirm_password_edit_text);
                    if (confirmPasswordEditText != null) {
                        id = R.id.login_root_view;
                        CustomScrollView loginRootView = rootView.findViewById(R.id.login_root_view);
                        if (loginRootView != null) {
                            // This view is the root itself, so there is no lookup and no null
                            // check. A root of any other type throws ClassCastException here,
                            // before the remaining lookups. id is not changed for this step and is
                            // overwritten by the next one.
                            InputMethodRelativeLayout loginSizeChangeView = (InputMethodRelativeLayout) rootView;

                            id = R.id.password_edit_text;
                            ClearableEditText passwordEditText = rootView.findViewById(R.id.password_edit_text);
                            if (passwordEditText != null) {
                                id = R.id.password_set_tips;
                                TextView passwordSetTips = rootView.findViewById(R.id.password_set_tips);
                                if (passwordSetTips != null) {
                                    id = R.id.scroll_root;
                                    ConstraintLayout scrollRoot = rootView.findViewById(R.id.scroll_root);
                                    if (scrollRoot != null) {
                                        id = R.id.title;
                                        TextView title = rootView.findViewById(R.id.title);
                                        if (title != null) {
                                            // loginSizeChangeView is passed both as the root and
                                            // as the sixth argument.
                                            return new UiPasswordSetBinding(loginSizeChangeView, backBtn, btnDone, confirmPasswordEditText, loginRootView, loginSizeChangeView, passwordEditText, passwordSetTips, scrollRoot, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; names that view's resource id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
