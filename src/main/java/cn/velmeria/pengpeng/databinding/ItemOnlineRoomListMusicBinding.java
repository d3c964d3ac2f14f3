/*
 * Gives typed, non-null access to the child views of the item_online_room_list_music layout, whose
 * root is a RelativeLayout. It declares the same fields, view classes and lookup order as
 * ItemOnlineRoomListBinding, and differs only in the layout resource it inflates. The music layout
 * must therefore define every one of these ids with a matching class, or bind throws. The inflate
 * overloads create the tree and hand it to bind, which fills the fields in a single pass. The
 * result is an immutable holder that callers read directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.roomlist.widget.SpecialFocusLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * All fields are final and assigned only in the private constructor, so each binding refers to
 * exactly one inflated row for its whole life.
 */
public final class ItemOnlineRoomListMusicBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that bind received, narrowed to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout avatarLayout;

    @NonNull
    public final TextView chatRoomFlowerCount;

    @NonNull
    public final LinearLayout chatRoomIconLayout;

    @NonNull
    public final WebImageProxyView chatRoomListItemAvatar;

    @NonNull
    public final TextView chatRoomListItemDescription;

    @NonNull
    public final TextView chatRoomListItemLocation;

    @NonNull
    public final ImageView chatRoomListItemLockIcon;

    @NonNull
    public final TextView chatRoomListItemMusic;

    @NonNull
    public final TextView chatRoomListItemName;

    @NonNull
    public final TextView chatRoomListItemNumFemale;

    @NonNull
    public final TextView chatRoomListItemNumMale;

    @NonNull
    public final TextView chatRoomListItemOnlineNumber;

    @NonNull
    public final TextView chatRoomListItemOnlineNumberAccompany;

    @NonNull
    public final RelativeLayout chatRoomListItemOnlineNumberLayout;

    @NonNull
    public final ImageView chatRoomListItemPraiseRank;

    @NonNull
    public final ImageView chatRoomListItemRookie;

    @NonNull
    public final ImageView chatRoomListItemTag;

    @NonNull
    public final TextView chatRoomListItemTopicLabel;

    @NonNull
    public final ImageView chatRoomListItemWealthRank;

    @NonNull
    public final RecyclingImageView chatRoomTypeIcon;

    @NonNull
    public final LinearLayout musicNameLayout;

    @NonNull
    public final ImageView prisePowerIcon;

    @NonNull
    public final SpecialFocusLayout specialFocusLayout;

    /**
     * Only bind calls this, and only after each argument has been checked against null, so no
     * field of a constructed binding is null.
     */
    private ItemOnlineRoomListMusicBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout avatarLayout, @NonNull TextView chatRoomFlowerCount,
            @NonNull LinearLayout chatRoomIconLayout, @NonNull WebImageProxyView chatRoomListItemAvatar,
            @NonNull TextView chatRoomListItemDescription, @NonNull TextView chatRoomListItemLocation,
            @NonNull ImageView chatRoomListItemLockIcon, @NonNull TextView chatRoomListItemMusic,
            @NonNull TextView chatRoomListItemName, @NonNull TextView chatRoomListItemNumFemale,
            @NonNull TextView chatRoomListItemNumMale,
            @NonNull TextView chatRoomListItemOnlineNumber,
            @NonNull TextView chatRoomListItemOnlineNumberAccompany,
            @NonNull RelativeLayout chatRoomListItemOnlineNumberLayout,
            @NonNull ImageView chatRoomListItemPraiseRank, @NonNull ImageView chatRoomListItemRookie,
            @NonNull ImageView chatRoomListItemTag, @NonNull TextView chatRoomListItemTopicLabel,
            @NonNull ImageView chatRoomListItemWealthRank, @NonNull RecyclingImageView chatRoomTypeIcon,
            @NonNull LinearLayout musicNameLayout, @NonNull ImageView prisePowerIcon,
            @NonNull SpecialFocusLayout specialFocusLayout) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.chatRoomFlowerCount = chatRoomFlowerCount;
        this.chatRoomIconLayout = chatRoomIconLayout;
        this.chatRoomListItemAvatar = chatRoomListItemAvatar;
        this.chatRoomListItemDescription = chatRoomListItemDescription;
        this.chatRoomListItemLocation = chatRoomListItemLocation;
        this.chatRoomListItemLockIcon = chatRoomListItemLockIcon;
        this.chatRoomListItemMusic = chatRoomListItemMusic;
        this.chatRoomListItemName = chatRoomListItemName;
        this.chatRoomListItemNumFemale = chatRoomListItemNumFemale;
        this.chatRoomListItemNumMale = chatRoomListItemNumMale;
        this.chatRoomListItemOnlineNumber = chatRoomListItemOnlineNumber;
        this.chatRoomListItemOnlineNumberAccompany = chatRoomListItemOnlineNumberAccompany;
        this.chatRoomListItemOnlineNumberLayout = chatRoomListItemOnlineNumberLayout;
        this.chatRoomListItemPraiseRank = chatRoomListItemPraiseRank;
        this.chatRoomListItemRookie = chatRoomListItemRookie;
        this.chatRoomListItemTag = chatRoomListItemTag;
        this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
        this.chatRoomListItemWealthRank = chatRoomListItemWealthRank;
        this.chatRoomTypeIcon = chatRoomTypeIcon;
        this.musicNameLayout = musicNameLayout;
        this.prisePowerIcon = prisePowerIcon;
        this.specialFocusLayout = specialFocusLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnlineRoomListMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The root's own layout_ attributes are not converted to
        // LayoutParams until some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnlineRoomListMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given. With true, LayoutInflater would
        // return the parent and not the row root that bind must receive. The parent is still
        // passed so that the root gets LayoutParams generated for it.
        View root = inflater.inflate(R.layout.item_online_room_list_music, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // The attach happens before binding, so a bind failure leaves the already added root
        // inside parent.
        return bind(root);
    }

    /**
     * Checks ids in a fixed order and stops at the first that does not resolve. The view passed in
     * can come from any inflation of item_online_room_list_music, for example one done by a list
     * adapter, as long as its root is a RelativeLayout.
     */
    @NonNull
    public static ItemOnlineRoomListMusicBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Every successful path ends in the return inside this block. Leaving it by break leads to
        // the throw with id naming the view that was absent.
        missingId: {
            // The id is stored before searching so that, on a break, the exception names this view
            // and not the one checked before it.
            id = R.id.avatar_layout;
            // Both the root and its descendants are searched, and null means no match. The result
            // is cast to the declared variable type, so a matching id on a view of another class
            // fails with ClassCastException and not with the message below.
            RelativeLayout avatarLayout = rootView.findViewById(id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_flower_count;
            TextView chatRoomFlowerCount = rootView.findViewById(id);
            if (chatRoomFlowerCount == null) {
                break missingId;
            }

            id = R.id.chat_room_icon_layout;
            LinearLayout chatRoomIconLayout = rootView.findViewById(id);
            if (chatRoomIconLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_avatar;
            WebImageProxyView chatRoomListItemAvatar = rootView.findViewById(id);
            // From here on, a null result for any id ends the pass the same way, and later views
            // are not looked up.
            if (chatRoomListItemAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_description;
            TextView chatRoomListItemDescription = rootView.findViewById(id);
            if (chatRoomListItemDescription == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_location;
            TextView chatRoomListItemLocation = rootView.findViewById(id);
            if (chatRoomListItemLocation == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_lock_icon;
            ImageView chatRoomListItemLockIcon = rootView.findViewById(id);
            if (chatRoomListItemLockIcon == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_music;
            TextView chatRoomListItemMusic = rootView.findViewById(id);
            if (chatRoomListItemMusic == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_name;
            TextView chatRoomListItemName = rootView.findViewById(id);
            if (chatRoomListItemName == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_num_female;
            TextView chatRoomListItemNumFemale = rootView.findViewById(id);
            if (chatRoomListItemNumFemale == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_num_male;
            TextView chatRoomListItemNumMale = rootView.findViewById(id);
            if (chatRoomListItemNumMale == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_online_number;
            TextView chatRoomListItemOnlineNumber = rootView.findViewById(id);
            if (chatRoomListItemOnlineNumber == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_online_number_accompany;
            TextView chatRoomListItemOnlineNumberAccompany = rootView.findViewById(id);
            if (chatRoomListItemOnlineNumberAccompany == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_online_number_layout;
            RelativeLayout chatRoomListItemOnlineNumberLayout = rootView.findViewById(id);
            if (chatRoomListItemOnlineNumberLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_praise_rank;
            ImageView chatRoomListItemPraiseRank = rootView.findViewById(id);
            if (chatRoomListItemPraiseRank == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_rookie;
            ImageView chatRoomListItemRookie = rootView.findViewById(id);
            if (chatRoomListItemRookie == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_tag;
            ImageView chatRoomListItemTag = rootView.findViewById(id);
            if (chatRoomListItemTag == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_topic_label;
            TextView chatRoomListItemTopicLabel = rootView.findViewById(id);
            if (chatRoomListItemTopicLabel == null) {
                break missingId;
            }

            id = R.id.chat_room_list_item_wealth_rank;
            ImageView chatRoomListItemWealthRank = rootView.findViewById(id);
            if (chatRoomListItemWealthRank == null) {
                break missingId;
            }

            id = R.id.chat_room_type_icon;
            RecyclingImageView chatRoomTypeIcon = rootView.findViewById(id);
            if (chatRoomTypeIcon == null) {
                break missingId;
            }

            id = R.id.music_name_layout;
            LinearLayout musicNameLayout = rootView.findViewById(id);
            if (musicNameLayout == null) {
                break missingId;
            }

            id = R.id.prise_power_icon;
            ImageView prisePowerIcon = rootView.findViewById(id);
            if (prisePowerIcon == null) {
                break missingId;
            }

            id = R.id.special_focus_layout;
            SpecialFocusLayout specialFocusLayout = rootView.findViewById(id);
            if (specialFocusLayout == null) {
                break missingId;
            }

            // Reached only if none of the lookups broke out of the block. Arguments must line up
            // with the constructor's parameter order. Several are TextView or ImageView, so a swap
            // would still compile but fill fields with the wrong views. The RelativeLayout cast
            // throws ClassCastException for any other root type.
            return new ItemOnlineRoomListMusicBinding((RelativeLayout) rootView, avatarLayout,
                    chatRoomFlowerCount, chatRoomIconLayout, chatRoomListItemAvatar,
                    chatRoomListItemDescription, chatRoomListItemLocation, chatRoomListItemLockIcon,
                    chatRoomListItemMusic, chatRoomListItemName, chatRoomListItemNumFemale,
                    chatRoomListItemNumMale, chatRoomListItemOnlineNumber,
                    chatRoomListItemOnlineNumberAccompany, chatRoomListItemOnlineNumberLayout,
                    chatRoomListItemPraiseRank, chatRoomListItemRookie, chatRoomListItemTag,
                    chatRoomListItemTopicLabel, chatRoomListItemWealthRank, chatRoomTypeIcon,
                    musicNameLayout, prisePowerIcon, specialFocusLayout);
        }
        // The numeric id is turned into its package:type/entry name. A missing music_name_layout,
        // for example, yields a message ending ":id/music_name_layout". If the id itself has no
        // resource name, getResourceName throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces a layout that lacks a required view when it is bound, instead of leaving a null
        // field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
