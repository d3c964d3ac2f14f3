/*
 * Binds stub_chat_room_music_play_min_layout: a RelativeLayout root with an ImageView, a TextView
 * and a CircleWebImageProxyView. inflate inflates the layout and passes the root to bind. bind
 * finds the three children by ID, stopping at the first one that is absent. It then reuses the
 * root itself for chatRoomMusicPlayMinLayout, so that field and rootView are the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class StubChatRoomMusicPlayMinLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView chatRoomMusicMemberAddIcon;

    @NonNull
    public final TextView chatRoomMusicNameText;

    @NonNull
    public final CircleWebImageProxyView chatRoomMusicPlayMinIcon;

    /**
     * Not a separate view: bind sets it to the root, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout chatRoomMusicPlayMinLayout;

    private StubChatRoomMusicPlayMinLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView chatRoomMusicMemberAddIcon, @NonNull TextView chatRoomMusicNameText,
            @NonNull CircleWebImageProxyView chatRoomMusicPlayMinIcon,
            @NonNull RelativeLayout chatRoomMusicPlayMinLayout) {
        this.rootView = rootView;
        this.chatRoomMusicMemberAddIcon = chatRoomMusicMemberAddIcon;
        this.chatRoomMusicNameText = chatRoomMusicNameText;
        this.chatRoomMusicPlayMinIcon = chatRoomMusicPlayMinIcon;
        this.chatRoomMusicPlayMinLayout = chatRoomMusicPlayMinLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StubChatRoomMusicPlayMinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubChatRoomMusicPlayMinLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's LayoutParams but is not attached to here; attaching, if
        // requested, happens through addView.
        View root = inflater.inflate(R.layout.stub_chat_room_music_play_min_layout, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubChatRoomMusicPlayMinLayoutBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress, so after a break it names the first child
        // that was not found.
        int id;
        missingId: {
            // Example: if chat_room_music_member_add_icon and chat_room_music_name_text resolve
            // but chat_room_music_play_min_icon does not, id is left at
            // R.id.chat_room_music_play_min_icon and the exception names it.
            id = R.id.chat_room_music_member_add_icon;
            ImageView chatRoomMusicMemberAddIcon = rootView.findViewById(id);
            if (chatRoomMusicMemberAddIcon == null) {
                break missingId;
            }

            id = R.id.chat_room_music_name_text;
            TextView chatRoomMusicNameText = rootView.findViewById(id);
            if (chatRoomMusicNameText == null) {
                break missingId;
            }

            id = R.id.chat_room_music_play_min_icon;
            CircleWebImageProxyView chatRoomMusicPlayMinIcon = rootView.findViewById(id);
            if (chatRoomMusicPlayMinIcon == null) {
                break missingId;
            }

            // The root layout doubles as the player's layout view.
            RelativeLayout chatRoomMusicPlayMinLayout = (RelativeLayout) rootView;

            // By this point the root has already been cast to RelativeLayout for
            // chatRoomMusicPlayMinLayout, so a root of the wrong type throws ClassCastException
            // only after all three lookups have succeeded.
            return new StubChatRoomMusicPlayMinLayoutBinding((RelativeLayout) rootView,
                    chatRoomMusicMemberAddIcon, chatRoomMusicNameText, chatRoomMusicPlayMinIcon,
                    chatRoomMusicPlayMinLayout);
        }
        // getResourceName gives the package:type/entry form of the missing ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
