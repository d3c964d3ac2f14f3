/*
 * Gives typed access to the dialog_check_box layout, a LinearLayout root holding a CheckBox and
 * four TextViews. Either inflate method builds the view tree and passes it to bind. bind resolves
 * the five children in order and throws on the first one missing, so every public field is set
 * once construction finishes.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogCheckBoxBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox dialogCheckbox;

    @NonNull
    public final TextView dialogMessage;

    @NonNull
    public final TextView dialogNegative;

    @NonNull
    public final TextView dialogPositive;

    @NonNull
    public final TextView dialogTitle;

    private DialogCheckBoxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox dialogCheckbox,
            @NonNull TextView dialogMessage, @NonNull TextView dialogNegative,
            @NonNull TextView dialogPositive, @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogCheckbox = dialogCheckbox;
        this.dialogMessage = dialogMessage;
        this.dialogNegative = dialogNegative;
        this.dialogPositive = dialogPositive;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the parent only lends its
        // layout params; attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckBoxBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block and skips the constructor call entirely.
        missingId: {
            id = R.id.dialog_checkbox;
            CheckBox dialogCheckbox = rootView.findViewById(id);
            if (dialogCheckbox == null) {
                break missingId;
            }

            id = R.id.dialog_message;
            TextView dialogMessage = rootView.findViewById(id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_negative;
            TextView dialogNegative = rootView.findViewById(id);
            if (dialogNegative == null) {
                break missingId;
            }

            id = R.id.dialog_positive;
            TextView dialogPositive = rootView.findViewById(id);
            if (dialogPositive == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout means this binding works only with a root of that type.
            return new DialogCheckBoxBinding((LinearLayout) rootView, dialogCheckbox, dialogMessage,
                    dialogNegative, dialogPositive, dialogTitle);
        }
        // If only dialog_title is missing, the four earlier lookups succeed before the break, and
        // the exception message names dialog_title in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
