/*
 * Binds the item_online_room_grid layout, whose LinearLayout root holds two sub-layouts, ll_left
 * and ll_right. Each sub-layout is wrapped in its own ItemOnlineRoomGridColumn1Binding rather than
 * stored as a raw view. bind finds the root view of each sub-layout and delegates the lookup of
 * its children to ItemOnlineRoomGridColumn1Binding.bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemOnlineRoomGridBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Both columns are bindings of the same type, each built from a different sub-layout root
     * found under this item's root.
     */
    public final ItemOnlineRoomGridColumn1Binding llLeft;
    public final ItemOnlineRoomGridColumn1Binding llRight;

    private ItemOnlineRoomGridBinding(LinearLayout rootView, ItemOnlineRoomGridColumn1Binding llLeft, ItemOnlineRoomGridColumn1Binding llRight) {
        this.rootView = rootView;
        this.llLeft = llLeft;
        this.llRight = llRight;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemOnlineRoomGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOnlineRoomGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView, not by the inflater, so attachToParent set to true needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.item_online_room_grid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemOnlineRoomGridBinding bind(View rootView) {
        // Unlike in the other lookups, id is changed only after a lookup fails. It starts as
        // R.id.ll_left, and it is switched to R.id.ll_right just before the throw when the right
        // sub-layout is absent.
        int id = R.id.ll_left;
        View ll_left = rootView.findViewById(R.id.ll_left);
        if (ll_left != null) {
            // The left column is bound before ll_right is looked up, so anything this nested bind
            // throws surfaces before a missing ll_right could be reported.
            ItemOnlineRoomGridColumn1Binding llLeft = ItemOnlineRoomGridColumn1Binding.bind(ll_left);
            View ll_right = rootView.findViewById(R.id.ll_right);
            if (ll_right != null) {
                // The root must be a LinearLayout for this cast. The right column is bound inline,
                // as the last step before the binding is built.
                return new ItemOnlineRoomGridBinding((LinearLayout) rootView, llLeft, ItemOnlineRoomGridColumn1Binding.bind(ll_right));
            }
            id = R.id.ll_right;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
