/*
 * Binds the dialog_farm_common layout, a ConstraintLayout with a negative button, a positive
 * button and a content text view. Callers inflate it, or pass an already inflated root to bind.
 * bind looks up the three children in order and throws NullPointerException naming the first one
 * that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogFarmCommonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton btnNegative;
    @NonNull
    public final AppCompatButton btnPositive;
    @NonNull
    public final AppCompatTextView tvContent;

    private DialogFarmCommonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNegative, @NonNull AppCompatButton btnPositive, @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.tvContent = tvContent;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogFarmCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFarmCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the layout root as the value bound below. Attachment
        // to parent happens only through the explicit addView.
        View root = inflater.inflate(R.layout.dialog_farm_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFarmCommonBinding bind(@NonNull View rootView) {
        String missingId;
        // id tracks the lookup in progress. If btnPositive is missing, btnNegative is found, id
        // becomes R.id.btnPositive, and that name goes into the message.
        int id = R.id.btnNegative;
        AppCompatButton btnNegative = rootView.findViewById(R.id.btnNegative);
        if (btnNegative != null) {
            id = R.id.btnPositive;
            AppCompatButton btnPositive = rootView.findViewById(R.id.btnPositive);
            if (btnPositive != null) {
                id = R.id.tvContent;
                AppCompatTextView tvContent = rootView.findViewById(R.id.tvContent);
                if (tvContent != null) {
                    // The root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    return new DialogFarmCommonBinding((ConstraintLayout) rootView, btnNegative, btnPositive, tvContent);
                }
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
