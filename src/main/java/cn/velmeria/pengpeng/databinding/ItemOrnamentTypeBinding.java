/*
 * Binds a RelativeLayout item with three required children: an ImageView, a nested RelativeLayout
 * and a TextView. inflate creates the item and hands its root to bind. bind checks the children in
 * a fixed order and either builds the binding or throws, naming the first ID it failed to find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemOrnamentTypeBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivIcon;

    public final RelativeLayout rlItemType;

    public final TextView tvDescribe;

    private ItemOrnamentTypeBinding(RelativeLayout rootView, ImageView ivIcon, RelativeLayout rlItemType,
            TextView tvDescribe) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.rlItemType = rlItemType;
        this.tvDescribe = tvDescribe;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemOrnamentTypeBinding bind(View rootView) {
        int id;
        // Example: iv_icon is found but rl_item_type is not. id was last set to R.id.rl_item_type,
        // so the message names rl_item_type, and tv_describe is never searched even if it is
        // missing too.
        missingId:
        {
            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon != null) {
                id = R.id.rl_item_type;
                RelativeLayout rlItemType = rootView.findViewById(R.id.rl_item_type);
                if (rlItemType != null) {
                    id = R.id.tv_describe;
                    TextView tvDescribe = rootView.findViewById(R.id.tv_describe);
                    if (tvDescribe != null) {
                        return new ItemOrnamentTypeBinding((RelativeLayout) rootView, ivIcon, rlItemType, tvDescribe);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOrnamentTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrnamentTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Returns the inflated item itself, not parent. Attaching is left to the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ornament_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
