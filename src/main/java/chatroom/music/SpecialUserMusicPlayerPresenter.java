package chatroom.music;

import android.view.View;

import app.request.ChatRoomRequest;

import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.MusicRecord;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.AlertDialog2;

/**
 * The song list page for the users who run the room's music: besides following the playing song
 * it plays, pauses and skips, cycles the play order (0 list, 1 single song, 2 random), opens or
 * closes sharing, plays a tapped song and removes a long-pressed one after asking.
 */
public class SpecialUserMusicPlayerPresenter extends NormalUserMusicPlayerPresenter {

    public SpecialUserMusicPlayerPresenter(MusicChooseFragment fragment) {
        super(fragment);
        setControlsVisible(true);
        // The accompaniment panel has no control in this room version.
        accompanyClickView.setVisibility(View.GONE);
        playButton.setOnClickListener(v -> onPlayClick());
        nextButton.setOnClickListener(v -> ChatRoomRequest.nextMusic());
        playOrderView.setOnClickListener(v -> switchPlayOrder());
        shareIconView.setOnClickListener(v -> ChatRoomRequest.setMusicPower(PlaylistManager.isShareAllowed() ? 0 : 1));
        musicLayerView.setOnClickListener(v -> {
            accompanyLayout.setVisibility(View.GONE);
            musicLayerView.setVisibility(View.GONE);
        });
        onStateRefreshed();
    }

    private boolean hasPlayingSong() {
        return PlaylistManager.getPlayingMusic().getPosition() != 0;
    }

    /**
     * A playing song pauses and a paused one resumes; with no song the first one of the list
     * starts, and an empty list does nothing.
     */
    private void onPlayClick() {
        if (hasPlayingSong()) {
            if (PlaylistManager.isPendingSync()) {
                ChatRoomRequest.pauseMusic();
            } else {
                ChatRoomRequest.resumeMusic();
            }
        } else if (PlaylistManager.getPlaylistSize() > 0) {
            ChatRoomRequest.playMusic(PlaylistManager.getItem(0).getMusicId());
        }
    }

    private void switchPlayOrder() {
        int order = (MusicPlayer.getRepeatMode() + 1) % 3;
        MusicPlayer.setRepeatMode(order);
        ChatRoomRequest.saveMusicPlayOrder(order);
        updatePlayOrderIcon();
    }

    private void updatePlayOrderIcon() {
        int order = MusicPlayer.getRepeatMode();
        if (order == 0) {
            playOrderView.setImageResource(R.drawable.chat_room_bgm_player_order_playlist);
        } else if (order == 1) {
            playOrderView.setImageResource(R.drawable.chat_room_bgm_player_order_track);
        } else {
            playOrderView.setImageResource(R.drawable.chat_room_bgm_player_order_randomize);
        }
    }

    @Override
    protected void onStateRefreshed() {
        if (playButton == null) {
            return;
        }
        boolean empty = PlaylistManager.getPlaylistSize() == 0 && !hasPlayingSong();
        playButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        playButton.setSelected(hasPlayingSong() && PlaylistManager.isPendingSync());
        nextButton.setEnabled(hasPlayingSong());
        updatePlayOrderIcon();
    }

    @Override
    public void onItemClick(MusicRecord music, int position, View v) {
        if (music != null) {
            ChatRoomRequest.playMusic(music.getMusicId());
        }
    }

    @Override
    public boolean onItemLongClick(MusicRecord music, int position, View v) {
        if (music == null) {
            return false;
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.common_delete);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, (dialog, button) -> PlaylistManager.removeSongOnServer(1, music.getMusicId()));
        builder.build(true).showSafely(getPresenter().getActivity(), "delete_music");
        return true;
    }
}
