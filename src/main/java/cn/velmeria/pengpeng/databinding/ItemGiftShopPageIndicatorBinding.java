/*
 * Binds the item_gift_shop_page_indicator layout, a FrameLayout holding one title label, to a
 * typed field; inflate builds the view detached, and bind checks that R.id.title is present before
 * wrapping it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemGiftShopPageIndicatorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView title;

    private ItemGiftShopPageIndicatorBinding(FrameLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    /**
     * The single lookup needs no running id; a missing title throws a message naming R.id.title,
     * and a root that is not a FrameLayout fails the cast.
     */
    public static ItemGiftShopPageIndicatorBinding bind(View view) {
        TextView title = view.findViewById(R.id.title);
        if (title != null) {
            return new ItemGiftShopPageIndicatorBinding((FrameLayout) view, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title)));
    }

    public static ItemGiftShopPageIndicatorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent true adds the view to viewGroup after inflating, so viewGroup must then be
     * non-null.
     */
    public static ItemGiftShopPageIndicatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gift_shop_page_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
