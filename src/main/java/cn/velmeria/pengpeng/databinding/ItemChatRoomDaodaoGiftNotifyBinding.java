/*
 * Wraps the item_chat_room_daodao_gift_notify layout: a FrameLayout root holding two
 * RecyclingImageViews and two TextViews. inflate creates the root detached, adds it to the parent
 * only when attachToParent is true, then calls bind. bind finds flower, prefix, suffix and pet
 * avatar in that order and throws, naming the first one absent. Because only bind reaches the
 * private constructor, every field of a returned binding is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

/**
 * Root typed as FrameLayout; bind's cast to it runs last, so a wrong root type shows up as
 * ClassCastException only when all four ids exist.
 */
public final class ItemChatRoomDaodaoGiftNotifyBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed RecyclingImageView here, while the grab gift binding's flower field is a TextView. The
     * two layouts are not interchangeable.
     */
    @NonNull
    public final RecyclingImageView itemChatRoomDaodaoGiftNotifyFlower;

    @NonNull
    public final TextView itemChatRoomDaodaoGiftNotifyPrefix;

    @NonNull
    public final TextView itemChatRoomDaodaoGiftNotifySuffix;

    @NonNull
    public final RecyclingImageView itemChatRoomDaodaoGiftPetAvatar;

    /**
     * Stores references only; all null checks happened in bind before this call.
     */
    private ItemChatRoomDaodaoGiftNotifyBinding(@NonNull FrameLayout rootView,
                                                @NonNull RecyclingImageView itemChatRoomDaodaoGiftNotifyFlower,
                                                @NonNull TextView itemChatRoomDaodaoGiftNotifyPrefix,
                                                @NonNull TextView itemChatRoomDaodaoGiftNotifySuffix,
                                                @NonNull RecyclingImageView itemChatRoomDaodaoGiftPetAvatar) {
        this.rootView = rootView;
        this.itemChatRoomDaodaoGiftNotifyFlower = itemChatRoomDaodaoGiftNotifyFlower;
        this.itemChatRoomDaodaoGiftNotifyPrefix = itemChatRoomDaodaoGiftNotifyPrefix;
        this.itemChatRoomDaodaoGiftNotifySuffix = itemChatRoomDaodaoGiftNotifySuffix;
        this.itemChatRoomDaodaoGiftPetAvatar = itemChatRoomDaodaoGiftPetAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomDaodaoGiftNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomDaodaoGiftNotifyBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, LayoutInflater returns the new root rather than the parent, which is what
        // bind must search. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_chat_room_daodao_gift_notify, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomDaodaoGiftNotifyBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            // Order matters for errors: with prefix and pet avatar both missing, the block breaks
            // at prefix and the message names only prefix.
            id = R.id.item_chat_room_daodao_gift_notify_flower;
            RecyclingImageView itemChatRoomDaodaoGiftNotifyFlower = rootView.findViewById(id);
            if (itemChatRoomDaodaoGiftNotifyFlower == null) {
                break missingId;
            }

            id = R.id.item_chat_room_daodao_gift_notify_prefix;
            TextView itemChatRoomDaodaoGiftNotifyPrefix = rootView.findViewById(id);
            if (itemChatRoomDaodaoGiftNotifyPrefix == null) {
                break missingId;
            }

            id = R.id.item_chat_room_daodao_gift_notify_suffix;
            TextView itemChatRoomDaodaoGiftNotifySuffix = rootView.findViewById(id);
            if (itemChatRoomDaodaoGiftNotifySuffix == null) {
                break missingId;
            }

            id = R.id.item_chat_room_daodao_gift_pet_avatar;
            RecyclingImageView itemChatRoomDaodaoGiftPetAvatar = rootView.findViewById(id);
            if (itemChatRoomDaodaoGiftPetAvatar == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null views.
            return new ItemChatRoomDaodaoGiftNotifyBinding((FrameLayout) rootView,
                    itemChatRoomDaodaoGiftNotifyFlower, itemChatRoomDaodaoGiftNotifyPrefix,
                    itemChatRoomDaodaoGiftNotifySuffix, itemChatRoomDaodaoGiftPetAvatar);
        }
        // id keeps the value of the failed lookup, which getResourceName converts into the name
        // shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
