/*
 * Wraps the views of the ui_yw_alert_dialog layout so callers reach the logo, title, message,
 * option check box, two buttons and both stroke views through typed final fields instead of
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * resolves all nine children by ID and constructs the binding only when every one is found. A
 * missing child ends bind with a NullPointerException naming the first absent ID, and getRoot
 * returns the root the binding was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiYwAlertDialogBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind casts the passed view to ConstraintLayout, so a root of
     * another type fails with ClassCastException rather than the missing-view error.
     */
    private final ConstraintLayout rootView;

    public final ImageView alertDialogLogo;

    public final TextView alertDialogMessage;

    public final CheckBox alertDialogOption;

    public final TextView alertDialogTitle;

    public final ConstraintLayout buttonLayout;

    public final TextView dialogNegativeButton;

    public final TextView dialogPositiveButton;

    public final View horizontalStoke;

    public final View verticalStroke;

    /**
     * Private so that instances come only from bind, after every reference has been checked to be
     * non-null.
     */
    private UiYwAlertDialogBinding(ConstraintLayout rootView,
            ImageView alertDialogLogo,
            TextView alertDialogMessage,
            CheckBox alertDialogOption,
            TextView alertDialogTitle,
            ConstraintLayout buttonLayout,
            TextView dialogNegativeButton,
            TextView dialogPositiveButton,
            View horizontalStoke,
            View verticalStroke) {
        this.rootView = rootView;
        this.alertDialogLogo = alertDialogLogo;
        this.alertDialogMessage = alertDialogMessage;
        this.alertDialogOption = alertDialogOption;
        this.alertDialogTitle = alertDialogTitle;
        this.buttonLayout = buttonLayout;
        this.dialogNegativeButton = dialogNegativeButton;
        this.dialogPositiveButton = dialogPositiveButton;
        this.horizontalStoke = horizontalStoke;
        this.verticalStroke = verticalStroke;
    }

    /**
     * Inflates with no parent, so the inflater has no container from which to build layout
     * parameters for the root, and nothing is attached.
     */
    public static UiYwAlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiYwAlertDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false even when attachToParent is true, then adds the root by hand;
        // passing parent still lets the inflater build layout parameters of the parent's type. If
        // attachToParent is true while parent is null, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.ui_yw_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stores the ID being tried in id before each lookup, so after a break out of the labelled
     * block id names exactly the view that was absent. For example, if alert_dialog_title is
     * missing, the first three lookups succeed, id holds R.id.alert_dialog_title, and the thrown
     * message carries that resource's name.
     */
    public static UiYwAlertDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.alert_dialog_logo;
            ImageView alertDialogLogo = rootView.findViewById(id);
            if (alertDialogLogo == null) {
                break missingId;
            }

            id = R.id.alert_dialog_message;
            TextView alertDialogMessage = rootView.findViewById(id);
            if (alertDialogMessage == null) {
                break missingId;
            }

            id = R.id.alert_dialog_option;
            CheckBox alertDialogOption = rootView.findViewById(id);
            if (alertDialogOption == null) {
                break missingId;
            }

            id = R.id.alert_dialog_title;
            TextView alertDialogTitle = rootView.findViewById(id);
            if (alertDialogTitle == null) {
                break missingId;
            }

            id = R.id.buttonLayout;
            ConstraintLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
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

            id = R.id.horizontal_stoke;
            View horizontalStoke = rootView.findViewById(id);
            if (horizontalStoke == null) {
                break missingId;
            }

            id = R.id.vertical_stroke;
            View verticalStroke = rootView.findViewById(id);
            if (verticalStroke == null) {
                break missingId;
            }

            return new UiYwAlertDialogBinding((ConstraintLayout) rootView, alertDialogLogo,
                    alertDialogMessage, alertDialogOption, alertDialogTitle, buttonLayout,
                    dialogNegativeButton, dialogPositiveButton, horizontalStoke, verticalStroke);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
