/*
 * Wraps the item_official_chat_menu layout, whose LinearLayout root holds a single TextView,
 * menuTitle. inflate builds the tree, and bind checks for that one view and stores it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemOfficialChatMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView menuTitle;

    private ItemOfficialChatMenuBinding(LinearLayout rootView, TextView menuTitle) {
        this.rootView = rootView;
        this.menuTitle = menuTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemOfficialChatMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added by addView rather than by the inflater, so parent may be null only when
     * attachToParent is false.
     */
    public static ItemOfficialChatMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_official_chat_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemOfficialChatMenuBinding bind(View rootView) {
        // With only one lookup there is no id variable to track, so the missing-view message below
        // names R.id.menu_title directly.
        TextView menuTitle = rootView.findViewById(R.id.menu_title);
        if (menuTitle != null) {
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemOfficialChatMenuBinding((LinearLayout) rootView, menuTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.menu_title)));
    }
}
