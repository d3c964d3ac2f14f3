/*
 * Tabbed music screen with a play-list tab and a share-list tab, driven by the MusicCollectTable
 * presenter through selectTab. The header is built in onInflateContentView, and onInitView selects
 * tab 0 in the presenter to match the header's first selection. Message 40120297 sends a user who
 * is no longer special to MusicPlayListUI, the reverse of the hand-off done there. A result with
 * the quick-to-collect action opens the add-to-collect dialog. Every finish does the same
 * PlaylistManager reset and 40121029 post as the other music screens.
 */
package chatroom.music;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.util.Pair;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.widget.QuickAddCollectDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.HeaderMode;
import common.ui.MessageCallback;
import common.ui.MvpActivity;
import common.ui.HandlerRegistryBuilder;

import java.util.List;

/**
 * 音乐播放UI。包含播放列表和分享列表两个标签页
 */
public class MusicUI extends MvpActivity<MusicCollectTable> {




    private void handleCloseMessage(Message msg) {
        finish();
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward. MusicPlayListUI opens this screen with
     * from type 101.
     */
    public static void startActivity(Context context, int fromType) {
        Intent intent = new Intent(context, MusicUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("MUSIC_FROM_TYPE", fromType);
        context.startActivity(intent);
    }

    //不再是特殊用户时，关闭本界面进入MusicPlayListUI
    private void handleMusicMessage(Message msg) {
        // A special user stays. Other users are moved to MusicPlayListUI with from type 102, and
        // this screen finishes 200 ms later.
        if (!ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
            MusicPlayListUI.startActivity(getContext(), 102);
            getHandler().postDelayed(MusicUI.this::finish, 200);
        }
    }

    @Override
    protected MusicCollectTable providePresenter2() {
        // The presenter receives every tab change through selectTab.
        return new MusicCollectTable(MusicUI.this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        builder.add(40120016, this::handleCloseMessage);
        builder.add(40120297, this::handleMusicMessage);
        return builder.getEntries();
    }

    @Override
    public void finish() {
        super.finish();
        // The same reset as the other music screens: host-changed set to false and sequence to 0,
        // then 40121029 and the slide-right exit animation.
        PlaylistManager.setHostChanged(false);
        PlaylistManager.setCurrentSeq(0);
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is logged and ignored.
        if (data == null) {
            LogUtil.info("devtag", "onActivityResult data = null");
            return;
        }
        // Only the quick-to-collect action is handled, and any other action is ignored.
        if ("music_play_list_quick_to_collect".equals(data.getAction())) {
            // The list comes from the extra_music_list parcelable extra and uses the same "0_0"
            // dialog tag as MusicPlayListUI.
            QuickAddCollectDialog quickAddCollectDialog = QuickAddCollectDialog.newInstance(data.getParcelableArrayListExtra("extra_music_list"));
            quickAddCollectDialog.show(getSupportFragmentManager(), "0_0");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("MUSIC_FROM_TYPE", 101);
        setContentView(R.layout.music_main_ui);
    }

    @Override
    protected void onInflateContentView(View content) {
        // On API 23 and up the header's padding is cleared. Older versions call
        // setStatusBarLowVersion instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View header = findViewById(R.id.v5_common_header);
            if (header != null) {
                header.setPadding(0, 0, 0, 0);
            }

        } else {
            setStatusBarLowVersion();
        }
        initTabHeader();


        super.onInflateContentView(content);
    }

    private void initTabHeader() {
        // No header left button is used, because back and search are wired to btnBack and
        // btnSearchMusic in the layout.
        initHeader(HeaderMode.NONE, HeaderMode.TAB, HeaderMode.TEXT);
        getHeader().getRightButton().setText(R.string.common_clear);
        getHeader().getRightButton().setTextColor(Color.WHITE);
        // The clear button exists but starts hidden.
        getHeader().getRightButton().setVisibility(View.GONE);
        ColorStateList tabTitleColor = ViewHelper.getColorStateList(getResources(), R.color.room_header_tab_text_color_selector);
        // Tab order matters: index 0 is the play list and 1 is the share list, and these are the
        // indexes passed to selectTab.
        initHeaderTab(new String[]{getString(R.string.chat_room_music_play_list), getString(R.string.chat_room_music_share_list)},
                tabTitleColor, R.drawable.music_indicator_item_title_sel);
        getHeader().setSelectedTab(0);
        $(R.id.btnBack).setOnClickListener(this::onBackClick);
        // Search opens MusicSearchUI and leaves this screen open.
        $(R.id.btnSearchMusic).setOnClickListener(this::onSearchClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        MusicSearchUI.startActivity(getContext());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        getHeader().getLeftButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getHeaderBackground().setBackgroundColor(getResources().getColor(R.color.full_transparent));
        // The presenter starts on tab 0 to match setSelectedTab(0) in initTabHeader.
        presenter.selectTab(0);
    }

    @Override
    protected void onPreInitView() {
        // The volume keys control the music stream in a single room and the voice-call stream
        // otherwise.
        if (ChatRoomManager2.isSingleRoom()) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
    }

    @Override
    public void onHeaderTabClick(int index) {
        // Both the header and the presenter get the clicked index, so the highlighted tab and the
        // shown content stay in step.
        getHeader().setSelectedTab(index);
        presenter.selectTab(index);
    }

}
