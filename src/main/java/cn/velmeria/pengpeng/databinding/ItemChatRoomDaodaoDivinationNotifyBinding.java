/*
 * Wraps the item_chat_room_daodao_divination_notify layout as a FrameLayout root with two
 * CircleWebImageProxyView children, each looked up by its own id. inflate produces a detached
 * root, attaches it only when asked, and calls bind. bind requires both ids and otherwise throws,
 * naming the first absent one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * The root is typed FrameLayout. bind casts to it only after both lookups succeed, so another root
 * type fails with ClassCastException.
 */
public final class ItemChatRoomDaodaoDivinationNotifyBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CircleWebImageProxyView itemChatRoomDaodaoDivinationMatchAvatar;

    @NonNull
    public final CircleWebImageProxyView itemChatRoomDaodaoDivinationPetAvatar;

    /**
     * Only bind calls this, after both avatars were found, so neither field is ever null.
     */
    private ItemChatRoomDaodaoDivinationNotifyBinding(@NonNull FrameLayout rootView,
                                                      @NonNull CircleWebImageProxyView itemChatRoomDaodaoDivinationMatchAvatar,
                                                      @NonNull CircleWebImageProxyView itemChatRoomDaodaoDivinationPetAvatar) {
        this.rootView = rootView;
        this.itemChatRoomDaodaoDivinationMatchAvatar = itemChatRoomDaodaoDivinationMatchAvatar;
        this.itemChatRoomDaodaoDivinationPetAvatar = itemChatRoomDaodaoDivinationPetAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomDaodaoDivinationNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so root layout_ attributes from the XML are ignored by
        // LayoutInflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomDaodaoDivinationNotifyBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the new root. A true
        // attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.item_chat_room_daodao_divination_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomDaodaoDivinationNotifyBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            // The match avatar is checked first: if both avatars are absent, only its id appears
            // in the exception message.
            id = R.id.item_chat_room_daodao_divination_match_avatar;
            CircleWebImageProxyView itemChatRoomDaodaoDivinationMatchAvatar = rootView.findViewById(id);
            if (itemChatRoomDaodaoDivinationMatchAvatar == null) {
                break missingId;
            }

            id = R.id.item_chat_room_daodao_divination_pet_avatar;
            CircleWebImageProxyView itemChatRoomDaodaoDivinationPetAvatar = rootView.findViewById(id);
            if (itemChatRoomDaodaoDivinationPetAvatar == null) {
                break missingId;
            }

            return new ItemChatRoomDaodaoDivinationNotifyBinding((FrameLayout) rootView,
                    itemChatRoomDaodaoDivinationMatchAvatar, itemChatRoomDaodaoDivinationPetAvatar);
        }
        // id holds the failing lookup when the block is left by a break; the resource name makes
        // the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
