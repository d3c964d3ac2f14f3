/*
 * Drives a chat room music player screen that turns taps into ChatRoomRequest calls instead of
 * acting on playback directly, and redraws from server-driven messages. The constructor calls
 * bindViews and then initAll, so click listeners exist before the saved MusicPlaybackState is
 * applied and the first refresh reads it. Message handlers refresh the track name, source, times,
 * rotation and the playlist adapter from MusicManager, and several of them only finish the hosting
 * activity. A long press on a track owned by the current user offers a delete that updates
 * MusicManager and AppSettings at once and removes database rows on a worker thread.
 */
package chatroom.music;

import android.app.AlertDialog;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;

import app.request.ChatRoomRequest;

import database.MusicDataModel;

import database.music.table.MusicPlaylistTable;

import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.music.manager.MusicManager;
import chatroom.music.manager.MusicPlaybackState;
import chatroom.music.model.MusicTrackInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.music.cache.MusicCollectCache;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The views it touches, such as musicNameView, adapter and timelineSeekBar, and helpers such as
 * updateMusicName, come from MusicPlayBasePresenter. The class also acts as the click listener for
 * those views.
 */
public class MusicMemberPlayPresenter extends MusicPlayBasePresenter implements View.OnClickListener {
    /**
     * Order matters: initAll reads the state restored from MusicPlaybackState, and it runs only
     * after bindViews has attached the handlers.
     */
    public MusicMemberPlayPresenter(MusicPlayFragment container) {
        super(container);
        bindViews();
        initAll();
    }

    public void bindViews() {
        // The function area is hidden and the seek bar is disabled, so this screen cannot change
        // position by dragging.
        findView(R.id.music_play_func).setVisibility(View.GONE);
        musicNameView.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        accompanyLayout.setOnClickListener(this);
        layerView.setOnClickListener(this);
        timelineSeekBar.setEnabled(false);
        // A single-click listener is used here instead of this presenter's onClick. When sharing
        // is on, the playlist opens only if the user is on mic or the room type is 1; otherwise a
        // prompt dialog is shown. When sharing is off, a toast is shown instead.
        playlistView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (MusicManager.isSharing()) {
                    if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId()) || ChatRoomManager2.getCurrentRoom().getRoomType() == 1) {
                        // Opens the collect screen at the collect last shared, as read from
                        // AppSettings.
                        MusicUserCollectUI.start(((MusicPlayFragment) getContainer()).getActivity(), AppSettings.getLastSharedCollect());
                    } else {
                        DialogUtil.showPromptDialog(getContext2(), getContext2().getString(R.string.common_prompt), getContext2().getString(R.string.chat_room_music_speak_member_tip),
                                getContext2().getString(R.string.common_got_it));
                    }
                } else {
                    AppUtils.showToast(R.string.chat_room_music_share_member_tip);
                }

            }
        });
    }

    protected void initAll() {
        // The state must be applied before the refresh calls below, because they read from
        // MusicPlaybackState and MusicManager.
        MusicPlaybackState.applyState(MusicPlaybackState.getSavedState());

        updateMusicName();
        updateComeFrom();
        scrollToCurrentMusic();
        startRotation();
        updatePlayTime();
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        // Each register call maps a message id to a handler. Ids 40120033, 40120219, 40120215 and
        // 40120016 only finish the activity, and several others rebuild the adapter from
        // MusicManager's play list before redrawing.
        return builder.register(40121057, (msg) -> {
            adapter.setPlayList(MusicManager.getPlayList());
            adapter.notifyDataSetChanged();
        }).register(40120033, (msg) -> {
            ((MusicPlayFragment) getContainer()).getActivity().finish();
        }).register(40121003, (msg) -> {
            updatePlayTime();

            // The list is redrawn only when MusicManager reports that a refresh is needed and
            // refreshes are not suppressed, so a plain time update does not force a full list
            // redraw.
            if (!MusicManager.isListRefreshSuppressed() && MusicManager.needsListRefresh()) {
                adapter.notifyDataSetChanged();
            }
        }).register(40121025, (msg) -> {
            // An arg1 of 0 takes the success path, which refreshes the name and shows the seek
            // bar. Any other value only shows the local music result toast.
            if (msg.arg1 == 0) {
                updateMusicName();
                timelineSeekBar.setVisibility(View.VISIBLE);
            } else {
                ((MusicPlayFragment) getContainer()).showToast(R.string.music_room_start_Local_music_result);
            }
        })
                .register(40121001, (msg) -> updateMusicName())
                .register(40120219, (msg) -> {
                    ((MusicPlayFragment) getContainer()).getActivity().finish();
                })
                .register(40120215, (msg) -> {
                    ((MusicPlayFragment) getContainer()).getActivity().finish();
                })
                .register(40121038, (msg) -> {
                    adapter.setPlayList(MusicManager.getPlayList());
                    adapter.notifyDataSetChanged();
                })
                .register(40121039, (msg1 -> {
                    // A nonzero arg1 resets the visible track state: both time labels return to
                    // 00:00, the saved progress becomes 0, the last played collect id is cleared
                    // and lastSeekProgress is zeroed. The list and the name are refreshed in every
                    // case.
                    if (msg1.arg1 != 0) {
                        updateMusicName();
                        updateComeFrom();
                        currentTimeView.setText("00:00");
                        totalTimeView.setText("00:00");
                        MusicPlaybackState.setProgress(0, 0);
                        startRotation();
                        AppSettings.setLastPlayCollectId("");
                        lastSeekProgress = 0;
                    }
                    adapter.setPlayList(MusicManager.getPlayList());
                    adapter.notifyDataSetChanged();
                    updateMusicName();
                    updateComeFrom();

                }))
                .register(40121040, (msg) -> {
                    updateMusicName();
                    updateComeFrom();
                    startRotation();

                    updatePlayTime();
                    // Marks that a switch happened and zeroes lastSeekProgress, so a seek value
                    // left from the previous track is not reused.
                    MusicManager.setPlaySwitched(true);
                    lastSeekProgress = 0;
                    // The play start time is stamped only for tracks that MusicCollectCache does
                    // not hold.
                    if (!MusicCollectCache.isCached(MusicManager.getPlayInfo().getMusicId())) {
                        MusicManager.setPlayStartTime(System.currentTimeMillis());
                    }
                    adapter.setPlayList(MusicManager.getPlayList());
                    adapter.notifyDataSetChanged();
                })
                .register(40120016, msg -> {
                    ((MusicPlayFragment) getContainer()).getActivity().finish();
                })
                .register(40121043, (msg) -> {
                    adapter.notifyDataSetChanged();
                })
                .register(40121041, (msg) -> {

                    startRotation();

                    adapter.notifyDataSetChanged();
                })
                .register(40121042, (msg) -> {
                    startRotation();
                    adapter.notifyDataSetChanged();
                })
                .register(40121046, (msg) -> {
                    updateShareIcon();
                })
                .register(40121047, (msg) -> {
                    updateShareIcon();
                })
                .register(40121049, (msg) -> {
                    scrollToCurrentMusic();
                })
                .register(40121050, (msg) -> {
                    // Any arg1 other than 1020052 hides the waiting spinner and shows the seek
                    // toast. For 1020052, the spinner is left as it is.
                    if (msg.arg1 != 1020052) {
                        waitingProgressBar.setVisibility(View.GONE);
                        ((MusicPlayFragment) getContainer()).showToast(R.string.chat_room_music_seek_low_tip);
                    }

                })
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // RoomUiManager is notified only after the base start logic has run.
        RoomUiManager.onPlayerStart();
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case fall through to default and do nothing, so a view registered with
        // this listener but missing here ignores taps.
        switch (v.getId()) {
            case R.id.chat_room_bgm_player_music_name:
                // Acts only when the adapter allows collecting. If the collect owner has no
                // folders, the folder list opens with an empty list and -1; otherwise the last
                // opened collect opens.
                if (adapter.isCollectEnabled()) {
                    if (MusicManager.getCollectFolders(MusicManager.getCollectOwner()).size() == 0) {
                        MusicCollectFolderListUI.start(getContainer().getActivity(), new ArrayList<>(), -1);
                    } else {
                        MusicUserCollectUI.start(getContainer().getActivity(), AppSettings.getLastOpenedCollect());
                    }
                }
                break;
            case R.id.chat_room_music_layer:
                accompanyLayout.setVisibility(View.GONE);
                layerView.setVisibility(View.GONE);
                break;
            case R.id.chat_room_bgm_player_play:
                if (MusicManager.getPlayInfo().getMusicId() == 0) { // 无播放信息
                    // The track to request is chosen in this order: the track found for the last
                    // played collect id, then the first playlist entry. If the playlist is empty,
                    // no request is sent. A findMusicId result of -1 means the collect id matched
                    // nothing.
                    if (TextUtils.isEmpty(AppSettings.getLastPlayCollectId())) {
                        if (MusicManager.getPlayListSize() > 0){
                            ChatRoomRequest.playMusic(MusicManager.getMusic(0).getMusicId());
                        }
                    } else {
                        long id = MusicManager.findMusicId(AppSettings.getLastPlayCollectId());
                        if (id != -1) {
                            ChatRoomRequest.playMusic(id);
                        } else {
                            if (MusicManager.getPlayListSize() > 0){
                                ChatRoomRequest.playMusic(MusicManager.getMusic(0).getMusicId());
                            }
                        }
                    }
                } else if (MusicManager.isPlaying()) {
                    ChatRoomRequest.pauseMusic();
                } else {
                    ChatRoomRequest.resumeMusic();
                    timelineSeekBar.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.chat_room_bgm_player_next:
                ChatRoomRequest.nextMusic();

                break;
            case R.id.chat_room_bgm_player_accompany_click:
                // The accompany panel and its layer open only while a track is loaded. Tapping
                // either the layer or the panel hides both.
                if (MusicManager.getPlayInfo().getMusicId() != 0) {
                    accompanyLayout.setVisibility(View.VISIBLE);
                    layerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.chat_room_bgm_player_accompany_layout:
                accompanyLayout.setVisibility(View.GONE);
                layerView.setVisibility(View.GONE);
                break;
            case R.id.chat_room_bgm_player_share_icon:
                // Requests the opposite sharing state: power 0 while sharing is on, 1 while it is
                // off. The icon itself updates later through messages 40121046 and 40121047.
                if (MusicManager.isSharing()) {
                    ChatRoomRequest.setMusicPower(0);
                } else {
                    ChatRoomRequest.setMusicPower(1);
                }
                break;
            case R.id.chat_room_bgm_player_play_order:
                togglePlayOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Cycles the play order 0 → 1 → 2 → 0; for example, order 2 becomes 0. Any other stored value
     * also becomes 0, because nextOrder starts at 0. The value is set locally first and then saved
     * through ChatRoomRequest.
     */
    private void togglePlayOrder() {
        int order = MusicPlaybackState.getPlayOrder();
        int nextOrder = 0;
        switch (order) {
            case 0:
                nextOrder = 1;
                break;
            case 1:
                nextOrder = 2;
                break;
            case 2:
                nextOrder = 0;
                break;
        }
        MusicPlaybackState.setPlayOrder(nextOrder);
        ChatRoomRequest.saveMusicPlayOrder(nextOrder);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation and clears the avatar animation after the base teardown, so no
        // animation outlives the screen.
        stopRotation();
        avatarView.clearAnimation();
    }

    @Override
    public void onItemClick(MusicTrackInfo musicInfo, int postion, View contentView) {
        super.onItemClick(musicInfo, postion, contentView);

    }

    @Override
    public boolean onItemLongClick(MusicTrackInfo musicInfo, int postion, View contentView) {

        // Returns false without a dialog for a null item, a track owned by another user, or a
        // track in MusicManager's locked list.
        if (musicInfo == null || musicInfo.getOwnerId() != MasterManager.getMasterId()) {
            return false;
        }
        if (MusicManager.getLockedMusicList().contains(musicInfo)) {
            return false;
        }

        // The dialog has a single delete item, so which is 0 when it is picked.
        String[] items = new String[]{getContext2().getString(R.string.common_delete)};
        final AlertDialog dialog = new AlertDialogEx.Builder(getContext2()).
                setTitle(R.string.common_prompt).
                setItems(items, (dialog1, which) -> {
                    if (!NetworkHelper.isAvailable(getContext2())) {
                        AppUtils.showToast(R.string.common_network_unavailable);
                    }
                    if (which == 0) {
                        // Removes the track from MusicManager, clears the last played collect id
                        // if it belongs to this track, then deletes the matching playlist rows on
                        // the common thread.
                        MusicManager.deleteMusic(1, musicInfo.getMusicId());
                        if (MusicCollectCache.getCollectId(musicInfo.getMusicId()) != null) {
                            if (MusicCollectCache.getCollectId(musicInfo.getMusicId()).equals(AppSettings.getLastPlayCollectId())) {
                                AppSettings.setLastPlayCollectId("");
                            }
                        }
                        Dispatcher.runOnCommonThread(() -> {
                            MusicPlaylistTable musicPlaylistTable = DatabaseManager.getDataTable(MusicDataModel.class, MusicPlaylistTable.class);
                            // The table type is 2 when the room type is 1, else 1. The collect id
                            // is looked up in MusicCollectCache.collectIds by music id.
                            musicPlaylistTable.deleteByCollectId(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, MusicCollectCache.collectIds.get(musicInfo.getMusicId()));
                            musicPlaylistTable.deletePlayRecord(musicInfo.getPlayRecord());
                        });

                    }
                }).create();
        // Touching outside closes the dialog. Returning true consumes the long press so it does
        // not also count as a click.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }
}
