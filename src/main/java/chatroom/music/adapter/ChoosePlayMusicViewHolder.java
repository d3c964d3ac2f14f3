/*
 * Holds the views of one playlist row, found once when the holder is created. The fields are
 * package-private so ChoosePlayMusicAdapter can read and toggle them directly during binding.
 */
package chatroom.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public class ChoosePlayMusicViewHolder extends RecyclerView.ViewHolder {

    WebImageProxyView avatarView;
    TextView nameView;
    TextView shareNumberView;
    TextView comeFromView;

    ImageView animaView;
    ImageView topIconView;
    ImageView nextIconView;
    ProgressBar progressBar;

    public ChoosePlayMusicViewHolder(View itemView) {
        super(itemView);
        // The ids must match the item_chat_room_choose_play_music_list layout inflated by the
        // adapter; an id that is not in that layout leaves its field null.
        avatarView = itemView.findViewById(R.id.chat_room_play_music_list_itwem_avatar);
        nameView = itemView.findViewById(R.id.item_music_playlist_name);
        shareNumberView = itemView.findViewById(R.id.item_music_playlist_share_number);
        comeFromView = itemView.findViewById(R.id.item_music_playlist_come_from);
        animaView = itemView.findViewById(R.id.chat_room_play_music_list_item_anima);
        topIconView = itemView.findViewById(R.id.chat_room_play_music_list_item_top_icon);
        nextIconView = itemView.findViewById(R.id.chat_room_play_music_list_item_next);
        progressBar = itemView.findViewById(R.id.chat_room_play_music_waiting_dialog_progressbar);
    }
}
