/*
 * Binds a RelativeLayout item with three required children: a TextView, an ImageView and a
 * CircleWebImageProxyView. inflate creates the item from its layout and passes the root to bind.
 * bind searches for the three IDs in order and returns a binding only when all are present.
 * Otherwise it throws a NullPointerException that names the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemOtherRoomMusicBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView musicNameArtist;

    public final ImageView shareMusicPlayingButton;

    public final CircleWebImageProxyView shareMusicRoomAvatar;

    private ItemOtherRoomMusicBinding(RelativeLayout rootView, TextView musicNameArtist,
            ImageView shareMusicPlayingButton, CircleWebImageProxyView shareMusicRoomAvatar) {
        this.rootView = rootView;
        this.musicNameArtist = musicNameArtist;
        this.shareMusicPlayingButton = shareMusicPlayingButton;
        this.shareMusicRoomAvatar = shareMusicRoomAvatar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The order is music_name_artist, share_music_playing_button, share_music_room_avatar.
     * Example: with the text present and the button absent, id is R.id.share_music_playing_button
     * at the break, and the avatar is never looked up.
     */
    public static ItemOtherRoomMusicBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.music_name_artist;
            TextView musicNameArtist = rootView.findViewById(R.id.music_name_artist);
            if (musicNameArtist != null) {
                id = R.id.share_music_playing_button;
                ImageView shareMusicPlayingButton = rootView.findViewById(R.id.share_music_playing_button);
                if (shareMusicPlayingButton != null) {
                    id = R.id.share_music_room_avatar;
                    CircleWebImageProxyView shareMusicRoomAvatar = rootView.findViewById(R.id.share_music_room_avatar);
                    if (shareMusicRoomAvatar != null) {
                        // The cast to RelativeLayout comes last, so a root of another type passes
                        // every lookup and then fails with ClassCastException.
                        return new ItemOtherRoomMusicBinding((RelativeLayout) rootView, musicNameArtist, shareMusicPlayingButton, shareMusicRoomAvatar);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOtherRoomMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOtherRoomMusicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent's layout params apply, but attaching is a separate step. addView runs only
        // when attachToParent is true, and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_other_room_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
