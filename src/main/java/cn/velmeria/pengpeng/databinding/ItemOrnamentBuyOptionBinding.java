/*
 * Binds a LinearLayout item that must contain a RecyclingImageView and a TextView. Either inflate
 * builds the item from its layout and hands the new root to bind. bind looks up both children by
 * ID and throws a NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemOrnamentBuyOptionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclingImageView ivTypeIcon;

    public final TextView tvTypeValue;

    private ItemOrnamentBuyOptionBinding(LinearLayout rootView, RecyclingImageView ivTypeIcon, TextView tvTypeValue) {
        this.rootView = rootView;
        this.ivTypeIcon = ivTypeIcon;
        this.tvTypeValue = tvTypeValue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOrnamentBuyOptionBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_type_icon;
            RecyclingImageView ivTypeIcon = rootView.findViewById(R.id.iv_type_icon);
            if (ivTypeIcon != null) {
                id = R.id.tv_type_value;
                TextView tvTypeValue = rootView.findViewById(R.id.tv_type_value);
                if (tvTypeValue != null) {
                    // The cast runs only after both lookups succeed, so a root that is not a
                    // LinearLayout passes them and then fails here with ClassCastException.
                    return new ItemOrnamentBuyOptionBinding((LinearLayout) rootView, ivTypeIcon, tvTypeValue);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOrnamentBuyOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrnamentBuyOptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only shapes the item's layout params here. The item joins it through
        // addView only when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ornament_buy_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
