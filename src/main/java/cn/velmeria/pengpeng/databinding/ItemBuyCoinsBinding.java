/*
 * Connects one image view and four text views of a layout whose root is a ConstraintLayout to
 * final fields. A caller either inflates through an inflate overload or passes an existing tree to
 * bind. bind checks all five ids in a fixed order before calling the private constructor, so an
 * instance never holds a partial set of views. getRoot returns the same root view that bind
 * received.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBuyCoinsBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconCoins;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvBuyCoins;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCoinsPrice;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvGiveCoins;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvRechargeGiftTips;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private ItemBuyCoinsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                @androidx.annotation.NonNull android.widget.ImageView iconCoins,
                                @androidx.annotation.NonNull android.widget.TextView tvBuyCoins,
                                @androidx.annotation.NonNull android.widget.TextView tvCoinsPrice,
                                @androidx.annotation.NonNull android.widget.TextView tvGiveCoins,
                                @androidx.annotation.NonNull android.widget.TextView tvRechargeGiftTips) {
        this.rootView = rootView;
        this.iconCoins = iconCoins;
        this.tvBuyCoins = tvBuyCoins;
        this.tvCoinsPrice = tvCoinsPrice;
        this.tvGiveCoins = tvGiveCoins;
        this.tvRechargeGiftTips = tvRechargeGiftTips;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemBuyCoinsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // This form builds a detached tree; to show it, the caller must add getRoot() to a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemBuyCoinsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                              @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag stays false because with true it returns the parent. The
        // cast to ConstraintLayout in bind would then apply to the wrong view.
        android.view.View root = inflater.inflate(R.layout.item_buy_coins, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise
            // NullPointerException is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemBuyCoinsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        // The five ids are checked as iconCoins, tvBuyCoins, tvCoinsPrice, tvGiveCoins,
        // tvRechargeGiftTips. If both tvGiveCoins and tvRechargeGiftTips are missing, only
        // tvGiveCoins is reported, because the block exits at the first failure.
        missingId: {
            id = R.id.iconCoins;
            android.widget.ImageView iconCoins = rootView.findViewById(id);
            if (iconCoins == null) {
                break missingId;
            }

            id = R.id.tvBuyCoins;
            android.widget.TextView tvBuyCoins = rootView.findViewById(id);
            if (tvBuyCoins == null) {
                break missingId;
            }

            id = R.id.tvCoinsPrice;
            android.widget.TextView tvCoinsPrice = rootView.findViewById(id);
            if (tvCoinsPrice == null) {
                break missingId;
            }

            id = R.id.tvGiveCoins;
            android.widget.TextView tvGiveCoins = rootView.findViewById(id);
            if (tvGiveCoins == null) {
                break missingId;
            }

            id = R.id.tvRechargeGiftTips;
            android.widget.TextView tvRechargeGiftTips = rootView.findViewById(id);
            if (tvRechargeGiftTips == null) {
                break missingId;
            }

            return new ItemBuyCoinsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, iconCoins,
                    tvBuyCoins, tvCoinsPrice, tvGiveCoins, tvRechargeGiftTips);
        }
        // The message uses the resource name in package:type/entry form rather than the raw
        // integer id, so the failure names the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
