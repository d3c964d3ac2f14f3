/*
 * Drives the music player page. It wires the player's views to click and seek handlers and reads
 * the current track, play order, accompaniment volume and playlist from MusicManager and
 * MusicPlaybackState. User actions become ChatRoomRequest calls, and their results come back as
 * messages registered in provideMessages. Those handlers re-run the small update methods so each
 * view follows the new state. The constructor must call setUpListeners before refreshPlayerState,
 * and refreshPlayerState makes sure the player is initialised before it reads player state.
 */
package chatroom.music;

import android.app.AlertDialog;
import android.media.AudioManager;
import androidx.core.util.Pair;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import app.request.ChatRoomRequest;

import database.MusicDataModel;

import database.table.music.MusicPlaylistTable;

import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.movie.manager.MovieManager;
import chatroom.music.manager.MusicManager;
import chatroom.music.manager.MusicPlaybackState;
import chatroom.music.model.MusicTrack;
import chatroom.music.model.MusicTrackInfo;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.music.cache.MusicCollectCache;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayPresenter extends MusicPlayBasePresenter implements View.OnClickListener {
    /**
     * Listeners are attached first so that the first refresh already has working controls.
     * refreshPlayerState then brings every view into line with the current player state.
     */
    public MusicPlayPresenter(MusicPlayFragment container) {
        super(container);
        setUpListeners();
        refreshPlayerState();
    }

    public void setUpListeners() {
        // Html.fromHtml renders the markup in the string resource, so the empty tip can show
        // formatted text.
        emptyTipView.setText(Html.fromHtml(getContext().getString(R.string.chat_room_music_no_music_and_goto_share)));
        musicNameView.setOnClickListener(this);
        playOrderIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        accompanyClickIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        accompanyLayout.setOnClickListener(this);
        layerView.setOnClickListener(this);
        // The accompaniment icon is hidden in rooms of type 1 and shown in all other rooms.
        accompanyClickIcon.setVisibility(ChatRoomManager2.getCurrentRoom().getRoomType()==1?View.GONE:View.VISIBLE);
        accompanySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MusicTrack musicTrack=MusicManager.getCurrentTrack();
                // While the user drags, the local volume and the label change only when a track is
                // loaded (id not 0) and the collect cache has a path for it. The server is told
                // only when the drag ends.
                if (musicTrack.getMusicId() != 0&&MusicCollectCache.getMusicPath(musicTrack.getMusicId())!=null) {
                    MusicPlaybackState.setAccompanyVolume(progress);
                    accompanyPercentView.setText(progress+"%");
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MusicManager.getCurrentTrack().getMusicId() != 0) {
                    // On release the final value is sent once with setVoiceOpt and also stored
                    // locally. A drag that ends at 40 sends a single request with 40, not one
                    // request per step.
                    ChatRoomRequest.setVoiceOpt(1,seekBar.getProgress());
                    MusicPlaybackState.setAccompanyVolume(seekBar.getProgress());
                    accompanyPercentView.setText(seekBar.getProgress()+"%");
                }
            }
        });
        // Seeds the label from the stored volume before any drag happens.
        accompanyPercentView.setText( MusicPlaybackState.getAccompanyVolume()+"%");
        playlistView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                MusicUserCollectUI.start(((MusicPlayFragment) getContainer()).getActivity(), AppSettings.getCollectFolderId());
            }
        });
        // Sends 40121059, the same id that MusicPresenter handles by moving its ViewPager to item
        // 1.
        emptyTipView.setOnClickListener(v -> MessageProxy.sendEmptyMessage(40121059));
    }

    /**
     * Fully resyncs every control with MusicManager and MusicPlaybackState. The timeline is reset
     * to 0 here and filled in again by updatePlayTime at the end.
     */
    protected void refreshPlayerState() {
        adapter.notifyDataSetChanged();
        // Must run before the update calls below, because they read player state.
        ensurePlayerReady();
        timelineSeekBar.setProgress(0);
        // Puts the accompaniment slider at the stored volume. The next line makes the activity's
        // volume keys act on the voice-call stream.
        accompanySeekBar.setProgress( MusicPlaybackState.getAccompanyVolume());
        ((MusicPlayFragment) getContainer()).getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        updateMusicName();
        updateControlsState();
        updatePlayOrderIcon();
        updateComeFrom();
        scrollToCurrentMusic();
        updateShareIcon();
        startRotation();
        updateEnabledState();
        updatePlayTime();
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages(MessageHandlerBuilder builder) {
        // Each register call pairs a message id with a handler. Handlers that call finish close
        // the player page, and the others refresh only the views their event touches.
        return builder
                .register(40121057, msg ->{
                    adapter.setMusicList(MusicManager.getPlayList());
                    adapter.notifyDataSetChanged();
                })
                .register(40120033, msg -> {
                    ((MusicPlayFragment)getContainer()).getActivity().finish();
                })
                .register(40121003, msg ->  {
                    updatePlayTime();
                    // On this tick the list is redrawn only while the user is on the mic and the
                    // mic is open.
                    if(!MusicManager.isMicClosed()&&MusicManager.isOnMic()){
                        adapter.notifyDataSetChanged();
                    }
                })
                .register(40121025, msg -> {
                    // An arg1 of 0 shows the timeline and resets the play button. Any other value
                    // reports failure with a toast.
                    if (msg.arg1 == 0) {
                        updateMusicName();
                        timelineSeekBar.setVisibility(View.VISIBLE);
                        playButton.setSelected(false);
                    } else {
                        ((MusicPlayFragment) getContainer()).showToast(R.string.music_room_start_Local_music_result);
                    }
                })
                .register(40121001, msg -> {
                    updateControlsState();
                    updatePlayOrderIcon();
                    updateMusicName();
                })
                .register(40120219, msg -> {
                    ((MusicPlayFragment) getContainer()).getActivity().finish();
                })
                .register(40120215, msg -> {
                    ((MusicPlayFragment) getContainer()).getActivity().finish();
                })
                .register(40121038, msg -> {
                    updatePlayOrderIcon();
                    adapter.setMusicList(MusicManager.getPlayList());
                    adapter.notifyDataSetChanged();
                    updatePlaylistVisibility();
                })
                .register(40121039, msg -> {
                    // A nonzero arg1 clears all playback state: both times read 00:00, stored
                    // progress and lastSeekProgress go to 0, and seeking is disabled. The saved
                    // last path is also emptied, so the play button then starts from the first
                    // list item. The list refresh below runs in every case.
                    if (msg.arg1 != 0) {
                        updateControlsState();
                        updateComeFrom();
                        updateEnabledState();
                        currentTimeView.setText("00:00");
                        totalTimeView.setText("00:00");
                        MusicPlaybackState.setPlayProgress(0,0);
                        startRotation();
                        AppSettings.setLastMusicPath("");
                        lastSeekProgress = 0;
                        timelineSeekBar.setEnabled(false);
                    }
                    adapter.setMusicList(MusicManager.getPlayList());
                    adapter.notifyDataSetChanged();
                    updateMusicName();
                    updatePlaylistVisibility();
                    updateComeFrom();
                })
                .register(40121040, msg -> {
                    updateControlsState();
                    updatePlayOrderIcon();
                    updateMusicName();
                    updateComeFrom();
                    updateEnabledState();
                    startRotation();
                    updatePlayTime();
                    // Marks that playback has begun and restarts seek tracking from 0 for the new
                    // track.
                    MusicManager.setPlayStarted(true);
                    lastSeekProgress = 0;
                    // If the current track is not in the collect cache, its last update time is
                    // stamped with the current time.
                    if(!MusicCollectCache.isCollected(MusicManager.getCurrentTrack().getMusicId())){
                        MusicManager.setLastUpdateTime(System.currentTimeMillis());
                    }
                    adapter.notifyDataSetChanged();
                })
                .register(40120016, msg ->  {
                    ((MusicPlayFragment) getContainer()).getActivity().finish();
                })
                .register(40121043, msg -> {
                    updatePlayOrderIcon();
                    adapter.notifyDataSetChanged();
                })
                .register(40121041, msg -> {
                    updateControlsState();
                    startRotation();
                    adapter.notifyDataSetChanged();
                })
                .register(40121042, msg -> {
                    updateControlsState();
                    startRotation();
                    adapter.notifyDataSetChanged();
                })
                .register(40121046, msg -> updateShareIcon())
                .register(40121047, msg -> updateShareIcon())
                .register(40121049, msg ->  scrollToCurrentMusic())
                .register(40121050, msg -> {
                            // The seek-too-low toast is shown for every arg1 except 1020052.
                            if (msg.arg1 != 1020052) {
                                ((MusicPlayFragment) getContainer()).showToast(R.string.chat_room_music_seek_low_tip);
                            }
                        }
                )
                .register(40121058, msg -> adapter.notifyDataSetChanged())
                .register(40121060, msg -> {
                    // Syncs the slider and the label when the volume changes outside this page's
                    // drag handlers.
                    accompanySeekBar.setProgress(MusicPlaybackState.getAccompanyVolume());
                    accompanyPercentView.setText(MusicPlaybackState.getAccompanyVolume() + "%");
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases RoomUiManager after the base teardown has run.
        RoomUiManager.release();
    }
    /**
     * Shows play and next only when the adapter's list has items. Unlike updateControlsState, it
     * does not consider share playback.
     */
    private void updatePlaylistVisibility(){
        if(adapter.getMusicList().size()==0){
            playButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }else{
            playButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 暂停/播放控制，上一首/下一首控制
     */
    private void updateControlsState() {
        // Play and next stay visible when the list is empty but share music is playing. Next is
        // disabled during share playback and whenever no track is loaded (id 0).
        if(adapter.getMusicList().isEmpty()&&!MusicManager.isPlayingShare()){
            playButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }else{
            playButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        playButton.setSelected(MusicManager.isPlaying());
        nextButton.setEnabled(!MusicManager.isPlayingShare()&&MusicManager.getCurrentTrack().getMusicId()!=0);
    }

    /**
     * Maps the stored order to an icon: 0 gives the playlist icon, 1 the track icon, and any other
     * value the randomize icon. The icon is disabled during share playback.
     */
    private void updatePlayOrderIcon() {
        int playOrder = MusicPlaybackState.getPlayOrder();
        playOrderIcon.setEnabled(!MusicManager.isPlayingShare());
        if (playOrder == 0) {
            playOrderIcon.setImageResource(R.drawable.chat_room_bgm_player_order_playlist);
        } else if (playOrder == 1) {
            playOrderIcon.setImageResource(R.drawable.chat_room_bgm_player_order_track);
        } else {
            playOrderIcon.setImageResource(R.drawable.chat_room_bgm_player_order_randomize);
        }
    }

    /**
     * 用于初始化播放器
     */
    private void ensurePlayerReady() {
        // Initialises the player only once; later calls find it ready and do nothing.
        if (!MusicManager.isPlayerInited()) {
            MusicManager.initPlayer();
        }
    }

    private void updateEnabledState() {
        // The accompaniment button is disabled while share music is playing.
        accompanyClickIcon.setEnabled(!MusicManager.isPlayingShare());
    }
    @Override
    public void onClick(View v) {
        // Ids that have no case below are ignored.
        int id = v.getId();
        switch (id) {
            // Tapping the overlay, or the panel itself further down, closes the accompaniment
            // panel.
            case R.id.chat_room_music_layer:
              accompanyLayout.setVisibility(View.GONE);
              layerView.setVisibility(View.GONE);
                break;
            case R.id.chat_room_bgm_player_next:
                ChatRoomRequest.nextMusic();
                break;

            case R.id.chat_room_bgm_player_play_order://随机、列表循环、单曲循环
                switchPlayOrder();
                break;
            case R.id.chat_room_bgm_player_share_icon:
                // Toggles sharing by sending 0 when it is open and 1 when it is closed. The icon
                // is not redrawn here; only the 40121046 and 40121047 handlers call
                // updateShareIcon.
                if (MusicManager.isShareOpened()) {
                    ChatRoomRequest.setMusicPower(0);
                } else {
                    ChatRoomRequest.setMusicPower(1);
                }
                break;
            case R.id.chat_room_bgm_player_accompany_click: //点击伴奏音量按钮
                // The accompaniment panel opens only when a track is loaded.
                if (MusicManager.getCurrentTrack().getMusicId() != 0) {
                    accompanyLayout.setVisibility(View.VISIBLE);
                    layerView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.chat_room_bgm_player_accompany_layout:
            accompanyLayout.setVisibility(View.GONE);
            layerView.setVisibility(View.GONE);
                break;
            case R.id.chat_room_bgm_player_music_name:
                // Acts only when the list is in its empty state. With no collect folders it opens
                // the folder list with an empty list and -1; otherwise it opens the collect page
                // for the saved folder id.
                if(adapter.isShowingEmpty()) {
                    if (MusicManager.getCollectFolders(MusicManager.getCollectOwner()).size() == 0) {
                        MusicCollectFolderListUI.start(getContainer().getActivity(), new ArrayList<>(), -1);
                    } else {
                        MusicUserCollectUI.start(getContainer().getActivity(), AppSettings.getCollectFolderId());
                    }
                }
                break;

            case R.id.chat_room_bgm_player_play:
                MusicTrack track =  MusicManager.getCurrentTrack();
                // Share music takes priority. When the current share id matches, the button
                // toggles share playback and the local-track logic below is skipped.
                if(MusicManager.isCurrentShareMusic(MusicManager.getCurrentShareMusic().getShareMusicId())){
                    if (MusicManager.isPlaying()) {
                        ChatRoomRequest.pauseMusic();
                    } else {
                        ChatRoomRequest.playShareMusic(ChatRoomManager2.getRoomId(), MusicManager.getCurrentShareMusic().getShareMusicId());
                    }
                    return;
                }

                // A track id of 0 means nothing is loaded, so a track has to be chosen. The saved
                // last path is used if its id is still found; otherwise the first playlist item is
                // requested. For example, a saved path that is no longer found returns -1, so item
                // 0 is played. An empty playlist means nothing is requested.
                if(track.getMusicId()==0) {
                    if(TextUtils.isEmpty(AppSettings.getLastMusicPath())) {
                        if (MusicManager.getPlayListSize() > 0) {//没有上次播放的歌曲记录，则播放列表的第一首
                            ChatRoomRequest.playMusic(MusicManager.getPlayListItem(0).getMusicId());
                        }
                    }else{
                        long musicId = MusicManager.findMusicIdByPath(AppSettings.getLastMusicPath());
                        if(musicId!=-1) {//列表还存在
                            ChatRoomRequest.playMusic(musicId);
                        }else{
                            if (MusicManager.getPlayListSize() > 0) {//上次播放的歌曲已不在列表中，则播放列表的第一首
                                ChatRoomRequest.playMusic(MusicManager.getPlayListItem(0).getMusicId());
                            }

                        }


                    }
                }else{
                    // With a track loaded, the button pauses or resumes. The controls are redrawn
                    // at once from MusicManager.isPlaying().
                    if (MusicManager.isPlaying()) {
                        ChatRoomRequest.pauseMusic();
                        updateControlsState();
                    } else {
                        ChatRoomRequest.resumeMusic();
                        updateControlsState();
                        timelineSeekBar.setVisibility(View.VISIBLE);
                    }
                }
        }
    }

    /**
     * 切换播放循环模式
     */
    private void switchPlayOrder() {
        // Cycles the order 0 to 1 to 2 and back to 0; any other value, such as 5, also becomes 0.
        // The new value is stored locally and sent with saveMusicPlayOrder.
        int playOrder = MusicPlaybackState.getPlayOrder();
        if (playOrder == 0) {
            playOrder = 1;
        } else if (playOrder == 1) {
            playOrder = 2;
        } else {
            playOrder = 0;
        }
        MusicPlaybackState.setPlayOrder(playOrder);
        ChatRoomRequest.saveMusicPlayOrder(playOrder);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the rotation and clears the avatar's animation when the page stops.
        stopRotation();
        avatarView.clearAnimation();
    }
    @Override
    public void onMusicItemClick(MusicTrackInfo itemt, int position, View view) {
        // Checks run in order. A track in the sharing list can't be played, a playing movie blocks
        // music, and a busy room ignores the tap. Tapping the current track does nothing, so only
        // a different track sends playMusic.
        if (MusicManager.getSharingMusicList().contains(itemt)) {
            AppUtils.showToast(R.string.chat_room_music_share_can_not_play);
        } else if (MovieManager.getInstance().isPlaying() ) {
            AppUtils.showToast(getContext().getString(R.string.chat_room_music_mode_playing_movie));
        } else if (ChatRoomManager2.isBusy()) {
        } else if(itemt.getMusicId()!=MusicManager.getCurrentTrack().getMusicId()) {
            ChatRoomRequest.playMusic(itemt.getMusicId());
        }
    }

    @Override
    public boolean onMusicItemLongClick(MusicTrackInfo itemt, int position, View view) {
        // Returning false for a null or shared track leaves the long click unconsumed and shows no
        // dialog.
        if (itemt == null) {
            return false;
        }
        if(MusicManager.getSharingMusicList().contains(itemt)){
            return false;
        }
       // The dialog has a single item, so which == 0 is the delete choice.
       String[] ss = {getContext().getString(R.string.common_delete)};
        AlertDialog finalAlertDialog =
                new AlertDialogEx.Builder(getContext())
                        .setTitle(R.string.common_prompt)
                        .setItems(ss, (dialog, which) -> {
                            if (!NetworkHelper.isAvailable(getContext())) {  //网络未连接
                                AppUtils.showToast(R.string.common_network_unavailable);
                            }
                            if (which == 0) {
                                // Removes the track from the in-memory playlist first. If its
                                // cached path equals the saved last path, that path is cleared so
                                // the play button no longer tries to resume it.
                                MusicManager.modifyPlayList(1, itemt.getMusicId());
                                if (MusicCollectCache.getMusicPath(itemt.getMusicId()) != null && MusicCollectCache.getMusicPath(itemt.getMusicId()).equals(AppSettings.getLastMusicPath())) {
                                    AppSettings.setLastMusicPath("");
                                }
                                // The database deletes run on the common thread, off the UI
                                // thread. The entry is removed from list 2 in rooms of type 1 and
                                // from list 1 otherwise, keyed by the track's collectMap entry.
                                // The music row is then removed by its local path.
                                Dispatcher.runOnCommonThread(() -> {
                                    DatabaseManager.getDataTable(MusicDataModel.class, MusicPlaylistTable.class)
                                            .deleteFromList(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, MusicCollectCache.collectMap.get(itemt.getMusicId()));
                                    DatabaseManager.getDataTable(MusicDataModel.class, MusicPlaylistTable.class).deleteMusic(itemt.getLocalPath());
                                });
                            }
                        }).create();

        // Tapping outside dismisses the dialog, and returning true consumes the long click.
        finalAlertDialog.setCanceledOnTouchOutside(true);
        finalAlertDialog.show();
        return true;
    }
}
