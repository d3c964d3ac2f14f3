/*
 * Collects the two children of the ui_friend_list layout under a RelativeLayout root: a
 * QuickLocateListView with id fast_scroller and a ListView with id list_friend. bind searches for
 * them in that order, so if both are absent the error names fast_scroller. A binding is returned
 * only when both exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.QuickLocateListView;
import cn.velmeria.pengpeng.R;

public final class UiFriendListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final QuickLocateListView fastScroller;

    public final ListView listFriend;

    private UiFriendListBinding(RelativeLayout rootView, QuickLocateListView fastScroller,
            ListView listFriend) {
        this.rootView = rootView;
        this.fastScroller = fastScroller;
        this.listFriend = listFriend;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiFriendListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiFriendListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps parent-derived LayoutParams on the root
        // while the caller decides whether addView runs.
        View root = inflater.inflate(R.layout.ui_friend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiFriendListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fast_scroller;
            QuickLocateListView fastScroller = rootView.findViewById(id);
            if (fastScroller == null) {
                break missingId;
            }

            // id is reassigned before the lookup, so a null here makes the exception report
            // list_friend rather than fast_scroller.
            id = R.id.list_friend;
            ListView listFriend = rootView.findViewById(id);
            if (listFriend == null) {
                break missingId;
            }

            return new UiFriendListBinding((RelativeLayout) rootView, fastScroller, listFriend);
        }
        // Reached only through a break; id then holds whichever of the two lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
