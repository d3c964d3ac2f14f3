/*
 * Binds the ui_payment_selector layout, a RelativeLayout root holding three TextViews, to public
 * fields. The ids name two payment choices and a cancel action. inflate builds the tree and calls
 * bind. bind looks up payment_alipay, payment_cancel and payment_weixin in that order and throws
 * naming the first id it cannot find. The private constructor is reached only after all three
 * lookups succeed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiPaymentSelectorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView paymentAlipay;

    @NonNull
    public final TextView paymentCancel;

    @NonNull
    public final TextView paymentWeixin;

    /**
     * All three view parameters are TextViews, so the argument order in bind alone decides which
     * view lands in which field.
     */
    private UiPaymentSelectorBinding(@NonNull RelativeLayout rootView, @NonNull TextView paymentAlipay, @NonNull TextView paymentCancel, @NonNull TextView paymentWeixin) {
        this.rootView = rootView;
        this.paymentAlipay = paymentAlipay;
        this.paymentCancel = paymentCancel;
        this.paymentWeixin = paymentWeixin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters; any attaching is done on the next lines.
        View root = inflater.inflate(R.layout.ui_payment_selector, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiPaymentSelectorBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a null exits the block with the first missing view's id
        // ready for the message.
        missingId: {
            id = R.id.payment_alipay;
            TextView paymentAlipay = rootView.findViewById(R.id.payment_alipay);
            if (paymentAlipay != null) {
                id = R.id.payment_cancel;
                TextView paymentCancel = rootView.findViewById(R.id.payment_cancel);
                if (paymentCancel != null) {
                    id = R.id.payment_weixin;
                    TextView paymentWeixin = rootView.findViewById(R.id.payment_weixin);
                    if (paymentWeixin != null) {
                        // ClassCastException if the root is not a RelativeLayout.
                        return new UiPaymentSelectorBinding((RelativeLayout) rootView, paymentAlipay, paymentCancel, paymentWeixin);
                    }
                }
            }
        }
        // Only reached after a failed lookup; turns the id into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
