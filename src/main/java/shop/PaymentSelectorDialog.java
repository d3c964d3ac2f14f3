/*
 * A full-width bottom dialog with a WeChat pay option, an Alipay option and a cancel button.
 * showPaymentSelector sets the listener and shows the dialog. A tap on an option dismisses the
 * dialog, then passes 1 or 2 to the listener.
 */
package shop;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.databinding.UiPaymentSelectorBinding;

import common.widget.dialog.BaseDialog;

/**
 * Bottom sheet that lets the user pick how to pay: WeChat pay (1) or Alipay (2).
 */
public class PaymentSelectorDialog extends BaseDialog {
    public static final int PAYMENT_WECHAT = 1;
    public static final int PAYMENT_ALIPAY = 2;

    /**
     * Only set by showPaymentSelector, so a dialog made any other way just dismisses on a tap.
     */
    private OnPaymentSelectListener listener;

    public interface OnPaymentSelectListener {
        void onPaymentSelected(int paymentType);
    }

    public static void showPaymentSelector(FragmentActivity activity, OnPaymentSelectListener listener) {
        PaymentSelectorDialog dialog = new PaymentSelectorDialog();
        dialog.listener = listener;
        dialog.showSafely(activity, "PaymentSelectorDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UiPaymentSelectorBinding binding = UiPaymentSelectorBinding.inflate(inflater, container, false);
        binding.paymentWeixin.setOnClickListener(v -> select(PAYMENT_WECHAT));
        binding.paymentAlipay.setOnClickListener(v -> select(PAYMENT_ALIPAY));
        binding.paymentCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    private void select(int paymentType) {
        // Dismisses first, so the listener runs with the sheet already closing. Cancel dismisses
        // without any callback.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onPaymentSelected(paymentType);
        }
    }

    /**
     * The window exists by onStart, so full width and bottom gravity are applied here on each
     * start.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
