/*
 * Binds the ui_friend_selector layout, whose LinearLayout root must contain a
 * PinnedSectionListView with id list_friend. inflate creates the tree and defers to bind. bind
 * returns a binding only when that view exists, and otherwise throws NullPointerException naming
 * list_friend.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

public final class UiFriendSelectorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PinnedSectionListView listFriend;

    private UiFriendSelectorBinding(LinearLayout rootView,
            PinnedSectionListView listFriend) {
        this.rootView = rootView;
        this.listFriend = listFriend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiFriendSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiFriendSelectorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_friend_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiFriendSelectorBinding bind(View rootView) {
        int id;
        missingId: {
            // The friend-list binding reads this same list_friend id as a plain ListView; here the
            // assignment expects a PinnedSectionListView, so a view of another type with this id
            // throws ClassCastException.
            id = R.id.list_friend;
            PinnedSectionListView listFriend = rootView.findViewById(id);
            if (listFriend == null) {
                break missingId;
            }

            return new UiFriendSelectorBinding((LinearLayout) rootView, listFriend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
