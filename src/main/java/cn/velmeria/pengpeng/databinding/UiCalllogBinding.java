/*
 * Inflates or binds the ui_calllog layout, a LinearLayout root holding one required ListView, and
 * exposes that list. Both inflate overloads end in bind. bind throws a NullPointerException naming
 * list_calllog if the list is absent, and a ClassCastException if the root is not a LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * View binding for the ui_calllog layout.
 */
public final class UiCalllogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView listCalllog;

    private UiCalllogBinding(LinearLayout rootView, ListView listCalllog) {
        this.rootView = rootView;
        this.listCalllog = listCalllog;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiCalllogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the layout's own root comes back for bind. parent, when given,
     * only shapes the root's LayoutParams, and it must be non-null if attachToParent is true.
     */
    public static UiCalllogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_calllog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiCalllogBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.list_calllog;
            ListView listCalllog = rootView.findViewById(id);
            if (listCalllog == null) {
                break missingId;
            }

            return new UiCalllogBinding((LinearLayout) rootView, listCalllog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
