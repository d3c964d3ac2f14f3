/*
 * Binds a gift entry with a coin text, a RecyclingImageView icon and a name text inside a
 * LinearLayout root. inflate builds the tree, optionally attaches it with addView, and passes it
 * to bind. bind looks up the three ids in order and throws a NullPointerException naming the first
 * absent one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemUserMenuGiftBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chatRoomGiftCoin;

    @NonNull
    public final RecyclingImageView chatRoomGiftIcon;

    @NonNull
    public final TextView chatRoomGiftName;

    private ItemUserMenuGiftBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView chatRoomGiftCoin,
        @NonNull RecyclingImageView chatRoomGiftIcon,
        @NonNull TextView chatRoomGiftName
    ) {
        this.rootView = rootView;
        this.chatRoomGiftCoin = chatRoomGiftCoin;
        this.chatRoomGiftIcon = chatRoomGiftIcon;
        this.chatRoomGiftName = chatRoomGiftName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserMenuGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserMenuGiftBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflation never attaches; addView below does, and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_user_menu_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserMenuGiftBinding bind(@NonNull View rootView) {

        // Updated before each lookup so the message below names the view that failed.
        int id;
        missing:
        {
            id = R.id.chat_room_gift_coin;
            TextView chatRoomGiftCoin = rootView.findViewById(id);
            if (chatRoomGiftCoin == null) {
                break missing;
            }
            id = R.id.chat_room_gift_icon;
            RecyclingImageView chatRoomGiftIcon = rootView.findViewById(id);
            if (chatRoomGiftIcon == null) {
                break missing;
            }
            id = R.id.chat_room_gift_name;
            TextView chatRoomGiftName = rootView.findViewById(id);
            if (chatRoomGiftName == null) {
                break missing;
            }
            // Reached only after all three checks pass; the root cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new ItemUserMenuGiftBinding(
                (LinearLayout) rootView,
                chatRoomGiftCoin,
                chatRoomGiftIcon,
                chatRoomGiftName
            );
        }
        // Example: without chat_room_gift_name, the coin and icon checks pass, id stays at
        // R.id.chat_room_gift_name, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
