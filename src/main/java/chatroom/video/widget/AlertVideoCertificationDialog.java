/*
 * A pop-up dialog that offers a close button and a button leading to the certification screen.
 * onCreateView inflates the view binding and stores it, and onViewCreated then wires both buttons
 * through that binding, so the binding must exist before any listener is set. Each click handler
 * is a static helper that takes the dialog explicitly. Both helpers end by dismissing the dialog,
 * so it never stays open after a button press.
 */
package chatroom.video.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.databinding.DialogAlertVideoCertificationBinding;

import common.widget.dialog.BaseDialog;

import kotlin.jvm.internal.Intrinsics;

import setting.CertificationUI;

public final class AlertVideoCertificationDialog extends BaseDialog {
    public DialogAlertVideoCertificationBinding binding;

    /**
     * Closes the dialog with dismissAllowingStateLoss, which does not fail if the host has already
     * saved its state; the view argument is unused.
     */
    private static final void onCloseClick(AlertVideoCertificationDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }

    /**
     * Starts the certification activity from the clicked button's context, then dismisses. The
     * button context is used because it exists as long as the button is on screen.
     */
    private static final void onCertificationClick(AlertVideoCertificationDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CertificationUI.Companion.startActivity(it.getContext());
        this$0.dismissAllowingStateLoss();
    }

    /**
     * Throws if read before onCreateView has stored the binding, for example when called from the
     * constructor or after a failed inflation.
     */
    public final DialogAlertVideoCertificationBinding getBinding() {
        DialogAlertVideoCertificationBinding dialogAlertVideoCertificationBinding = this.binding;
        if (dialogAlertVideoCertificationBinding != null) {
            return dialogAlertVideoCertificationBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Rejects null, so once set the binding can only be replaced by another binding, never
     * cleared.
     */
    public final void setBinding(DialogAlertVideoCertificationBinding dialogAlertVideoCertificationBinding) {
        Intrinsics.checkNotNullParameter(dialogAlertVideoCertificationBinding, "<set-?>");
        this.binding = dialogAlertVideoCertificationBinding;
    }

    /**
     * Inflates without a parent, so the layout's root attributes take effect only once the dialog
     * host places the returned root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DialogAlertVideoCertificationBinding inflate = DialogAlertVideoCertificationBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        setBinding(inflate);

        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Runs after onCreateView, so getBinding() already holds the inflated views here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Captured so the anonymous listeners can pass the dialog to the static helpers.
        AlertVideoCertificationDialog dialog = this;
        getBinding().btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AlertVideoCertificationDialog.onCloseClick(dialog, view);
            }
        });
        getBinding().btnCertification.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AlertVideoCertificationDialog.onCertificationClick(dialog, view);
            }
        });
    }
}
