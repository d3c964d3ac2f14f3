/*
 * Binds a LinearLayout item whose single required child is an OrnamentItemView. inflate creates
 * the item from its layout, adds it to a parent if asked, and passes the new root to bind. bind
 * returns the binding or throws naming the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentItemView;

public final class ItemOrnamentFrameBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final OrnamentItemView itemOrnamentitemview;

    private ItemOrnamentFrameBinding(LinearLayout rootView, OrnamentItemView itemOrnamentitemview) {
        this.rootView = rootView;
        this.itemOrnamentitemview = itemOrnamentitemview;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOrnamentFrameBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.item_ornamentitemview;
            OrnamentItemView itemOrnamentitemview = rootView.findViewById(R.id.item_ornamentitemview);
            if (itemOrnamentitemview != null) {
                return new ItemOrnamentFrameBinding((LinearLayout) rootView, itemOrnamentitemview);
            }
            break missingId;
        }
        // Reached only when item_ornamentitemview is absent. getResourceName turns the numeric ID
        // into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOrnamentFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null parent fails at addView. With false, parent may
     * be null.
     */
    public static ItemOrnamentFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ornament_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
