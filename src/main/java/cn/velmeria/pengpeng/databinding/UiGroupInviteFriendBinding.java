/*
 * Binds the ui_group_invite_friend layout, whose root is a RelativeLayout, to a button, the layout
 * that holds it and a pinned-section friend list. bind resolves the three children in order and
 * throws with the resource name of the first one missing. inflate creates the tree and passes it
 * to bind, and getRoot returns the bound root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

public final class UiGroupInviteFriendBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final Button applyFriendButton;
    public final RelativeLayout layoutButton;
    public final PinnedSectionListView listFriend;

    /**
     * Private; instances exist only through bind, so all three child fields are non-null.
     */
    private UiGroupInviteFriendBinding(RelativeLayout rootView, Button applyFriendButton, RelativeLayout layoutButton, PinnedSectionListView listFriend) {
        this.rootView = rootView;
        this.applyFriendButton = applyFriendButton;
        this.layoutButton = layoutButton;
        this.listFriend = listFriend;
    }

    /**
     * The three lookups run in this order: apply_friend_button, layout_button, list_friend. id
     * follows the current lookup. If the button and list are present but layout_button is absent,
     * the chain stops at the second lookup and the exception names layout_button.
     */
    public static UiGroupInviteFriendBinding bind(View view) {
        int id = R.id.apply_friend_button;
        Button applyFriendButton = view.findViewById(R.id.apply_friend_button);
        if (applyFriendButton != null) {
            id = R.id.layout_button;
            RelativeLayout layoutButton = view.findViewById(R.id.layout_button);
            if (layoutButton != null) {
                id = R.id.list_friend;
                PinnedSectionListView listFriend = view.findViewById(R.id.list_friend);
                if (listFriend != null) {
                    // A root that is not a RelativeLayout throws ClassCastException here, but only
                    // after all three children have been found.
                    return new UiGroupInviteFriendBinding((RelativeLayout) view, applyFriendButton, layoutButton, listFriend);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiGroupInviteFriendBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiGroupInviteFriendBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the layout root. Passing the parent
        // still lets LayoutInflater resolve the root's layout params.
        View view = layoutInflater.inflate(R.layout.ui_group_invite_friend, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
