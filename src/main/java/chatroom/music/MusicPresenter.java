/*
 * Hosts the music screen: a ViewPager holding the player page and, for users with music
 * permission, the share page, over the room background. Permitted users also get a header button
 * that clears the playlist after a confirmation dialog. currentPage tracks the selected page, and
 * together with the local and share music it decides whether that button is shown. Registered
 * messages reload the background, refresh the button or jump to the share page.
 */
package chatroom.music;

import android.app.Activity;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import app.request.ChatRoomRequest;

import database.MusicDataModel;

import database.table.music.MusicPlaylistTable;

import chatroom.core.image.RoomAvatarLoader;
import app.image.display.RoomBackgroundLoader;
import chatroom.core.room.ChatRoomManager2;
import chatroom.music.manager.MusicManager;
import chatroom.music.model.MusicTrack;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.BaseFragmentPageAdapter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.widget.dialog.YWAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MusicPresenter extends Presenter<MusicUI> {

    private int currentPage;
    private final ViewPager viewPager;
    private final RecyclingImageView backgroundImage;
    private final ImageOptions blurImageOptions;
    private final ImageOptions plainImageOptions;

    public MusicPresenter(MusicUI ui) {
        super(ui);
        // One builder produces both option sets: first with blur at radius 4, then with blur
        // turned off for plain backgrounds.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isBlur(true); //背景默认采用高斯模糊
        builder.blurRadius(4);
        blurImageOptions = builder.build();
        builder.isBlur(false);
        plainImageOptions = builder.build();
        // The views are looked up before init, because init uses them.
        viewPager = (ViewPager) findView(R.id.music_main_container_viewpager);
        backgroundImage = (RecyclingImageView) findView(R.id.chat_room_bgm_player_bg);
        init();
    }

    public void init() {
        loadBackground();
        setupViewPager();
        updateHeaderVisibility();

        if (ChatRoomManager2.hasMusicPermission(MasterManager.getMasterId())) {
            getHeader2().getRightButton().setOnClickListener(view -> {
                YWAlertDialog.AlertBuilder builder = new YWAlertDialog.AlertBuilder();
                builder.setTitle(R.string.common_prompt);
                builder.setMessage(R.string.chat_room_music_play_list_clear);
                builder.setNegativeButton(R.string.common_cancel, null);
                builder.setPositiveButton(R.string.common_ok, (view1, checked) -> {
                    // When share music is current, it is paused and the sharing list and current
                    // track are cleared before the playlist itself is cleared.
                    if (MusicManager.getCurrentShareMusic().getShareMusicId() != 0) {
                        ChatRoomRequest.pauseMusic();
                        MusicManager.getSharingMusicList().clear();
                        MusicManager.setCurrentTrack((MusicTrack) null);
                    }
                    MusicManager.modifyPlayList(2, 0L);
                    // Only the room owner's saved list is deleted from the database, on the common
                    // thread. It is list 2 in rooms of type 1 and list 1 otherwise.
                    if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        Dispatcher.runOnCommonThread(() -> {
                            DatabaseManager.getDataTable(MusicDataModel.class, MusicPlaylistTable.class)
                                    .deleteList(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1);
                        });
                    }
                    // Sends 40121001, which the player page handles by redrawing its controls,
                    // order icon and track name.
                    MessageProxy.sendMessage(40121001);
                });
                builder.setCancelable(true).show((Activity) getContainer(), "");
            });
        }
    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        List<BaseFragment> pageList = new ArrayList<>();
        // The player is always page 0. The share page is added as page 1 only when the user has
        // music permission.
        pageList.add(MusicPlayFragment.newInstance());

        if (ChatRoomManager2.hasMusicPermission(MasterManager.getMasterId())) {
            pageList.add(MusicShareFragment.newInstance());
        }

        BaseFragmentPageAdapter baseFragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), pageList);
        viewPager.setAdapter(baseFragmentPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected page and syncs both the header tab and the clear button with
                // it.
                currentPage = position;
                getHeader2().setSelectedTab(position);
                updateHeaderVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Seeds currentPage from the pager, because onPageSelected fires only on later changes.
        currentPage = viewPager.getCurrentItem();
    }

    /**
     * 加载背景
     */
    private void loadBackground() {
        int roomId = ChatRoomManager2.getCurrentRoom().getRoomId();
        // Background type 0 loads the room avatar with blur. Any other type loads that background
        // without blur.
        if (ChatRoomManager2.getBackgroundType() == 0) {
            RoomAvatarLoader.loadAvatar(roomId, backgroundImage, blurImageOptions);
        } else {
            RoomBackgroundLoader.loadBackground(ChatRoomManager2.getBackgroundType(), backgroundImage, plainImageOptions);
        }
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages(MessageHandlerBuilder builder) {
        return builder
                .register(40120265, msg -> loadBackground())
                .register(40121039, msg -> updateHeaderVisibility())
                .register(40121059, msg -> viewPager.setCurrentItem(1))
                .build();
    }

    private void updateHeaderVisibility() {
        // The button is hidden when there is neither local nor share music, or when any page other
        // than 0 is shown. For example, on page 1 with songs in the list it stays hidden.
        if ((MusicManager.getLocalMusicList().size() == 0 && MusicManager.getCurrentShareMusic().getShareMusicId() == 0) || currentPage != 0) {
            getContainer().getHeader().getRightButton().setVisibility(View.GONE);
        } else {
            getContainer().getHeader().getRightButton().setVisibility(View.VISIBLE);
        }
    }

    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }
}
