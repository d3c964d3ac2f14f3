/*
 * Binds a FrameLayout item holding one required TextView. inflate creates the item and adds it to
 * a parent when asked, and bind checks for the text view before building the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemOrnamentIndicatorBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView title;

    private ItemOrnamentIndicatorBinding(FrameLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Fails in one of two ways: a NullPointerException naming title when no view has that ID, or a
     * ClassCastException from the root cast when the view passed in is not a FrameLayout.
     */
    public static ItemOrnamentIndicatorBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = rootView.findViewById(R.id.title);
            if (title != null) {
                return new ItemOrnamentIndicatorBinding((FrameLayout) rootView, title);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOrnamentIndicatorBinding inflate(LayoutInflater inflater) {
        // Returns a detached item, which the caller must add to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ItemOrnamentIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the item's layout params at this step. Attaching
        // happens separately below, so the value handed to bind is always the item itself.
        View root = inflater.inflate(R.layout.item_ornament_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
