/*
 * Shared-list screen of the chat room music player, which MusicPlayListUI opens with from type 101
 * when its play check returns true. Message 40120297 rebuilds the header and reruns
 * presenter.init(), and 40120016 closes the screen. Like the other music screens, finishing resets
 * PlaylistManager's host-changed flag and sequence, posts 40121029 and slides out to the right.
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

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderMode;
import common.ui.MessageCallback;
import common.ui.MvpActivity;
import common.ui.HandlerRegistryBuilder;

import java.util.List;

public class MusicSharedUI extends MvpActivity<MusicSharedPresenter> {
    private void handleCloseMessage(Message msg) {
        finish();
    }

    /**
     * REORDER_TO_FRONT reuses an instance already in the task instead of stacking another one.
     */
    public static void startActivity(Context context, int musicFromType) {
        Intent intent = new Intent(context, MusicSharedUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("MUSIC_FROM_TYPE", musicFromType);
        context.startActivity(intent);
    }

    @Override
    protected MusicSharedPresenter providePresenter2() {
        return new MusicSharedPresenter(MusicSharedUI.this);
    }

    /**
     * Unlike MusicPlayListUI, this refresh runs in every room type and for every user.
     */
    private void handleRefreshMessage(Message msg) {
        refreshHeader();
        presenter.init();
    }

    private void refreshHeader() {

        // The header has no right button, and the title is set again on each refresh.
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);


        getHeader().getTitleView().setText(R.string.chat_room_music_share_list);
        getHeader().getTitleView().setTextColor(Color.WHITE);
    }

    @Override
    public void finish() {
        // super.finish() runs first, and the resets and message still follow in the same call.
        super.finish();
        PlaylistManager.setHostChanged(false);
        PlaylistManager.setCurrentSeq(0);
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        builder.add(40120016, this::handleCloseMessage);
        // 40120297 refreshes the screen here, where MusicPlayListUI and MusicUI may switch screens
        // instead.
        builder.add(40120297, this::handleRefreshMessage);
        return builder.getEntries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("MUSIC_FROM_TYPE", 101);
        setContentView(R.layout.music_shared_ui);
    }

    @Override
    protected void onInflateContentView(View content) {
        refreshHeader();
        super.onInflateContentView(content);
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
}
