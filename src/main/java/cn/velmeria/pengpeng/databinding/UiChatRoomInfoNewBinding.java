/*
 * Holds typed references to the views of the ui_chat_room_info_new layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated tree to bind. Both routes end in bind, which looks up each of the ten
 * required children by id and builds the holder only when every lookup succeeds. All fields are
 * final, so a holder keeps the views found at bind time for as long as it lives.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class UiChatRoomInfoNewBinding implements ViewBinding {
    /**
     * Root of the tree. It is private and exposed through getRoot, which is what the ViewBinding
     * contract asks for.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This and the other public fields are set once in the constructor from lookups that bind has
     * already checked for null, so callers can use them directly.
     */
    @NonNull
    public final RecyclingImageView avatarBg;

    @NonNull
    public final RelativeLayout chatRoomInfoBottomLayout;

    @NonNull
    public final Button chatRoomInfoFavoriteRoom;

    @NonNull
    public final Button chatRoomInfoInviteBtn;

    @NonNull
    public final ImageView chatRoomMinimize;

    @NonNull
    public final TextView chatRoomWarning;

    @NonNull
    public final FrameLayout header;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View maskView;

    @NonNull
    public final TextView roomInfoTitle;

    private UiChatRoomInfoNewBinding(@NonNull RelativeLayout rootView, @NonNull RecyclingImageView avatarBg,
                                     @NonNull RelativeLayout chatRoomInfoBottomLayout, @NonNull Button chatRoomInfoFavoriteRoom,
                                     @NonNull Button chatRoomInfoInviteBtn, @NonNull ImageView chatRoomMinimize, @NonNull TextView chatRoomWarning,
                                     @NonNull FrameLayout header, @NonNull RecyclerView list, @NonNull View maskView, @NonNull TextView roomInfoTitle) {
        this.rootView = rootView;
        this.avatarBg = avatarBg;
        this.chatRoomInfoBottomLayout = chatRoomInfoBottomLayout;
        this.chatRoomInfoFavoriteRoom = chatRoomInfoFavoriteRoom;
        this.chatRoomInfoInviteBtn = chatRoomInfoInviteBtn;
        this.chatRoomMinimize = chatRoomMinimize;
        this.chatRoomWarning = chatRoomWarning;
        this.header = header;
        this.list = list;
        this.maskView = maskView;
        this.roomInfoTitle = roomInfoTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere; the caller must add getRoot to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomInfoNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot forced to false lets LayoutInflater build layout params
        // from the parent without adding the view. Attaching, if wanted, is done in the step
        // below.
        View root = inflater.inflate(R.layout.ui_chat_room_info_new, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomInfoNewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before calling findViewById, so a break out of this block
        // leaves id naming the first view, in lookup order, that was not found.
        missingId:
        {
            id = R.id.avatar_bg;
            RecyclingImageView avatarBg = rootView.findViewById(id);
            if (avatarBg == null) {
                break missingId;
            }

            id = R.id.chat_room_info_bottom_layout;
            RelativeLayout chatRoomInfoBottomLayout = rootView.findViewById(id);
            if (chatRoomInfoBottomLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_info_favorite_room;
            Button chatRoomInfoFavoriteRoom = rootView.findViewById(id);
            if (chatRoomInfoFavoriteRoom == null) {
                break missingId;
            }

            id = R.id.chat_room_info_invite_btn;
            Button chatRoomInfoInviteBtn = rootView.findViewById(id);
            if (chatRoomInfoInviteBtn == null) {
                break missingId;
            }

            id = R.id.chat_room_minimize;
            ImageView chatRoomMinimize = rootView.findViewById(id);
            if (chatRoomMinimize == null) {
                break missingId;
            }

            id = R.id.chat_room_warning;
            TextView chatRoomWarning = rootView.findViewById(id);
            if (chatRoomWarning == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.mask_view;
            View maskView = rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.room_info_title;
            TextView roomInfoTitle = rootView.findViewById(id);
            if (roomInfoTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the tree's root is not a RelativeLayout,
            // even if every child was found.
            return new UiChatRoomInfoNewBinding((RelativeLayout) rootView, avatarBg, chatRoomInfoBottomLayout,
                    chatRoomInfoFavoriteRoom, chatRoomInfoInviteBtn, chatRoomMinimize, chatRoomWarning, header, list,
                    maskView, roomInfoTitle);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, so a missing chat_room_warning view gives a message ending in
        // that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
