/*
 * Wraps the ui_underage_enter_pwd layout in a typed holder. inflate builds the view tree from that
 * layout and hands it to bind, which looks up each required child by its resource ID. If every
 * child is found, bind passes them all to the private constructor; otherwise it throws, naming the
 * first ID it could not find. The resulting object only holds references to the views and does not
 * change them. Callers either inflate fresh views or bind a tree that already exists, then reach
 * the children through the public final fields and the root through getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnderageEnterPwdBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the passed view to LinearLayout, so a root of another
     * type fails with ClassCastException before the constructor runs.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etEnterPwd;

    @NonNull
    public final LinearLayout llEnterPwd;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvForget;

    @NonNull
    public final TextView tvTimeLockDesc;

    @NonNull
    public final TextView tvTimeLockDesc2;

    @NonNull
    public final TextView tvTimeLockTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * The four verifyCode fields are separate TextViews, looked up in order from 1 to 4, and each
     * must be present for bind to succeed.
     */
    @NonNull
    public final TextView verifyCode1;

    @NonNull
    public final TextView verifyCode2;

    @NonNull
    public final TextView verifyCode3;

    @NonNull
    public final TextView verifyCode4;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private UiUnderageEnterPwdBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etEnterPwd, @NonNull LinearLayout llEnterPwd, @NonNull TextView tvDesc,
            @NonNull TextView tvForget, @NonNull TextView tvTimeLockDesc,
            @NonNull TextView tvTimeLockDesc2, @NonNull TextView tvTimeLockTitle,
            @NonNull TextView tvTitle, @NonNull TextView verifyCode1, @NonNull TextView verifyCode2,
            @NonNull TextView verifyCode3, @NonNull TextView verifyCode4) {
        this.rootView = rootView;
        this.etEnterPwd = etEnterPwd;
        this.llEnterPwd = llEnterPwd;
        this.tvDesc = tvDesc;
        this.tvForget = tvForget;
        this.tvTimeLockDesc = tvTimeLockDesc;
        this.tvTimeLockDesc2 = tvTimeLockDesc2;
        this.tvTimeLockTitle = tvTimeLockTitle;
        this.tvTitle = tvTitle;
        this.verifyCode1 = verifyCode1;
        this.verifyCode2 = verifyCode2;
        this.verifyCode3 = verifyCode3;
        this.verifyCode4 = verifyCode4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view passed to bind, so after inflate it is the same object the
        // inflater produced.
        return rootView;
    }

    @NonNull
    public static UiUnderageEnterPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnderageEnterPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching. A given parent only supplies layout params
        // here, and the explicit addView below does the attaching, so bind always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.ui_underage_enter_pwd, parent, false);
        // With attachToParent true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiUnderageEnterPwdBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        // Each lookup sets id and breaks out of this block on null; the return at the end is
        // reached only when all twelve children were found.
        missingId: {
            id = R.id.et_enter_pwd;
            EditText etEnterPwd = rootView.findViewById(id);
            if (etEnterPwd == null) {
                break missingId;
            }

            id = R.id.ll_enter_pwd;
            LinearLayout llEnterPwd = rootView.findViewById(id);
            if (llEnterPwd == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_forget;
            TextView tvForget = rootView.findViewById(id);
            if (tvForget == null) {
                break missingId;
            }

            id = R.id.tv_time_lock_desc;
            TextView tvTimeLockDesc = rootView.findViewById(id);
            if (tvTimeLockDesc == null) {
                break missingId;
            }

            id = R.id.tv_time_lock_desc2;
            TextView tvTimeLockDesc2 = rootView.findViewById(id);
            if (tvTimeLockDesc2 == null) {
                break missingId;
            }

            id = R.id.tv_time_lock_title;
            TextView tvTimeLockTitle = rootView.findViewById(id);
            if (tvTimeLockTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.verify_code_1;
            TextView verifyCode1 = rootView.findViewById(id);
            if (verifyCode1 == null) {
                break missingId;
            }

            id = R.id.verify_code_2;
            TextView verifyCode2 = rootView.findViewById(id);
            if (verifyCode2 == null) {
                break missingId;
            }

            id = R.id.verify_code_3;
            TextView verifyCode3 = rootView.findViewById(id);
            if (verifyCode3 == null) {
                break missingId;
            }

            id = R.id.verify_code_4;
            TextView verifyCode4 = rootView.findViewById(id);
            if (verifyCode4 == null) {
                break missingId;
            }

            // Example: if tv_forget were absent, id would be R.id.tv_forget at the break, and this
            // constructor call would never run.
            return new UiUnderageEnterPwdBinding((LinearLayout) rootView, etEnterPwd, llEnterPwd,
                    tvDesc, tvForget, tvTimeLockDesc, tvTimeLockDesc2, tvTimeLockTitle, tvTitle,
                    verifyCode1, verifyCode2, verifyCode3, verifyCode4);
        }
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // message, e.g. one ending in id/tv_forget.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
