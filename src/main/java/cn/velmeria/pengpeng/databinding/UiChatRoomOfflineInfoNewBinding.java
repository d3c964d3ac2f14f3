/*
 * Binds the ui_chat_room_offline_info_new layout. inflate creates the tree and passes its root to
 * bind, which looks up four children by id in a fixed order and constructs the binding only if all
 * four are found. The root is stored twice, as the private rootView returned by getRoot and as the
 * public rlRoot, so both name the same RelativeLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomOfflineInfoNewBinding implements ViewBinding {
    public final RelativeLayout chatRoomOfflineInfoBottomLayout;
    public final Button chatRoomOfflineInfoFavoriteRoom;
    public final Button chatRoomOfflineInfoJoin;
    public final RecyclerView list;
    /**
     * Not found by id. It always holds the same object that getRoot returns, so any change made
     * through one is visible through the other.
     */
    public final RelativeLayout rlRoot;
    private final RelativeLayout rootView;

    /**
     * The three RelativeLayout parameters share a type, so their order must match the call in bind
     * or the wrong views get bound without a compile error.
     */
    private UiChatRoomOfflineInfoNewBinding(RelativeLayout rootView, RelativeLayout chatRoomOfflineInfoBottomLayout, Button chatRoomOfflineInfoFavoriteRoom, Button chatRoomOfflineInfoJoin, RecyclerView list, RelativeLayout rlRoot) {
        this.rootView = rootView;
        this.chatRoomOfflineInfoBottomLayout = chatRoomOfflineInfoBottomLayout;
        this.chatRoomOfflineInfoFavoriteRoom = chatRoomOfflineInfoFavoriteRoom;
        this.chatRoomOfflineInfoJoin = chatRoomOfflineInfoJoin;
        this.list = list;
        this.rlRoot = rlRoot;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the root's layout_* attributes are not resolved, so the caller must
     * attach the view and supply layout params.
     */
    public static UiChatRoomOfflineInfoNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated unattached and added manually when attachToParent is true; viewGroup must then be
     * non-null.
     */
    public static UiChatRoomOfflineInfoNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given only so the inflater can build matching layout params; attaching
        // happens on the next step.
        View inflate = layoutInflater.inflate(R.layout.ui_chat_room_offline_info_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiChatRoomOfflineInfoNewBinding bind(View view) {
        // id tracks the id being looked up so the failure message names the missing one.
        int id = R.id.chat_room_offline_info_bottom_layout;
        RelativeLayout chatRoomOfflineInfoBottomLayout = view.findViewById(R.id.chat_room_offline_info_bottom_layout);
        if (chatRoomOfflineInfoBottomLayout != null) {
            id = R.id.chat_room_offline_info_favorite_room;
            Button chatRoomOfflineInfoFavoriteRoom = view.findViewById(R.id.chat_room_offline_info_favorite_room);
            if (chatRoomOfflineInfoFavoriteRoom != null) {
                id = R.id.chat_room_offline_info_join;
                Button chatRoomOfflineInfoJoin = view.findViewById(R.id.chat_room_offline_info_join);
                if (chatRoomOfflineInfoJoin != null) {
                    id = R.id.list;
                    // findViewById returns the first view with this id in the search of the root
                    // and its descendants.
                    RecyclerView list = view.findViewById(R.id.list);
                    if (list != null) {
                        // rlRoot is the root view itself
                        RelativeLayout rlRoot = (RelativeLayout) view;
                        // The cast throws ClassCastException if the root is not a RelativeLayout.
                        // It runs only after all four lookups succeed.
                        return new UiChatRoomOfflineInfoNewBinding((RelativeLayout) view, chatRoomOfflineInfoBottomLayout, chatRoomOfflineInfoFavoriteRoom, chatRoomOfflineInfoJoin, list, rlRoot);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
