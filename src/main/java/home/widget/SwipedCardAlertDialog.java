/*
 * Dialog that shows the coin cost for restoring a swiped card and reports a confirm tap. The cost
 * is read from ConfigKey.MEET_RESTORE_SWIPED_CARD_COST_COINS, falling back to 5, and formatted
 * into the title. The confirm button calls the optional ConfirmListener and then dismisses.
 * onStart() sizes, centers and dims the window.
 */
package home.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.AppState;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.SwipedCardAlertDialogBinding;

import common.server.config.keys.ConfigKey;
import common.widget.dialog.CommonDialog2;

public final class SwipedCardAlertDialog extends CommonDialog2 {

    /**
     * A null listener still dismisses. dismissAllowingStateLoss() keeps a tap that arrives after
     * the host's state was saved from throwing.
     */
    private static final void onConfirmClick(SwipedCardAlertDialog dialog, View view) {
        ConfirmListener listener = dialog.getListener();
        if (listener != null) {
            listener.onConfirm();
        }
        dialog.dismissAllowingStateLoss();
    }

    private ConfirmListener listener;

    public final ConfirmListener getListener() {
        return listener;
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the dialog frame, and the layout is inflated into its content area
        // and bound there. The frame view is what gets returned.
        View cdView = super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflateIntoContent(R.layout.swiped_card_alert_dialog);
        SwipedCardAlertDialogBinding binding = SwipedCardAlertDialogBinding.bind(inflate);
        final int restoreCost = ConfigKey.getInt(ConfigKey.MEET_RESTORE_SWIPED_CARD_COST_COINS, 5);
        // The title's format string receives the cost, so with no config value it shows 5.
        binding.tvTitle1.setText(
                AppState.getApplication().getString(R.string.swiped_card_alert_title1, restoreCost));

        binding.btnConfirm.setOnClickListener(view -> onConfirmClick(this, view));
        return cdView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied here because the dialog exists by onStart(). The background is made transparent,
        // the width is 311dp converted to pixels, and the area behind is dimmed by half.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = ViewHelper.dp2px(getContext(), 311F);
            attrs.dimAmount = 0.5F;
            attrs.gravity = Gravity.CENTER;
            window.setAttributes(attrs);
        }
    }

    /**
     * Callback for the confirm button, supplied through setListener().
     */
    public interface ConfirmListener {

        void onConfirm();
    }
}
