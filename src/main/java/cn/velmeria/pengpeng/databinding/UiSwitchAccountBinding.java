/*
 * Binds the ui_switch_account layout, a LinearLayout root with one required ListView, either by
 * bind on an existing tree or through inflate.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiSwitchAccountBinding implements ViewBinding {
    public final ListView accountListView;

    private final LinearLayout rootView;

    private UiSwitchAccountBinding(LinearLayout rootView, ListView accountListView) {
        this.rootView = rootView;
        this.accountListView = accountListView;
    }

    /**
     * With only one child to find there is no missingId variable; the throw names
     * account_list_view by its full resource name directly.
     */
    public static UiSwitchAccountBinding bind(View view) {
        ListView accountListView = view.findViewById(R.id.account_list_view);
        if (accountListView != null) {
            // The cast throws ClassCastException if the root is not a LinearLayout, even though
            // the list was found.
            return new UiSwitchAccountBinding((LinearLayout) view, accountListView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.account_list_view)));
    }

    public static UiSwitchAccountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiSwitchAccountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false. When attachToParent is true, the root is added to
        // viewGroup afterwards, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.ui_switch_account, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
