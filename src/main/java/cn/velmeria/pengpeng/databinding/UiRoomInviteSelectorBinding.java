/*
 * Binds the friend invite selector layout, whose root is a RelativeLayout, to a button, the
 * RelativeLayout around it and a PinnedSectionListView. Instances come only from bind, reached
 * directly or through the inflate overloads. Those overloads create a detached root and optionally
 * add it to a parent before binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

/**
 * 邀请朋友页面
 */

public final class UiRoomInviteSelectorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button applyFriendButton;

    @NonNull
    public final RelativeLayout layoutButton;

    @NonNull
    public final PinnedSectionListView listFriend;

    /**
     * Private. bind is the only caller, and only after each of the three views has been found.
     */
    private UiRoomInviteSelectorBinding(@NonNull RelativeLayout rootView,
            @NonNull Button applyFriendButton, @NonNull RelativeLayout layoutButton,
            @NonNull PinnedSectionListView listFriend) {
        this.rootView = rootView;
        this.applyFriendButton = applyFriendButton;
        this.layoutButton = layoutButton;
        this.listFriend = listFriend;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomInviteSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomInviteSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so attaching is decided below. attachToParent true requires a non-null
        // parent, or addView fails.
        View root = inflater.inflate(R.layout.ui_room_invite_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomInviteSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run apply_friend_button, then layout_button, then list_friend. If the button is
        // found but layout_button is not, id holds R.id.layout_button at the break and list_friend
        // is never searched.
        missingId: {
            id = R.id.apply_friend_button;
            Button applyFriendButton = rootView.findViewById(id);
            if (applyFriendButton == null) {
                break missingId;
            }

            id = R.id.layout_button;
            RelativeLayout layoutButton = rootView.findViewById(id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.list_friend;
            PinnedSectionListView listFriend = rootView.findViewById(id);
            if (listFriend == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new UiRoomInviteSelectorBinding((RelativeLayout) rootView, applyFriendButton,
                    layoutButton, listFriend);
        }
        // Names the missing id in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
