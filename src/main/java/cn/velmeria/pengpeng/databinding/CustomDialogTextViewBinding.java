/*
 * Inflates or wraps the custom_dialog_text_view layout and holds its LinearLayout root plus the
 * text_custom TextView. Both inflate overloads end in bind, which resolves the child and either
 * builds the holder or throws, so a caller never gets an instance with a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomDialogTextViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textCustom;

    private CustomDialogTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView textCustom) {
        this.rootView = rootView;
        this.textCustom = textCustom;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDialogTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params from it, and false
        // holds off attaching. The addView below does the attaching, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.custom_dialog_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogTextViewBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            TextView textCustom = rootView.findViewById(R.id.text_custom);
            if (textCustom == null) {
                id = R.id.text_custom;
                break missingId;
            }

            // This cast throws ClassCastException if the given root is not a LinearLayout.
            return new CustomDialogTextViewBinding((LinearLayout) rootView, textCustom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
