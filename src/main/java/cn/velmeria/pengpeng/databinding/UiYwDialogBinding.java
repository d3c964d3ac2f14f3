/*
 * Gives typed access to the ui_yw_dialog layout: a FrameLayout root holding an ImageView and a
 * FrameLayout, both found by ID. The inflate overloads build the tree and delegate to bind. bind
 * returns a binding only if both children exist; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiYwDialogBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView commonDialogExit;

    public final FrameLayout dialogContent;

    private UiYwDialogBinding(FrameLayout rootView, ImageView commonDialogExit,
            FrameLayout dialogContent) {
        this.rootView = rootView;
        this.commonDialogExit = commonDialogExit;
        this.dialogContent = dialogContent;
    }

    public static UiYwDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiYwDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_yw_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, common_dialog_exit first, so if both children are absent the
     * error names common_dialog_exit because the break happens at the first null. The root must
     * itself be a FrameLayout for the cast on return to succeed.
     */
    public static UiYwDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.common_dialog_exit;
            ImageView commonDialogExit = rootView.findViewById(id);
            if (commonDialogExit == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            FrameLayout dialogContent = rootView.findViewById(id);
            if (dialogContent == null) {
                break missingId;
            }

            return new UiYwDialogBinding((FrameLayout) rootView, commonDialogExit, dialogContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
