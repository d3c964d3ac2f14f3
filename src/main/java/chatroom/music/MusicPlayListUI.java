/*
 * Play-list screen of the chat room music player. It observes two PlaylistManager results. When a
 * play check comes back true, this screen is replaced by MusicSharedUI, and a music list opens the
 * quick add-to-collect dialog. Message 40120297 rebuilds the header and presenter in a single
 * room, or hands a special user over to MusicUI in other rooms. Message 40120016 closes the
 * screen. Every finish resets PlaylistManager's host-changed flag and sequence, then posts
 * 40121029.
 */
package chatroom.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.util.Pair;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.widget.QuickAddCollectDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.SingleEvent;
import common.ui.HeaderMode;
import common.ui.MessageCallback;
import common.ui.MvpActivity;
import common.ui.HandlerRegistryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放列表
 */
public class MusicPlayListUI extends MvpActivity<MusicPlayListPresenter> {


    /**
     * Special users get a right text button labelled clear that starts hidden, and other users get
     * no right button. This runs again on message 40120297 to rebuild the header.
     */
    private void initHeader() {
        if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
            getHeader().getRightButton().setText(R.string.common_clear);
            getHeader().getRightButton().setTextColor(Color.WHITE);
            getHeader().getRightButton().setVisibility(View.GONE);
        } else {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        }
        getHeader().getTitleView().setText(R.string.chat_room_music_play_list);
        getHeader().getTitleView().setTextColor(Color.WHITE);
    }

    private void onPlayCheckResult(SingleEvent e) {
        if (e == null) {
            return;
        }
        Boolean value = (Boolean) e.consume();
        if (value == null) {
            return;
        }
        // Only true switches screens. False or null leaves this screen open.
        if (value) {
            // 跳转到MusicSharedUI
            MusicSharedUI.startActivity(getContext(), 101);
            // This runs the overridden finish below, so the reset and the 40121029 post happen
            // here too.
            finish();
        }
    }

    public static void startActivity(Context context, int musicFromType) {
        Intent intent = new Intent(context, MusicPlayListUI.class);
        // REORDER_TO_FRONT brings an existing instance in the task forward instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("MUSIC_FROM_TYPE", musicFromType);
        context.startActivity(intent);

    }

    private void showCollectDialog(SingleEvent e) {
        if (e == null) {
            return;
        }

        // The list is taken out with consume(), and a null result skips the dialog.
        ArrayList musicInfoList = (ArrayList) e.consume();
        if (musicInfoList == null) {
            return;
        }

        QuickAddCollectDialog quickAddCollectDialog = QuickAddCollectDialog.newInstance(musicInfoList);
        // Uses the same "0_0" dialog tag as MusicUI.
        quickAddCollectDialog.show(getSupportFragmentManager(), "0_0");
    }


    @Override
    protected MusicPlayListPresenter providePresenter2() {
        return new MusicPlayListPresenter(MusicPlayListUI.this);
    }

    private void handleCloseMessage(Message msg) {
        finish();
    }

    //单人房时刷新列表，否则切换到MusicUI
    private void handleMusicMessage(Message msg) {
        // In a single room the screen stays and is rebuilt. In other rooms only a special user is
        // moved to MusicUI, and other users see no change.
        if (ChatRoomManager2.isSingleRoom()) {
            initHeader();
            presenter.init();
        } else {
            if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                MusicUI.startActivity(getContext(), 101);
                // The finish runs 200 ms later on the handler instead of at once.
                getHandler().postDelayed(MusicPlayListUI.this::finish, 200);
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        // The same reset as MusicSharedUI and MusicUI: host-changed set to false and sequence to
        // 0, then message 40121029, then the slide-right exit animation.
        PlaylistManager.setHostChanged(false);
        PlaylistManager.setCurrentSeq(0);
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("MUSIC_FROM_TYPE", 101);
        setContentView(R.layout.music_play_list_ui);
    }

    @Override
    protected void onInflateContentView(View content) {
        initHeader();
        super.onInflateContentView(content);
    }

    @Override
    protected void onInitData() {

        // Both observers use this activity as owner. Each handler gets a SingleEvent and unwraps
        // it with consume().
        PlaylistManager.musicOperationResult.observe(this, e -> onPlayCheckResult(e));

        PlaylistManager.musicListResult.observe(this, e -> showCollectDialog(e));
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        getHeader().getLeftButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getHeaderBackground().setBackgroundColor(getResources().getColor(R.color.full_transparent));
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
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // 40120016 closes the screen and 40120297 runs the room and user check above.
        builder.add(40120016, this::handleCloseMessage);
        builder.add(40120297, this::handleMusicMessage);
        return builder.getEntries();
    }
}
