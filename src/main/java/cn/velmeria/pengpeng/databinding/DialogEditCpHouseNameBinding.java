/*
 * Wraps the views of the dialog_edit_cp_house_name layout in one object with typed fields: a
 * cancel text, a save text, a name input, an input-length label and a title. Callers either
 * inflate the layout through inflate, which hands the new root to bind, or pass an existing root
 * straight to bind. bind looks up each child by id in a fixed order and either builds the binding
 * or throws, so any instance that exists holds all five views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogEditCpHouseNameBinding implements ViewBinding {
    /**
     * The layout's outermost view. bind casts whatever root it receives to ConstraintLayout, so a
     * root of any other type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnSave;
    @NonNull
    public final AppCompatEditText editName;
    @NonNull
    public final TextView tvInputLength;
    @NonNull
    public final TextView tvTitle;

    private DialogEditCpHouseNameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnSave, @NonNull AppCompatEditText editName, @NonNull TextView tvInputLength, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.editName = editName;
        this.tvInputLength = tvInputLength;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogEditCpHouseNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditCpHouseNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller asked for it. This way
        // parent only supplies layout parameters and bind receives the layout root itself, not the
        // parent. Attachment, if requested, is done by the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_edit_cp_house_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditCpHouseNameBinding bind(@NonNull View rootView) {
        String missingId;
        // id always holds the view currently being looked up, so when the nesting falls through,
        // the message names the first missing view. For example, if editName is absent, btnCancel
        // and btnSave are found, id is set to R.id.editName, and the exception names editName.
        int id = R.id.btnCancel;
        TextView btnCancel = rootView.findViewById(R.id.btnCancel);
        if (btnCancel != null) {
            id = R.id.btnSave;
            TextView btnSave = rootView.findViewById(R.id.btnSave);
            if (btnSave != null) {
                id = R.id.editName;
                AppCompatEditText editName = rootView.findViewById(R.id.editName);
                if (editName != null) {
                    id = R.id.tvInputLength;
                    TextView tvInputLength = rootView.findViewById(R.id.tvInputLength);
                    if (tvInputLength != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                        if (tvTitle != null) {
                            return new DialogEditCpHouseNameBinding((ConstraintLayout) rootView, btnCancel, btnSave, editName, tvInputLength, tvTitle);
                        }
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
