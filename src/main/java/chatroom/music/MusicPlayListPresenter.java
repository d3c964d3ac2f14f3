/*
 * Drives the header of the chat room playlist screen. On construction it loads the room
 * background, puts a MusicChooseFragment into the fragment container and sets the header action
 * view's visibility. Three message codes later re-run parts of this: one reloads the background,
 * one recomputes visibility, and one opens the share screen and then finishes the host. For
 * special users, the header action opens a confirm dialog. On confirm it clears playlist state
 * locally and on the server, clears the hidden-music table when the user is the room owner, and
 * then sends a message.
 */
package chatroom.music;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import app.image.WebImageFacade;
import app.request.ChatRoomRequest;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.widget.dialog.AlertDialog2;

import database.FunctionDb;
import database.cache.HiddenMusicTable;

import image.view.WebImageProxyView;

import java.util.List;

/**
 * <p>
 * 歌单头部
 */
public class MusicPlayListPresenter extends BaseViewController<MusicPlayListUI> {

    /**
     * Field initializers run after super(view) returns and before the constructor body, so this
     * lookup is ready before init() uses it.
     */
    private final WebImageProxyView backgroundView = findView(R.id.chat_room_bgm_player_bg);

    public MusicPlayListPresenter(MusicPlayListUI view) {
        super(view);
        // All setup runs at once here; the handlers registered below only cover later refreshes.
        init();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        // Each code maps to one refresh step; the codes themselves are not interpreted in this
        // class.
        builder.add(40120265, message -> onBackgroundRefresh(message));
        builder.add(40121039, message -> onPlaylistChanged(message));
        builder.add(40121059, message -> onShareRequested(message));
        return builder.getEntries();
    }

    private void onBackgroundRefresh(Message msg) {
        refreshBackground();
    }

    private void onPlaylistChanged(Message msg) {
        updateHeaderVisibility();
    }

    private void onShareRequested(Message msg) {
        MusicSharedUI.startActivity(getAppContext(), 101);
        // The host is finished 200 ms after the share screen is started, posted on the message
        // handler rather than called directly.
        getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().finish();
            }
        }, 200);

    }

    private void showClearDialog(View v) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_music_play_list_clear);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, (dialog, button) -> {
            // Playback is paused and history and pending entry reset only when the pending music's
            // getVolume() is non-zero. The server removal and the message below run in every case.
            if (PlaylistManager.getPendingMusic().getVolume() != 0) {
                ChatRoomRequest.pauseMusic();
                PlaylistManager.getHistoryItems().clear();
                PlaylistManager.setPendingMusic(null);
            }
            PlaylistManager.removeSongOnServer(2, 0L);
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                // The table work runs on the common thread. deleteByUser gets 2 when the current
                // room type is 1 and gets 1 for any other type.
                Dispatcher.runOnCommonThread(() -> {
                    DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).deleteByUser(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomType() == 1 ? 2 : 1);
                    DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).clearCurrentUser();
                });
            }
            MessageProxy.sendMessage(40121001);
        });
        AlertDialog2 dialog = builder.build(true);
        // The dialog is shown on the host with an empty tag.
        dialog.showSafely(getPresenter(), "");
    }


    private void refreshBackground() {
        int ownerId = ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId();
        // A background id of 0 loads the owner's default image and -1 with a room title loads a
        // local file. Any other value, including -1 with an empty title, goes to loadById.
        if (ChatRoomManager2.getRoomBgId() == 0) {
            //默认背景
            WebImageFacade.getEmptyDisplayCompanion().load(ownerId, backgroundView);
        } else if (ChatRoomManager2.getRoomBgId() == -1 && !TextUtils.isEmpty(RoomUiManager.getRoomTitle())) {
            //本地封面
            boolean isFirstLoad = RoomUiManager.isFirstLoad();
            // The first load reads the cover image file. Later loads pass the room title to
            // loadPath as the path instead.
            if (isFirstLoad) {
                loadLocalBackground(false);
            } else
                WebImageFacade.getBitmapHelperCompanion().loadPath(RoomUiManager.getRoomTitle(), true, backgroundView);
        } else {
            //网络封面
            WebImageFacade.getBitmapHelperCompanion().loadById(ChatRoomManager2.getRoomBgId(), true, backgroundView);
        }
    }

    private void updateHeaderVisibility() {
        // The action view is hidden only when the playlist is empty and the pending music's
        // getVolume() is 0; either one alone keeps it visible.
        if(PlaylistManager.getPlaylistItems().size()==0  &&PlaylistManager.getPendingMusic().getVolume() == 0)  {
            getPresenter().getHeader().getActionView().setVisibility(View.GONE);
        }else {
            getPresenter().getHeader().getActionView().setVisibility(View.VISIBLE);
        }
    }

    private void loadLocalBackground(boolean evictCache) {
        Uri uri = Uri.parse("file://" + RoomUiManager.getCoverImage());
        if (evictCache)
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(uri);
        backgroundView.setImageURI(uri);
    }

    private void showPlayListFragment() {
        // commitAllowingStateLoss lets the replace go through even after the host saved its state,
        // at the cost of the change not being restored with it.
        getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, MusicChooseFragment.create()).commitAllowingStateLoss();
    }

    public void init() {
        refreshBackground();
        showPlayListFragment();
        updateHeaderVisibility();
        // Only special users get a click listener here; for other users the action view gets none
        // from this class.
        if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
            getHeader2().getActionView().setOnClickListener(v -> showClearDialog(v));
        }
    }

}
