/*
 * Wraps an inflated item_renlalia_indicator view so callers reach its title TextView without
 * repeating the lookup. Both inflate overloads inflate the layout and pass the root to bind, which
 * finds the title, checks it and stores it with the root. Callers can also call bind directly on a
 * view inflated elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * Typed view references for the item_renlalia_indicator layout, whose root must be a LinearLayout
 * holding a TextView with id title.
 */
public final class ItemRenlaliaIndicatorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;

    private ItemRenlaliaIndicatorBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public static ItemRenlaliaIndicatorBinding bind(View view) {
        TextView title = view.findViewById(R.id.title);
        if (title != null) {
            // The root cast runs only after the title is found, so a missing title is reported
            // before a wrong root type would raise a ClassCastException.
            return new ItemRenlaliaIndicatorBinding((LinearLayout) view, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title)));
    }

    public static ItemRenlaliaIndicatorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemRenlaliaIndicatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attachToRoot
        // stays false so the returned view is the item root that bind expects, and a true
        // attachToParent then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.item_renlalia_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
