/*
 * Binds the dialog_cash_back layout, whose root is a LinearLayout, to three text views. Either
 * inflate overload inflates the layout, adds it to a parent if asked, and passes the root to bind.
 * bind looks up the three IDs in order and throws NullPointerException naming the first missing
 * one. The binding is built only when all three exist, so its fields are never null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogCashBackBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvCancel;

    public final TextView tvCashBack;

    public final TextView tvExchangeCoin;

    private DialogCashBackBinding(LinearLayout rootView, TextView tvCancel, TextView tvCashBack, TextView tvExchangeCoin) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvCashBack = tvCashBack;
        this.tvExchangeCoin = tvExchangeCoin;
    }

    public static DialogCashBackBinding bind(View rootView) {
        // id tracks the ID being looked up, so the exception names the first view that was not
        // found.
        int id = R.id.tv_cancel;
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            id = R.id.tv_cash_back;
            TextView tvCashBack = rootView.findViewById(R.id.tv_cash_back);
            if (tvCashBack != null) {
                id = R.id.tv_exchange_coin;
                TextView tvExchangeCoin = rootView.findViewById(R.id.tv_exchange_coin);
                if (tvExchangeCoin != null) {
                    // Reached only when all three lookups succeeded. The cast throws
                    // ClassCastException unless the root is a LinearLayout.
                    return new DialogCashBackBinding((LinearLayout) rootView, tvCancel, tvCashBack, tvExchangeCoin);
                }
            }
        }
        // id still holds the ID whose lookup returned null, so getResourceName reports that view
        // by name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogCashBackBinding inflate(LayoutInflater inflater) {
        // Passes no parent and never attaches, so no layout params come from a parent.
        return inflate(inflater, null, false);
    }

    public static DialogCashBackBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_cash_back, viewGroup, false);
        // When attachToParent is true, viewGroup must not be null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind receives the layout root itself, since attachToRoot was false during inflation.
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
