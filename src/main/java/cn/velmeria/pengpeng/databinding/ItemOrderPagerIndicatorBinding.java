/*
 * Exposes the two views of the order pager indicator layout, a GroupChildrenIndicator and an
 * order-by TextView, without a root view of their own. inflate adds the layout's content straight
 * into the caller's parent and then runs bind on that parent. So the parent is what getRoot
 * returns, and both lookups search the whole parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.groupviewpager.GroupChildrenIndicator;

import java.util.Objects;

public final class ItemOrderPagerIndicatorBinding implements ViewBinding {
    /**
     * The view bind was given, which is the caller's parent when created through inflate. It is
     * typed as plain View because bind accepts any view.
     */
    private final View rootView;

    public final GroupChildrenIndicator orderPagerChildrenIndicator;

    public final TextView orderPagerIndicatorOrderby;

    private ItemOrderPagerIndicatorBinding(View rootView, GroupChildrenIndicator orderPagerChildrenIndicator, TextView orderPagerIndicatorOrderby) {
        this.rootView = rootView;
        this.orderPagerChildrenIndicator = orderPagerChildrenIndicator;
        this.orderPagerIndicatorOrderby = orderPagerIndicatorOrderby;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemOrderPagerIndicatorBinding bind(View rootView) {
        int id;
        // id is set before each lookup. When one returns null and control reaches the break, id
        // still holds the ID that was not found.
        missingId:
        {
            id = R.id.order_pager_children_indicator;
            GroupChildrenIndicator orderPagerChildrenIndicator = rootView.findViewById(R.id.order_pager_children_indicator);
            if (orderPagerChildrenIndicator != null) {
                id = R.id.order_pager_indicator_orderby;
                TextView orderPagerIndicatorOrderby = rootView.findViewById(R.id.order_pager_indicator_orderby);
                if (orderPagerIndicatorOrderby != null) {
                    return new ItemOrderPagerIndicatorBinding(rootView, orderPagerChildrenIndicator, orderPagerIndicatorOrderby);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOrderPagerIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is mandatory because the inflated content is added straight into it, and bind
        // needs it as the view to search.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.item_order_pager_indicator, parent);
        return bind(parent);
    }
}
