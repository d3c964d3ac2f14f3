/*
 * Binds the ui_chat_room_user_action layout, rooted at a RelativeLayout, to typed fields. The
 * fields cover an avatar, a profile view, action buttons, menu entries and a bottom area. The
 * inflate factories create the tree and optionally add it to a parent before calling bind. bind
 * looks up the required ids in a fixed order and throws, naming the first id it cannot find. One
 * field is the root itself and needs no lookup. Every field is final once built, so the binding
 * stays tied to the tree it was bound to.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.ChatRoomProfileView;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.glidemenu.YWGlideMenuView;

public final class UiChatRoomUserActionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final OrnamentAvatarView avatarView;

    @NonNull
    public final TextView btnAccuse;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnFocus;

    @NonNull
    public final ChatRoomProfileView chatRoomProfileView;

    /**
     * Refers to the same object as rootView; bind sets it from the root rather than by id.
     */
    @NonNull
    public final RelativeLayout chatRoomUserActionMenuLayout;

    @NonNull
    public final TextView chatRoomUserMenuAddFriend;

    @NonNull
    public final TextView chatRoomUserMenuSendGift;

    @NonNull
    public final TextView chatRoomUserMenuSendMessage;

    @NonNull
    public final YWGlideMenuView chatRoomUserMenuView;

    /**
     * Typed as plain View, so a view of any class carrying this id is accepted.
     */
    @NonNull
    public final View divideLine;

    @NonNull
    public final ImageView imgNobleSkin;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom;

    /**
     * Found by id inside the tree, unlike chatRoomUserActionMenuLayout, so it is not necessarily
     * the root.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Private; it receives only references that bind has already found. The root arrives twice,
     * once as rootView and once as chatRoomUserActionMenuLayout.
     */
    private UiChatRoomUserActionBinding(@NonNull RelativeLayout rootView,
        @NonNull OrnamentAvatarView avatarView, @NonNull TextView btnAccuse,
        @NonNull ImageView btnClose, @NonNull TextView btnFocus,
        @NonNull ChatRoomProfileView chatRoomProfileView,
        @NonNull RelativeLayout chatRoomUserActionMenuLayout,
        @NonNull TextView chatRoomUserMenuAddFriend, @NonNull TextView chatRoomUserMenuSendGift,
        @NonNull TextView chatRoomUserMenuSendMessage,
        @NonNull YWGlideMenuView chatRoomUserMenuView, @NonNull View divideLine,
        @NonNull ImageView imgNobleSkin,
        @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutBottom,
        @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.btnAccuse = btnAccuse;
        this.btnClose = btnClose;
        this.btnFocus = btnFocus;
        this.chatRoomProfileView = chatRoomProfileView;
        this.chatRoomUserActionMenuLayout = chatRoomUserActionMenuLayout;
        this.chatRoomUserMenuAddFriend = chatRoomUserMenuAddFriend;
        this.chatRoomUserMenuSendGift = chatRoomUserMenuSendGift;
        this.chatRoomUserMenuSendMessage = chatRoomUserMenuSendMessage;
        this.chatRoomUserMenuView = chatRoomUserMenuView;
        this.divideLine = divideLine;
        this.imgNobleSkin = imgNobleSkin;
        this.layoutBottom = layoutBottom;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomUserActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomUserActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so root is the new layout root, and parent, when
        // given, only provides layout params.
        View root = inflater.inflate(R.layout.ui_chat_room_user_action, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomUserActionBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the return and falls through to the exception. id is
        // assigned before each lookup, so the message names the view that failed.
        missingId: {
            id = R.id.avatarView;
            OrnamentAvatarView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.btnAccuse;
            TextView btnAccuse = rootView.findViewById(id);
            if (btnAccuse == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnFocus;
            TextView btnFocus = rootView.findViewById(id);
            if (btnFocus == null) {
                break missingId;
            }

            id = R.id.chat_room_profile_view;
            ChatRoomProfileView chatRoomProfileView = rootView.findViewById(id);
            if (chatRoomProfileView == null) {
                break missingId;
            }

            // Uses the root itself, so this step has no lookup and no null check. A root that is
            // not a RelativeLayout fails here with ClassCastException, before the remaining ids
            // are checked.
            RelativeLayout chatRoomUserActionMenuLayout = (RelativeLayout) rootView;

            id = R.id.chat_room_user_menu_add_friend;
            TextView chatRoomUserMenuAddFriend = rootView.findViewById(id);
            if (chatRoomUserMenuAddFriend == null) {
                break missingId;
            }

            id = R.id.chat_room_user_menu_send_gift;
            TextView chatRoomUserMenuSendGift = rootView.findViewById(id);
            if (chatRoomUserMenuSendGift == null) {
                break missingId;
            }

            id = R.id.chat_room_user_menu_send_message;
            TextView chatRoomUserMenuSendMessage = rootView.findViewById(id);
            if (chatRoomUserMenuSendMessage == null) {
                break missingId;
            }

            id = R.id.chat_room_user_menu_view;
            YWGlideMenuView chatRoomUserMenuView = rootView.findViewById(id);
            if (chatRoomUserMenuView == null) {
                break missingId;
            }

            id = R.id.divideLine;
            View divideLine = rootView.findViewById(id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.imgNobleSkin;
            ImageView imgNobleSkin = rootView.findViewById(id);
            if (imgNobleSkin == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            androidx.constraintlayout.widget.ConstraintLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            RelativeLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed. rootView appears here as the root
            // and, through the earlier cast, as chatRoomUserActionMenuLayout.
            return new UiChatRoomUserActionBinding((RelativeLayout) rootView, avatarView, btnAccuse,
                btnClose, btnFocus, chatRoomProfileView, chatRoomUserActionMenuLayout, chatRoomUserMenuAddFriend,
                chatRoomUserMenuSendGift, chatRoomUserMenuSendMessage, chatRoomUserMenuView,
                divideLine, imgNobleSkin, layoutBottom, rootLayout);
        }
        // Converts the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
