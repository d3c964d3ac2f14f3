/*
 * Wraps the item_chat_room_daodao_hit_pet layout: a FrameLayout root with a RecyclingImageView
 * avatar and a TextView message. inflate creates the root detached, optionally adds it to the
 * parent, and calls bind. bind requires both ids and throws, naming the first one absent.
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
 * Root typed as FrameLayout, enforced by the cast in bind after both lookups succeed.
 */
public final class ItemChatRoomDaodaoHitPetBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclingImageView itemChatRoomDaodaoHitPetAvatar;

    @NonNull
    public final TextView itemChatRoomDaodaoHitPetMsg;

    /**
     * Reached only from bind with both views non-null; it performs no checks itself.
     */
    private ItemChatRoomDaodaoHitPetBinding(@NonNull FrameLayout rootView,
                                            @NonNull RecyclingImageView itemChatRoomDaodaoHitPetAvatar,
                                            @NonNull TextView itemChatRoomDaodaoHitPetMsg) {
        this.rootView = rootView;
        this.itemChatRoomDaodaoHitPetAvatar = itemChatRoomDaodaoHitPetAvatar;
        this.itemChatRoomDaodaoHitPetMsg = itemChatRoomDaodaoHitPetMsg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomDaodaoHitPetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomDaodaoHitPetBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so bind gets the new root. A null parent with
        // attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.item_chat_room_daodao_hit_pet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomDaodaoHitPetBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            // The avatar is checked first, so when both views are absent only hit_pet_avatar is
            // named in the error.
            id = R.id.item_chat_room_daodao_hit_pet_avatar;
            RecyclingImageView itemChatRoomDaodaoHitPetAvatar = rootView.findViewById(id);
            if (itemChatRoomDaodaoHitPetAvatar == null) {
                break missingId;
            }

            id = R.id.item_chat_room_daodao_hit_pet_msg;
            TextView itemChatRoomDaodaoHitPetMsg = rootView.findViewById(id);
            if (itemChatRoomDaodaoHitPetMsg == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException here instead of the missing-view
            // message.
            return new ItemChatRoomDaodaoHitPetBinding((FrameLayout) rootView,
                    itemChatRoomDaodaoHitPetAvatar, itemChatRoomDaodaoHitPetMsg);
        }
        // Entered only by a break; id identifies the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
