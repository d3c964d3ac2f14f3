/*
 * Gives typed access to the ui_friend_blacklist layout: a LinearLayout root holding a ListView
 * with id list_blacklist. Both inflate overloads end in bind, so every path checks for that list.
 * When the list is absent, bind throws NullPointerException with the resource name of
 * list_blacklist instead of returning a half-filled binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiFriendBlacklistBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView listBlacklist;

    private UiFriendBlacklistBinding(LinearLayout rootView, ListView listBlacklist) {
        this.rootView = rootView;
        this.listBlacklist = listBlacklist;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiFriendBlacklistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null, since it is used directly for addView.
     */
    public static UiFriendBlacklistBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_friend_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiFriendBlacklistBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.list_blacklist;
            ListView listBlacklist = rootView.findViewById(id);
            if (listBlacklist == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a LinearLayout.
            return new UiFriendBlacklistBinding((LinearLayout) rootView, listBlacklist);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
