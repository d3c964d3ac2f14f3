/*
 * Binds the music_shared_ui layout, rooted at a RelativeLayout, to a WebImageProxyView
 * chatRoomBgmPlayerBg and a FrameLayout fragmentContainer. inflate builds the tree unattached,
 * adds it to the parent only when attachToParent is true, and hands the root to bind. bind checks
 * both IDs in order and throws on the first that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MusicSharedUiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView chatRoomBgmPlayerBg;

    @NonNull
    public final FrameLayout fragmentContainer;

    private MusicSharedUiBinding(@NonNull RelativeLayout rootView,
            @NonNull WebImageProxyView chatRoomBgmPlayerBg,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.chatRoomBgmPlayerBg = chatRoomBgmPlayerBg;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicSharedUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicSharedUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams for that parent
        // without adding it. attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.music_shared_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicSharedUiBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried. If fragmentContainer is missing, the break leaves id at
        // R.id.fragmentContainer and the message ends in :id/fragmentContainer.
        int id;
        missingId: {
            id = R.id.chat_room_bgm_player_bg;
            WebImageProxyView chatRoomBgmPlayerBg = rootView.findViewById(id);
            if (chatRoomBgmPlayerBg == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Runs only after both lookups succeed. A root that is not a RelativeLayout throws
            // ClassCastException here.
            return new MusicSharedUiBinding((RelativeLayout) rootView, chatRoomBgmPlayerBg,
                    fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
