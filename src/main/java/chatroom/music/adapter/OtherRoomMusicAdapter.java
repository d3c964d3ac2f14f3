/*
 * ListView adapter for music records from other rooms, showing each track's name and room avatar.
 * The row whose music id equals the pending music's position gets a highlight and a running play
 * animation. Every other row is reset to a transparent background with the animation stopped,
 * which is needed because row views are reused.
 */
package chatroom.music.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.WebImageFacade;

import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.MusicRecord;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.util.ArrayList;

public class OtherRoomMusicAdapter extends BaseListAdapter<MusicRecord> {


    public OtherRoomMusicAdapter(Context context, int type) {
        super(context, new ArrayList<MusicRecord>());

    }

    @Override
    public View getView(MusicRecord item, int position, View convertView, ViewGroup parent) {
        OtherRoomMusicViewHolder musicViewHolder = null;
        if ((convertView == null)) {
            convertView = getLayoutInflater().inflate(R.layout.item_other_room_music, parent, false);
            musicViewHolder = new OtherRoomMusicViewHolder();
            musicViewHolder.nameView = convertView.findViewById(R.id.music_name_artist);
            musicViewHolder.avatarView = convertView.findViewById(R.id.share_music_room_avatar);
            musicViewHolder.playingButton = convertView.findViewById(R.id.share_music_playing_button);
            convertView.setTag(musicViewHolder);
        } else {
            musicViewHolder = (OtherRoomMusicViewHolder) convertView.getTag();
        }
        musicViewHolder.nameView.setText(item.getMusicName());
        WebImageFacade.getInstance().displayRoomAvatar(item.getRoomId(), musicViewHolder.avatarView);
        AnimationDrawable drawable = (AnimationDrawable) musicViewHolder.playingButton.getDrawable();
        // The pending music's position is compared with this record's music id.
        if (PlaylistManager.getPendingMusic().getPosition() == item.getMusicId()) {
            convertView.setBackgroundColor(getResources().getColor(R.color.two_white));
            musicViewHolder.playingButton.setVisibility(View.VISIBLE);
            drawable.start();
        } else {
            convertView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
            musicViewHolder.playingButton.setVisibility(View.GONE);
            drawable.stop();
        }

        return convertView;
    }

    protected static class OtherRoomMusicViewHolder {
        TextView nameView;
        WebImageProxyView avatarView;
        ImageView playingButton;
    }

}
