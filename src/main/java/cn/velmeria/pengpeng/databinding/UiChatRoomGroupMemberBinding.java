/*
 * Connects the chat room group member layout to typed fields: inflate builds the tree from the
 * layout resource and calls bind, which finds the one FrameLayout content view under the
 * LinearLayout root, and getRoot returns that root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomGroupMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout uiMemberContent;

    /**
     * Reachable only through bind, which has already made sure uiMemberContent was found.
     */
    private UiChatRoomGroupMemberBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout uiMemberContent) {
        this.rootView = rootView;
        this.uiMemberContent = uiMemberContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout params, and the caller must add it to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_chat_room_group_member, parent, false);
        // Needs a non-null parent whenever attachToParent is true; the root is already attached if
        // bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomGroupMemberBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.ui_member_content;
            FrameLayout uiMemberContent = rootView.findViewById(id);
            if (uiMemberContent == null) {
                break missingId;
            }

            // With a root that is not a LinearLayout the cast throws ClassCastException even
            // though the content view was found.
            return new UiChatRoomGroupMemberBinding((LinearLayout) rootView, uiMemberContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
