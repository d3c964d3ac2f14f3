package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * View binding for the offline room info layout; every field is non-null once bind returns.
 */
public final class UiChatRoomOfflineInfoNewBinding implements ViewBinding {
    public final RelativeLayout chatRoomOfflineInfoBottomLayout;
    public final Button chatRoomOfflineInfoFavoriteRoom;
    public final Button chatRoomOfflineInfoJoin;
    public final RecyclerView list;
    public final RelativeLayout rlRoot;
    private final RelativeLayout rootView;

    /**
     * rlRoot and rootView receive the same object, so both fields name the root layout.
     */
    private UiChatRoomOfflineInfoNewBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, Button button, Button button2, RecyclerView recyclerView, RelativeLayout relativeLayout3) {
        this.rootView = relativeLayout;
        this.chatRoomOfflineInfoBottomLayout = relativeLayout2;
        this.chatRoomOfflineInfoFavoriteRoom = button;
        this.chatRoomOfflineInfoJoin = button2;
        this.list = recyclerView;
        this.rlRoot = relativeLayout3;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static UiChatRoomOfflineInfoNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated unattached and added manually when z is true; viewGroup must then be
     * non-null.
     */
    public static UiChatRoomOfflineInfoNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.ui_chat_room_offline_info_new, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Requires the root to be a RelativeLayout, since it is cast both for rootView and for rlRoot.
     */
    public static UiChatRoomOfflineInfoNewBinding bind(View view) {
        // i tracks the id being looked up so the failure message names the missing one.
        int i = R.id.chat_room_offline_info_bottom_layout;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.chat_room_offline_info_bottom_layout);
        if (relativeLayout != null) {
            i = R.id.chat_room_offline_info_favorite_room;
            Button button = (Button) view.findViewById(R.id.chat_room_offline_info_favorite_room);
            if (button != null) {
                i = R.id.chat_room_offline_info_join;
                Button button2 = (Button) view.findViewById(R.id.chat_room_offline_info_join);
                if (button2 != null) {
                    i = R.id.list;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
                    if (recyclerView != null) {
                        // rlRoot is the root view itself
                        RelativeLayout relativeLayout2 = (RelativeLayout) view;
                        // The root is passed twice, once as rootView and once as rlRoot.
                        return new UiChatRoomOfflineInfoNewBinding((RelativeLayout) view, relativeLayout, button, button2, recyclerView, relativeLayout2);
                    }
                }
            }
        }
        // Thrown on the first missing child; later lookups are never attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
