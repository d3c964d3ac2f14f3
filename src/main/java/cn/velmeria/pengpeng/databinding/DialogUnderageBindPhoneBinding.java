/*
 * Binds the dialog_underage_bind_phone layout: a RelativeLayout root with a message TextView and
 * negative and positive button TextViews. inflate creates the view tree and hands its root to
 * bind. bind looks each view up by id in a fixed order, then either builds the binding or throws a
 * NullPointerException naming the first view it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogUnderageBindPhoneBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView alertDialogMessage;

    @NonNull
    public final TextView dialogNegativeButton;

    @NonNull
    public final TextView dialogPositiveButton;

    private DialogUnderageBindPhoneBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView alertDialogMessage, @NonNull TextView dialogNegativeButton,
            @NonNull TextView dialogPositiveButton) {
        this.rootView = rootView;
        this.alertDialogMessage = alertDialogMessage;
        this.dialogNegativeButton = dialogNegativeButton;
        this.dialogPositiveButton = dialogPositiveButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnderageBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnderageBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params and the root is added by hand, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_underage_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnderageBindPhoneBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id last searched, so breaking out of this block lets the code below
        // name exactly the view that was missing.
        missingId: {
            id = R.id.alert_dialog_message;
            TextView alertDialogMessage = rootView.findViewById(id);
            if (alertDialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_negative_button;
            TextView dialogNegativeButton = rootView.findViewById(id);
            if (dialogNegativeButton == null) {
                break missingId;
            }

            id = R.id.dialog_positive_button;
            TextView dialogPositiveButton = rootView.findViewById(id);
            if (dialogPositiveButton == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or the cast throws ClassCastException.
            return new DialogUnderageBindPhoneBinding((RelativeLayout) rootView, alertDialogMessage,
                    dialogNegativeButton, dialogPositiveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
