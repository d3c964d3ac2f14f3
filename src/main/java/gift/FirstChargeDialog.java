/*
 * Shows a centered, borderless dialog whose image reflects a PaymentStatus and whose charge button
 * opens the coin shop. The status must be set through setRechargeType before onActivityCreated,
 * because updateImage reads it only once there, after onCreateView has inflated the binding. The
 * window styling waits until onStart, when getDialog has a window to adjust.
 */
package gift;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogFirstChargedBinding;

import common.widget.dialog.BaseDialog;

import shop.BuyCoinUI;
import shop.model.PaymentStatus;

public final class FirstChargeDialog extends BaseDialog {
    private DialogFirstChargedBinding viewBinding;
    /**
     * Stays null until setRechargeType is called; while it is null, updateImage leaves the
     * layout's default image in place.
     */
    private PaymentStatus rechargeType;

    // 根据充值状态显示对应图片
    private final void updateImage() {
        PaymentStatus paymentStatus = this.rechargeType;
        if (paymentStatus != null) {
            // The checks run in order, so a status that allows both offers shows the six image,
            // and a recharged status with neither offer keeps the default image.
            if (paymentStatus.canRechargeSix()) {
                viewBinding.img.setImageResource(R.drawable.first_recharge_six_coins);
            } else if (paymentStatus.canRechargeEighteen()) {
                viewBinding.img.setImageResource(R.drawable.first_recharge_eighteen_coins);
            } else if (!paymentStatus.isRecharged()) {
                viewBinding.img.setImageResource(R.drawable.first_recharge_gift_show);
            }
        }
    }

    private final void bindClickListeners() {
        viewBinding.close.setOnClickListener(view -> dismissAllowingStateLoss());
        viewBinding.charge.setOnClickListener(view -> {
            Context context = getContext();
            // The context is null once the fragment is detached; then the tap does nothing and the
            // dialog stays open.
            if (context != null) {
                BuyCoinUI.Companion.start(context);
                dismissAllowingStateLoss();
            }
        });
    }

    private final void applyWindowStyle() {
        Dialog dialog = getDialog();
        Window window = null;
        if (dialog == null) {
            window = null;
        } else {
            window = dialog.getWindow();
        }
        if (!(window == null)) {
            // Color 0 is fully transparent, so only the layout's own background shows around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            setDialogLayout(window);
        }
    }

    private final void setDialogLayout(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -2 is WRAP_CONTENT and gravity 17 is center, so the window sizes to its content and sits
        // in the middle of the screen.
        attributes.width = -2;
        attributes.height = -2;
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }

    public final void setRechargeType(PaymentStatus paymentStatus) {
        this.rechargeType = paymentStatus;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        bindClickListeners();
        updateImage();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DialogFirstChargedBinding inflate = DialogFirstChargedBinding.inflate(layoutInflater, viewGroup, false);
        this.viewBinding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Feature 1 is the no-title feature, which keeps a title bar out of the dialog.
            dialog.requestWindowFeature(1);
        }
    }
}
