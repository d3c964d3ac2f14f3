/*
 * Binds the ui_modify_password layout, whose root is a LinearLayout, to three ClearableEditText
 * fields for the old, new and confirming password. bind looks them up in the order confirm, new,
 * old and builds the holder only when all three are found, so none of the fields is null. If a
 * lookup fails, bind throws with the missing resource name. The inflate overloads inflate the
 * layout and call bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiModifyPasswordBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ClearableEditText editConfirmPwd;

    public final ClearableEditText editNewPwd;

    public final ClearableEditText editOldPwd;

    private UiModifyPasswordBinding(LinearLayout rootView, ClearableEditText editConfirmPwd,
            ClearableEditText editNewPwd, ClearableEditText editOldPwd) {
        this.rootView = rootView;
        this.editConfirmPwd = editConfirmPwd;
        this.editNewPwd = editNewPwd;
        this.editOldPwd = editOldPwd;
    }

    public static UiModifyPasswordBinding bind(View view) {
        int id;
        missingId:
        {
            // The confirm field is checked first, so if all three fields are absent the error
            // names edit_confirm_pwd.
            id = R.id.edit_confirm_pwd;
            ClearableEditText editConfirmPwd = view.findViewById(id);
            if (editConfirmPwd != null) {
                id = R.id.edit_new_pwd;
                ClearableEditText editNewPwd = view.findViewById(id);
                if (editNewPwd != null) {
                    id = R.id.edit_old_pwd;
                    ClearableEditText editOldPwd = view.findViewById(id);
                    if (editOldPwd != null) {
                        // The cast throws ClassCastException if the bound root is not a
                        // LinearLayout.
                        return new UiModifyPasswordBinding((LinearLayout) view, editConfirmPwd, editNewPwd, editOldPwd);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // id holds whichever of the three IDs was being searched for when the break happened.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiModifyPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiModifyPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is added to parent by hand only when asked, so parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.ui_modify_password, parent, false);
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
