/*
 * Connects the chat room group list layout to typed fields: inflate builds the tree from the
 * layout resource and hands its root to bind, which finds the empty-state TextView and the
 * ListView under it and passes them to the private constructor, and getRoot returns that root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomGroupListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView groupListEmptyView;

    @NonNull
    public final ListView roomMemberList;

    /**
     * Private, so every instance comes from bind, whose null checks are what back the NonNull
     * fields.
     */
    private UiChatRoomGroupListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView groupListEmptyView, @NonNull ListView roomMemberList) {
        this.rootView = rootView;
        this.groupListEmptyView = groupListEmptyView;
        this.roomMemberList = roomMemberList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomGroupListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; the parent only lets the inflater build matching layout
        // params, and the addView below does any attaching.
        View root = inflater.inflate(R.layout.ui_chat_room_group_list, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomGroupListBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each null result breaks to the throw after this block, so the constructor runs only once
        // both lookups succeed.
        missingId: {
            id = R.id.group_list_empty_view;
            TextView groupListEmptyView = rootView.findViewById(id);
            if (groupListEmptyView == null) {
                break missingId;
            }

            id = R.id.room_member_list;
            ListView roomMemberList = rootView.findViewById(id);
            if (roomMemberList == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new UiChatRoomGroupListBinding((LinearLayout) rootView, groupListEmptyView,
                    roomMemberList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
