/*
 * Exposes the icon, name and total-count views of the item_gift_gridview layout through typed
 * fields on a LinearLayout root. Both inflate overloads create the tree detached and route it
 * through bind. bind verifies all three children and throws if any is absent, so a returned
 * binding has every field set.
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

public final class ItemGiftGridviewBinding implements ViewBinding {
    public final RecyclingImageView itemGiftIcon;
    public final TextView itemGiftName;
    public final TextView itemGiftTotalCount;
    private final LinearLayout rootView;

    private ItemGiftGridviewBinding(LinearLayout rootView, RecyclingImageView itemGiftIcon, TextView itemGiftName, TextView itemGiftTotalCount) {
        this.rootView = rootView;
        this.itemGiftIcon = itemGiftIcon;
        this.itemGiftName = itemGiftName;
        this.itemGiftTotalCount = itemGiftTotalCount;
    }

    /**
     * Lookups run icon, name, total count, and id is updated before each, so the first missing
     * child is the one reported; for example, a layout lacking only the total count yields a
     * message naming R.id.item_gift_total_count.
     */
    public static ItemGiftGridviewBinding bind(View view) {
        int id = R.id.item_gift_icon;
        RecyclingImageView itemGiftIcon = view.findViewById(R.id.item_gift_icon);
        if (itemGiftIcon != null) {
            id = R.id.item_gift_name;
            TextView itemGiftName = view.findViewById(R.id.item_gift_name);
            if (itemGiftName != null) {
                id = R.id.item_gift_total_count;
                TextView itemGiftTotalCount = view.findViewById(R.id.item_gift_total_count);
                if (itemGiftTotalCount != null) {
                    return new ItemGiftGridviewBinding((LinearLayout) view, itemGiftIcon, itemGiftName, itemGiftTotalCount);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passing a null parent means LayoutInflater has no parent to build layout params for, so the
     * layout_ attributes on the root element are not applied to the returned view.
     */
    public static ItemGiftGridviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemGiftGridviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gift_gridview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
