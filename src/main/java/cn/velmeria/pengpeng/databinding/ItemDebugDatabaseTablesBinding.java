/*
 * Binds the item_debug_database_tables layout, whose entire content is one TextView. The root and
 * the name field are therefore the same view, and no child lookup is needed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

public final class ItemDebugDatabaseTablesBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView debugDbTablesName;

    private ItemDebugDatabaseTablesBinding(@NonNull TextView rootView, @NonNull TextView debugDbTablesName) {
        this.rootView = rootView;
        this.debugDbTablesName = debugDbTablesName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    @UiThread
    public static ItemDebugDatabaseTablesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @UiThread
    public static ItemDebugDatabaseTablesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_debug_database_tables, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDebugDatabaseTablesBinding bind(@NonNull View rootView) {
        // An explicit null check because the annotation is not enforced at runtime. Casting null
        // does not throw, so without this check the binding would hold null references.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the view is not a TextView. There is no missing-id path
        // because nothing is looked up.
        TextView debugDbTablesName = (TextView) rootView;

        return new ItemDebugDatabaseTablesBinding((TextView) rootView, debugDbTablesName);
    }
}
