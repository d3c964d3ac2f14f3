package chatroom.music;

import android.os.Message;
import android.view.View;

import androidx.core.util.Pair;

import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.MusicRecord;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The song list page of the music screens for users who cannot run the room's music: it follows
 * the playing song (name, sharer, turning avatar, progress once a second) and the room's play
 * list, but its player controls are hidden and taps on songs do nothing.
 */
public class NormalUserMusicPlayerPresenter extends MusicPlayerPresenter {

    private static final long PROGRESS_INTERVAL = 1000L;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            getMessageHandler().postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public NormalUserMusicPlayerPresenter(MusicChooseFragment fragment) {
        super(fragment);
        setControlsVisible(false);
        // As the player page did (MusicPlayPresenter): the playlist entry opens the screen that adds
        // songs to the room's list (MusicUI takes its result); the name, while the list is empty
        // ("add music"), opens the music folders when the user has no collection yet.
        playlistView.setOnClickListener(v -> MusicModifyListUI.startAddMusic(getPresenter().getActivity()));
        musicNameView.setOnClickListener(v -> {
            if (musicAdapter.isEmpty()) {
                if (PlaylistManager.getGroups().isEmpty()) {
                    MusicCollectFolderListUI.start(getPresenter().getActivity(), new ArrayList<>(), -1);
                } else {
                    MusicModifyListUI.startAddMusic(getPresenter().getActivity());
                }
            }
        });
        refreshAll();
    }

    /** Play, next, order, share and accompaniment are for the users who run the music. */
    protected void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        playButton.setVisibility(visibility);
        nextButton.setVisibility(visibility);
        playOrderView.setVisibility(visibility);
        shareIconView.setVisibility(visibility);
        accompanyClickView.setVisibility(visibility);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        // A song started, the list changed or was cleared, the mode or the order changed.
        builder.add(40121040, this::onMusicChanged);
        builder.add(40121039, this::onMusicChanged);
        builder.add(40121001, this::onMusicChanged);
        builder.add(40121002, this::onMusicChanged);
        builder.add(40121043, this::onMusicChanged);
        builder.add(40121057, this::onMusicChanged);
        builder.add(40121058, msg -> musicAdapter.notifyDataSetChanged());
        // Paused (40121041) or resumed (40121042).
        builder.add(40121041, this::onPlayStateChanged);
        builder.add(40121042, this::onPlayStateChanged);
        builder.add(40121046, msg -> updateShareIcon());
        builder.add(40121049, msg -> scrollToPlayingItem());
        return builder.getEntries();
    }

    private void onMusicChanged(Message msg) {
        refreshAll();
    }

    private void onPlayStateChanged(Message msg) {
        startRotation();
        onStateRefreshed();
        musicAdapter.notifyDataSetChanged();
    }

    /** Reloads the list from the play list manager and redraws every part of the player. */
    protected void refreshAll() {
        musicAdapter.setItems(PlaylistManager.getAllItems());
        musicAdapter.notifyDataSetChanged();
        updateMusicText();
        updateSourceInfo();
        updateProgress();
        updateShareIcon();
        startRotation();
        scrollToPlayingItem();
        onStateRefreshed();
    }

    /** Hook for the controls that follow the play state. */
    protected void onStateRefreshed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageHandler().removeCallbacks(progressTicker);
        getMessageHandler().post(progressTicker);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMessageHandler().removeCallbacks(progressTicker);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMessageHandler().removeCallbacks(progressTicker);
        stopRotation();
    }

    @Override
    public void onItemClick(MusicRecord music, int position, View v) {
    }

    @Override
    public boolean onItemLongClick(MusicRecord music, int position, View v) {
        return false;
    }
}
