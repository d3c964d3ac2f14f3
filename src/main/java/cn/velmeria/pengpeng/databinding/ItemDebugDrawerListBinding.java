/*
 * Binds a layout whose root view is itself a TextView: bind casts the view and stores it as both
 * rootView and drawerListItemText. Both inflate overloads build that view from
 * R.layout.item_debug_drawer_list and then pass it to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ItemDebugDrawerListBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView drawerListItemText;

    private ItemDebugDrawerListBinding(@NonNull TextView rootView, @NonNull TextView drawerListItemText) {
        this.rootView = rootView;
        this.drawerListItemText = drawerListItemText;
    }

    @NonNull
    public static ItemDebugDrawerListBinding bind(@NonNull View view) {
        // A null view fails here with the message "rootView". A root that is not a TextView fails
        // the cast below with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        TextView drawerListItemText = (TextView) view;
        return new ItemDebugDrawerListBinding(drawerListItemText, drawerListItemText);
    }

    @NonNull
    public static ItemDebugDrawerListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDebugDrawerListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater give the root the parent's
        // layout params without adding it. The addView below does the attaching, and only when
        // asked.
        View inflate = layoutInflater.inflate(R.layout.item_debug_drawer_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
