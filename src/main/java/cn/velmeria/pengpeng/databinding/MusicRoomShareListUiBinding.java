/*
 * Binds the music_room_share_list_ui layout, rooted at a RelativeLayout, to the WebImageProxyView
 * chatRoomBgmPlayerBg and the ListView musicMainContainerList. inflate builds the tree unattached,
 * adds it to the parent only on request, and passes the root to bind. bind looks up both IDs in
 * order and throws on the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MusicRoomShareListUiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView chatRoomBgmPlayerBg;

    @NonNull
    public final ListView musicMainContainerList;

    private MusicRoomShareListUiBinding(@NonNull RelativeLayout rootView,
            @NonNull WebImageProxyView chatRoomBgmPlayerBg,
            @NonNull ListView musicMainContainerList) {
        this.rootView = rootView;
        this.chatRoomBgmPlayerBg = chatRoomBgmPlayerBg;
        this.musicMainContainerList = musicMainContainerList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicRoomShareListUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicRoomShareListUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams of the parent's type
        // without adding it. attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.music_room_share_list_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicRoomShareListUiBinding bind(@NonNull View rootView) {
        // Holds the last ID tried, so after a break it names the view that was not found. For
        // example, if chat_room_bgm_player_bg exists but music_main_container_list does not, the
        // message ends in :id/music_main_container_list.
        int id;
        missingId: {
            id = R.id.chat_room_bgm_player_bg;
            WebImageProxyView chatRoomBgmPlayerBg = rootView.findViewById(id);
            if (chatRoomBgmPlayerBg == null) {
                break missingId;
            }

            id = R.id.music_main_container_list;
            ListView musicMainContainerList = rootView.findViewById(id);
            if (musicMainContainerList == null) {
                break missingId;
            }

            // Reached only after both lookups succeed. A root that is not a RelativeLayout fails
            // here with ClassCastException.
            return new MusicRoomShareListUiBinding((RelativeLayout) rootView, chatRoomBgmPlayerBg,
                    musicMainContainerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
