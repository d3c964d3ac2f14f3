/*
 * Wraps the ui_friend_apply layout, whose LinearLayout root must contain a ListView with id
 * list_friend_apply. inflate builds the tree, optionally attaches it to a parent and passes it to
 * bind. bind returns an instance only when that list is present, and otherwise throws
 * NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiFriendApplyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView listFriendApply;

    private UiFriendApplyBinding(LinearLayout rootView, ListView listFriendApply) {
        this.rootView = rootView;
        this.listFriendApply = listFriendApply;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiFriendApplyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiFriendApplyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so the method returns the inflated root rather than the
        // parent; any attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.ui_friend_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiFriendApplyBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.list_friend_apply;
            ListView listFriendApply = rootView.findViewById(id);
            if (listFriendApply == null) {
                break missingId;
            }

            return new UiFriendApplyBinding((LinearLayout) rootView, listFriendApply);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
