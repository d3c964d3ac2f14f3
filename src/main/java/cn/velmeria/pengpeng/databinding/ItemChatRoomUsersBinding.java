/*
 * Binds the user-row layout of a chat room list and exposes seventeen named views as final fields.
 * inflate creates the row and hands it to bind, which resolves each child by id in a fixed order.
 * bind stops at the first child that is absent and throws with its resource name; otherwise it
 * passes all views to the private constructor. One field, chatRoomUserListItemRoot, is never
 * searched for: it is the root itself, so it and getRoot refer to the same view. All fields are
 * set once and never reassigned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemChatRoomUsersBinding implements ViewBinding {
    /**
     * Root of the row; the same object as chatRoomUserListItemRoot.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final TextView chatRoomUserListItemAdmin;

    @NonNull
    public final CircleWebImageProxyView chatRoomUserListItemAvatar;

    @NonNull
    public final TextView chatRoomUserListItemGenderAndAge;

    @NonNull
    public final ImageView chatRoomUserListItemLeftCharm;

    @NonNull
    public final ImageView chatRoomUserListItemLeftOnline;

    @NonNull
    public final ImageView chatRoomUserListItemLeftWealth;

    @NonNull
    public final ImageView chatRoomUserListItemMagicAnimation;

    @NonNull
    public final TextView chatRoomUserListItemName;

    /**
     * Not a child view: bind fills it by casting the root, so changes made through it apply to the
     * whole row.
     */
    @NonNull
    public final RelativeLayout chatRoomUserListItemRoot;

    @NonNull
    public final TextView chatRoomUserListItemState;

    @NonNull
    public final WebImageProxyView chatRoomUserListItemSuperAccountIcon;

    @NonNull
    public final TextView chatRoomUserListItemTag;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout flChatRoomUserListItemAvatar;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final TextView tvInviteMic;

    /**
     * Takes the root first and then every view in field order; bind must keep that argument order,
     * since several parameters share a type and a swap would still compile.
     */
    private ItemChatRoomUsersBinding(@NonNull RelativeLayout rootView,
                                     @NonNull TextView chatRoomUserListItemAdmin,
                                     @NonNull CircleWebImageProxyView chatRoomUserListItemAvatar,
                                     @NonNull TextView chatRoomUserListItemGenderAndAge,
                                     @NonNull ImageView chatRoomUserListItemLeftCharm,
                                     @NonNull ImageView chatRoomUserListItemLeftOnline,
                                     @NonNull ImageView chatRoomUserListItemLeftWealth,
                                     @NonNull ImageView chatRoomUserListItemMagicAnimation,
                                     @NonNull TextView chatRoomUserListItemName,
                                     @NonNull RelativeLayout chatRoomUserListItemRoot,
                                     @NonNull TextView chatRoomUserListItemState,
                                     @NonNull WebImageProxyView chatRoomUserListItemSuperAccountIcon,
                                     @NonNull TextView chatRoomUserListItemTag,
                                     @NonNull LinearLayout contentLayout, @NonNull View divider,
                                     @NonNull FrameLayout flChatRoomUserListItemAvatar,
                                     @NonNull WebImageProxyView nobleIcon,
                                     @NonNull TextView tvInviteMic) {
        this.rootView = rootView;
        this.chatRoomUserListItemAdmin = chatRoomUserListItemAdmin;
        this.chatRoomUserListItemAvatar = chatRoomUserListItemAvatar;
        this.chatRoomUserListItemGenderAndAge = chatRoomUserListItemGenderAndAge;
        this.chatRoomUserListItemLeftCharm = chatRoomUserListItemLeftCharm;
        this.chatRoomUserListItemLeftOnline = chatRoomUserListItemLeftOnline;
        this.chatRoomUserListItemLeftWealth = chatRoomUserListItemLeftWealth;
        this.chatRoomUserListItemMagicAnimation = chatRoomUserListItemMagicAnimation;
        this.chatRoomUserListItemName = chatRoomUserListItemName;
        this.chatRoomUserListItemRoot = chatRoomUserListItemRoot;
        this.chatRoomUserListItemState = chatRoomUserListItemState;
        this.chatRoomUserListItemSuperAccountIcon = chatRoomUserListItemSuperAccountIcon;
        this.chatRoomUserListItemTag = chatRoomUserListItemTag;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.flChatRoomUserListItemAvatar = flChatRoomUserListItemAvatar;
        this.nobleIcon = nobleIcon;
        this.tvInviteMic = tvInviteMic;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomUsersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the returned root is detached and has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied afterwards through addView, so parent must be non-null when it
        // is true; passing parent here still sizes the root's layout params for it.
        View root = inflater.inflate(R.layout.item_chat_room_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomUsersBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Each step stores its id before searching, so a break leaves id set to the failed lookup;
        // if the name view is absent, the admin through magic-animation lookups have already
        // succeeded and the exception reports R.id.chat_room_user_list_item_name.
        missingId:
        {
            id = R.id.chat_room_user_list_item_admin;
            TextView chatRoomUserListItemAdmin = rootView.findViewById(id);
            if (chatRoomUserListItemAdmin == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_avatar;
            CircleWebImageProxyView chatRoomUserListItemAvatar = rootView.findViewById(id);
            if (chatRoomUserListItemAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_gender_and_age;
            TextView chatRoomUserListItemGenderAndAge = rootView.findViewById(id);
            if (chatRoomUserListItemGenderAndAge == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_left_charm;
            ImageView chatRoomUserListItemLeftCharm = rootView.findViewById(id);
            if (chatRoomUserListItemLeftCharm == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_left_online;
            ImageView chatRoomUserListItemLeftOnline = rootView.findViewById(id);
            if (chatRoomUserListItemLeftOnline == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_left_wealth;
            ImageView chatRoomUserListItemLeftWealth = rootView.findViewById(id);
            if (chatRoomUserListItemLeftWealth == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_magic_animation;
            ImageView chatRoomUserListItemMagicAnimation = rootView.findViewById(id);
            if (chatRoomUserListItemMagicAnimation == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_name;
            TextView chatRoomUserListItemName = rootView.findViewById(id);
            if (chatRoomUserListItemName == null) {
                break missingId;
            }

            // Uses the root directly rather than a search, so this step never breaks; it does
            // throw ClassCastException if the root is not a RelativeLayout, before the remaining
            // children are checked.
            RelativeLayout chatRoomUserListItemRoot = (RelativeLayout) rootView;

            id = R.id.chat_room_user_list_item_state;
            TextView chatRoomUserListItemState = rootView.findViewById(id);
            if (chatRoomUserListItemState == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_super_account_icon;
            WebImageProxyView chatRoomUserListItemSuperAccountIcon = rootView.findViewById(id);
            if (chatRoomUserListItemSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.chat_room_user_list_item_tag;
            TextView chatRoomUserListItemTag = rootView.findViewById(id);
            if (chatRoomUserListItemTag == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.fl_chat_room_user_list_item_avatar;
            FrameLayout flChatRoomUserListItemAvatar = rootView.findViewById(id);
            if (flChatRoomUserListItemAvatar == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            id = R.id.tv_invite_mic;
            TextView tvInviteMic = rootView.findViewById(id);
            if (tvInviteMic == null) {
                break missingId;
            }

            // The first argument repeats the cast already made for chatRoomUserListItemRoot; both
            // refer to the same object.
            return new ItemChatRoomUsersBinding((RelativeLayout) rootView, chatRoomUserListItemAdmin,
                    chatRoomUserListItemAvatar, chatRoomUserListItemGenderAndAge,
                    chatRoomUserListItemLeftCharm, chatRoomUserListItemLeftOnline,
                    chatRoomUserListItemLeftWealth, chatRoomUserListItemMagicAnimation,
                    chatRoomUserListItemName, chatRoomUserListItemRoot, chatRoomUserListItemState,
                    chatRoomUserListItemSuperAccountIcon, chatRoomUserListItemTag, contentLayout,
                    divider, flChatRoomUserListItemAvatar, nobleIcon, tvInviteMic);
        }
        // Only reached through a break; the full resource name of the missing id goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
