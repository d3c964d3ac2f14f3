/*
 * Binds the chat-room user long-press layout, which holds three grid views, a user area, a coin
 * area with two text views, and a close image. inflate produces the tree from
 * R.layout.chat_room_user_long_press_layout and passes it to bind, which resolves eight children
 * by id. The ninth reference, chatRoomUserLongPressLayout, is the root itself rather than a
 * looked-up child. As in the other bindings, every id must resolve, or a NullPointerException
 * names the first one that is missing.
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

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ChatRoomUserLongPressLayoutBinding implements ViewBinding {
    @NonNull
    public final WrapHeightGridView chatRoomLongPressGiftGridview;
    @NonNull
    public final WrapHeightGridView chatRoomLongPressMagicGridview;
    @NonNull
    public final WrapHeightGridView chatRoomLongPressSpecificMagicGridview;
    @NonNull
    public final LinearLayout chatRoomUserLayout;
    /**
     * The same object as rootView; bind fills both fields from one cast of the root.
     */
    @NonNull
    public final RelativeLayout chatRoomUserLongPressLayout;
    /**
     * Typed as RelativeLayout here, while the same coin_layout id is a LinearLayout in the flower
     * dialog binding; each binding casts to the type used in its own layout.
     */
    @NonNull
    public final RelativeLayout coinLayout;
    @NonNull
    public final ImageView magicInfoUiClose;
    @NonNull
    public final TextView myCoin;
    /**
     * Exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView roomCoin;

    private ChatRoomUserLongPressLayoutBinding(@NonNull RelativeLayout rootView, @NonNull WrapHeightGridView chatRoomLongPressGiftGridview, @NonNull WrapHeightGridView chatRoomLongPressMagicGridview, @NonNull WrapHeightGridView chatRoomLongPressSpecificMagicGridview, @NonNull LinearLayout chatRoomUserLayout, @NonNull RelativeLayout chatRoomUserLongPressLayout, @NonNull RelativeLayout coinLayout, @NonNull ImageView magicInfoUiClose, @NonNull TextView myCoin, @NonNull TextView roomCoin) {
        this.rootView = rootView;
        this.chatRoomLongPressGiftGridview = chatRoomLongPressGiftGridview;
        this.chatRoomLongPressMagicGridview = chatRoomLongPressMagicGridview;
        this.chatRoomLongPressSpecificMagicGridview = chatRoomLongPressSpecificMagicGridview;
        this.chatRoomUserLayout = chatRoomUserLayout;
        this.chatRoomUserLongPressLayout = chatRoomUserLongPressLayout;
        this.coinLayout = coinLayout;
        this.magicInfoUiClose = magicInfoUiClose;
        this.myCoin = myCoin;
        this.roomCoin = roomCoin;
    }

    @NonNull
    public static ChatRoomUserLongPressLayoutBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and id is reassigned before each one, so the first null
        // decides which resource name the exception reports.
        int id = R.id.chat_room_long_press_gift_gridview;
        WrapHeightGridView chatRoomLongPressGiftGridview = view.findViewById(R.id.chat_room_long_press_gift_gridview);
        if (chatRoomLongPressGiftGridview != null) {
            id = R.id.chat_room_long_press_magic_gridview;
            WrapHeightGridView chatRoomLongPressMagicGridview = view.findViewById(R.id.chat_room_long_press_magic_gridview);
            if (chatRoomLongPressMagicGridview != null) {
                id = R.id.chat_room_long_press_specific_magic_gridview;
                WrapHeightGridView chatRoomLongPressSpecificMagicGridview = view.findViewById(R.id.chat_room_long_press_specific_magic_gridview);
                if (chatRoomLongPressSpecificMagicGridview != null) {
                    id = R.id.chat_room_user_layout;
                    LinearLayout chatRoomUserLayout = view.findViewById(R.id.chat_room_user_layout);
                    // Once the user layout is found, the root is cast without a lookup, so id is
                    // not updated for it. A root that is not a RelativeLayout throws
                    // ClassCastException at that point, after four lookups have already succeeded.
                    if (chatRoomUserLayout != null) {
                        // The root view itself is the long-press layout
                        RelativeLayout chatRoomUserLongPressLayout = (RelativeLayout) view;
                        id = R.id.coin_layout;
                        RelativeLayout coinLayout = view.findViewById(R.id.coin_layout);
                        if (coinLayout != null) {
                            id = R.id.magic_info_ui_close;
                            ImageView magicInfoUiClose = view.findViewById(R.id.magic_info_ui_close);
                            if (magicInfoUiClose != null) {
                                id = R.id.my_coin;
                                TextView myCoin = view.findViewById(R.id.my_coin);
                                if (myCoin != null) {
                                    id = R.id.room_coin;
                                    TextView roomCoin = view.findViewById(R.id.room_coin);
                                    if (roomCoin != null) {
                                        // chatRoomUserLongPressLayout is passed twice, once as
                                        // rootView and once as the public field, so getRoot and
                                        // that field return the same view.
                                        return new ChatRoomUserLongPressLayoutBinding(chatRoomUserLongPressLayout, chatRoomLongPressGiftGridview, chatRoomLongPressMagicGridview, chatRoomLongPressSpecificMagicGridview, chatRoomUserLayout, chatRoomUserLongPressLayout, coinLayout, magicInfoUiClose, myCoin, roomCoin);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; id still names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatRoomUserLongPressLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatRoomUserLongPressLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is never delegated to the inflater; viewGroup is used only for the root's
        // layout params.
        View root = layoutInflater.inflate(R.layout.chat_room_user_long_press_layout, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws NullPointerException here.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
