/*
 * Binds the layout R.layout.custom_dialog, which holds a title, a content container, three button
 * TextViews and their row, four plain View elements, and a RelativeLayout at R.id.rl_title.
 * inflate builds and optionally attaches the tree, then calls bind. bind looks up eleven ids in a
 * fixed order and takes the root itself as llDialogRoot. Any missing id aborts binding with an
 * exception naming it, so a returned instance has no null fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView buttonDialogTitle;

    public final LinearLayout buttonLayout;

    public final LinearLayout customContent;

    public final TextView dialogNegativeButton;

    public final TextView dialogNeutralButton;

    public final TextView dialogPositiveButton;

    /**
     * emptyView1 to emptyView4 are typed as plain View, so bind accepts any widget class at those
     * ids.
     */
    public final View emptyView1;

    public final View emptyView2;

    public final View emptyView3;

    public final View emptyView4;

    /**
     * Same object as rootView; it comes from casting the root, not from an id lookup.
     */
    public final LinearLayout llDialogRoot;

    public final RelativeLayout rlTitle;

    /**
     * rootView and llDialogRoot receive the same reference from bind, so getRoot() and
     * llDialogRoot are interchangeable.
     */
    private CustomDialogBinding(LinearLayout rootView, TextView buttonDialogTitle,
            LinearLayout buttonLayout, LinearLayout customContent,
            TextView dialogNegativeButton, TextView dialogNeutralButton,
            TextView dialogPositiveButton, View emptyView1, View emptyView2,
            View emptyView3, View emptyView4, LinearLayout llDialogRoot,
            RelativeLayout rlTitle) {
        this.rootView = rootView;
        this.buttonDialogTitle = buttonDialogTitle;
        this.buttonLayout = buttonLayout;
        this.customContent = customContent;
        this.dialogNegativeButton = dialogNegativeButton;
        this.dialogNeutralButton = dialogNeutralButton;
        this.dialogPositiveButton = dialogPositiveButton;
        this.emptyView1 = emptyView1;
        this.emptyView2 = emptyView2;
        this.emptyView3 = emptyView3;
        this.emptyView4 = emptyView4;
        this.llDialogRoot = llDialogRoot;
        this.rlTitle = rlTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomDialogBinding inflate(LayoutInflater inflater) {
        // Returns a detached tree; the caller adds getRoot() to a window or container itself.
        return inflate(inflater, null, false);
    }

    public static CustomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_dialog, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomDialogBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.button_dialog_title;
            TextView buttonDialogTitle = rootView.findViewById(id);
            if (buttonDialogTitle == null) {
                break missingId;
            }

            id = R.id.button_layout;
            LinearLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.custom_content;
            LinearLayout customContent = rootView.findViewById(id);
            if (customContent == null) {
                break missingId;
            }

            id = R.id.dialog_negative_button;
            TextView dialogNegativeButton = rootView.findViewById(id);
            if (dialogNegativeButton == null) {
                break missingId;
            }

            id = R.id.dialog_neutral_button;
            TextView dialogNeutralButton = rootView.findViewById(id);
            if (dialogNeutralButton == null) {
                break missingId;
            }

            id = R.id.dialog_positive_button;
            TextView dialogPositiveButton = rootView.findViewById(id);
            if (dialogPositiveButton == null) {
                break missingId;
            }

            id = R.id.empty_view_1;
            View emptyView1 = rootView.findViewById(id);
            if (emptyView1 == null) {
                break missingId;
            }

            id = R.id.empty_view_2;
            View emptyView2 = rootView.findViewById(id);
            if (emptyView2 == null) {
                break missingId;
            }

            id = R.id.empty_view_3;
            View emptyView3 = rootView.findViewById(id);
            if (emptyView3 == null) {
                break missingId;
            }

            id = R.id.empty_view_4;
            View emptyView4 = rootView.findViewById(id);
            if (emptyView4 == null) {
                break missingId;
            }

            // This step sets no id and cannot break, so a failure at the next lookup still reports
            // R.id.rl_title correctly; a root that is not a LinearLayout throws ClassCastException
            // here.
            LinearLayout llDialogRoot = (LinearLayout) rootView;

            // rl_title is checked last, after the four empty views, so a layout missing both it
            // and empty_view_2 reports empty_view_2.
            id = R.id.rl_title;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout twice, once here for the root field and once above
            // for llDialogRoot, so both fields hold the same object.
            return new CustomDialogBinding((LinearLayout) rootView, buttonDialogTitle, buttonLayout, customContent,
                    dialogNegativeButton, dialogNeutralButton, dialogPositiveButton, emptyView1, emptyView2,
                    emptyView3, emptyView4, llDialogRoot, rlTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name, for example naming
        // dialog_positive_button when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
