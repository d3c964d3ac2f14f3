package chatroom.music;

import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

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
import common.ui.PageAdapter;
import common.widget.dialog.AlertDialog2;

import database.FunctionDb;
import database.cache.HiddenMusicTable;

import image.view.WebImageProxyView;

import java.util.Arrays;
import java.util.List;

/**
 * Presenter of {@link MusicUI}: the pager with the play list (tab 0) and the share list (tab 1)
 * that follows the header tabs, and the room background behind them, taken like the other music
 * screens take it. The header's clear button shows only on the play list while it holds songs,
 * and only special users get it.
 */
public class MusicCollectTable extends BaseViewController<MusicUI> {

    private final WebImageProxyView backgroundView = findView(R.id.chat_room_bgm_player_bg);
    private final ViewPager viewPager = findView(R.id.music_main_container_viewpager);
    private int currentPage;

    public MusicCollectTable(MusicUI ui) {
        super(ui);
        List<String> titles = Arrays.asList(ui.getString(R.string.chat_room_music_play_list), ui.getString(R.string.chat_room_music_share_list));
        viewPager.setAdapter(new PageAdapter(ui.getSupportFragmentManager(), new MusicPagerAdapter(titles)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                getPresenter().getHeader().setSelectedTab(position);
                updateHeaderVisibility();
            }
        });
        getPresenter().getHeader().getRightButton().setOnClickListener(v -> showClearDialog());
        refreshBackground();
        updateHeaderVisibility();
    }

    /**
     * Clears the room's play list, as the play list screen's clear action does: a pending song is
     * paused and the history dropped, the server list is emptied, and the owner's hidden songs are
     * forgotten.
     */
    private void showClearDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_music_play_list_clear);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, (dialog, button) -> {
            if (PlaylistManager.getPendingMusic().getVolume() != 0) {
                ChatRoomRequest.pauseMusic();
                PlaylistManager.getHistoryItems().clear();
                PlaylistManager.setPendingMusic(null);
            }
            PlaylistManager.removeSongOnServer(2, 0L);
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                Dispatcher.runOnCommonThread(() -> {
                    DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).deleteByUser(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomType() == 1 ? 2 : 1);
                    DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).clearCurrentUser();
                });
            }
            MessageProxy.sendMessage(40121001);
        });
        builder.build(true).showSafely(getPresenter(), "");
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40120265, message -> refreshBackground());
        builder.add(40121039, message -> updateHeaderVisibility());
        // A share request moves to the share list.
        builder.add(40121059, message -> selectTab(1));
        return builder.getEntries();
    }

    public void selectTab(int index) {
        currentPage = index;
        viewPager.setCurrentItem(index);
        updateHeaderVisibility();
    }

    /**
     * Background id 0 shows the owner's avatar, -1 with a room title the local cover, any other
     * id the network cover.
     */
    private void refreshBackground() {
        int ownerId = ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId();
        if (ChatRoomManager2.getRoomBgId() == 0) {
            WebImageFacade.getEmptyDisplayCompanion().load(ownerId, backgroundView);
        } else if (ChatRoomManager2.getRoomBgId() == -1 && !TextUtils.isEmpty(RoomUiManager.getRoomTitle())) {
            WebImageFacade.getBitmapHelperCompanion().loadPath(RoomUiManager.getRoomTitle(), true, backgroundView);
        } else {
            WebImageFacade.getBitmapHelperCompanion().loadById(ChatRoomManager2.getRoomBgId(), true, backgroundView);
        }
    }

    private void updateHeaderVisibility() {
        boolean empty = PlaylistManager.getPlaylistItems().isEmpty() && PlaylistManager.getPendingMusic().getVolume() == 0;
        boolean allowed = ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId());
        getPresenter().getHeader().getRightButton().setVisibility(!empty && allowed && currentPage == 0 ? View.VISIBLE : View.GONE);
    }
}
