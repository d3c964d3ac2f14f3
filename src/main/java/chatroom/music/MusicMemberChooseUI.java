/*
 * Member-side view of the room's shared music player: the current track name, the sharer's name
 * and avatar, a read-only progress bar and the room playlist. The listed message codes are
 * registered once in onInitView, and handleMessage reacts to them by closing the screen or
 * refreshing the parts they affect. State is read each time from MusicPlayerManager, MusicPlayer
 * and RoomManager rather than kept locally. The exception is the avatar's rotation angle, which is
 * saved on every animation frame so a restarted spin resumes where it stopped. Long-pressing one
 * of the user's own tracks offers deletion, and the add button or the track name opens the
 * collection picker when room rules allow.
 */
package chatroom.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import chatroom.core.image.RoomAvatarLoader;
import app.image.display.RoomBackgroundLoader;
import chatroom.core.room.RoomManager;
import chatroom.core.room.ChatRoomHelper;
import chatroom.music.adapter.MusicListAdapter;
import chatroom.music.manager.MusicPlayer;
import chatroom.music.manager.MusicPlayerManager;
import chatroom.music.model.CurrentMusicInfo;
import chatroom.music.model.RoomMusicItem;
import chatroom.util.time.TimeFormatter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.music.cache.MusicCache;
import common.config.AppSettings;
import common.ui.BaseActivity;

public class MusicMemberChooseUI extends BaseActivity implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private RecyclingImageView playerBg;
    private RecyclingImageView userAvatar;
    private View playerBackView;
    private LinearLayout playlistLayout;
    private TextView musicNameText;
    private TextView userNameText;
    private TextView timelineLeft;
    private ListView musicListView;
    private TextView addButton;
    private TextView emptyTip;
    private SeekBar timeline;

    /**
     * Null whenever the avatar is not spinning; updateRotation creates a fresh one each time.
     */
    private ObjectAnimator rotateAnimator;
    private MusicListAdapter adapter;

    /**
     * Last angle reported by onAnimationUpdate. It survives stopRotation so the next spin can
     * start from it.
     */
    private float rotation = 0;

    private ImageOptions blurOptions;
    private ImageOptions backgroundOptions;
    private ImageOptions avatarOptions;

    /**
     * Codes registered in onInitView; a code has an effect only if it is both listed here and
     * handled in the switch below.
     */
    private int[] registeredMessages = new int[]{
            40120033,
            40121003,
            40121025,
            40121026,
            40120219,
            40120215,
            40120016,
            40121038,
            40121039,
            40121040,
            40121043,
            40120265,
            40121041,
            40121042
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MusicMemberChooseUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Every branch returns false.
        switch (message.what) {
            case 40120016:
            case 40120033:
            case 40120215:
            case 40120219:
                finish();
                break;
            case 40120265:
                refreshBackground();
                break;
            case 40121003:
                updateProgress();
                break;
            case 40121025:
                // A non-zero arg1 shows the decode-failed toast instead of refreshing.
                if (message.arg1 == 0) {
                    refreshCurrentMusic();
                } else {
                    showToast(R.string.chat_room_music_decode_failed);
                }
                break;
            case 40121038:
                adapter.setItems(MusicPlayerManager.getMusicList());
                adapter.notifyDataSetChanged();
                break;
            case 40121039:
                // A non-zero arg1 first resets the timeline and rechecks rotation. In every case
                // the list is then reloaded, and name and sharer are refreshed again against the
                // new list.
                if (message.arg1 != 0) {
                    refreshCurrentMusic();
                    refreshUserInfo();
                    timeline.setProgress(0);
                    timelineLeft.setText("00:00/00:00");
                    updateRotation();
                }
                adapter.setItems(MusicPlayerManager.getMusicList());
                adapter.notifyDataSetChanged();
                refreshCurrentMusic();
                refreshUserInfo();
                break;
            case 40121040:
                refreshCurrentMusic();
                refreshUserInfo();
                updateRotation();
                adapter.notifyDataSetChanged();

                break;
            case 40121041:
            case 40121042:
                updateRotation();
                adapter.notifyDataSetChanged();
                break;
            case 40121043:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_music_member_choose_ui);
    }

    @Override
    protected void onInitView() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // The same builder is reused: it is built once with blur on, then again with blur off, so
        // the two options differ only in blur.
        builder.isBlur(true);
        builder.blurRadius(4);
        blurOptions = builder.build();

        builder.isBlur(false);
        backgroundOptions = builder.build();

        ImageOptions.Builder builder1 = new ImageOptions.Builder();
        builder1.isRounded(true);
        builder1.RoundedType(ImageOptions.RoundedType.Full);
        // The same drawable is used while loading and on failure.
        builder1.showImageOnLoading(R.drawable.chat_room_music_default_avatar_failed);
        builder1.showImageOnFail(R.drawable.chat_room_music_default_avatar_failed);
        avatarOptions = builder1.build();

        playerBg = (RecyclingImageView) findViewById(R.id.chat_room_member_player_bg);
        playerBackView = findViewById(R.id.chat_room_member_bgm_player_back);
        playlistLayout = (LinearLayout) findViewById(R.id.chat_room_btm_player_playlist_layout);
        musicNameText = (TextView) findViewById(R.id.chat_room_member_bgm_player_music_name);
        userAvatar = (RecyclingImageView) findViewById(R.id.chat_room_bgm_player_user_avatar);
        userNameText = (TextView) findViewById(R.id.chat_room_bgm_player_user_name);
        addButton = (TextView) findViewById(R.id.chat_room_member_bgm_player_add);
        timelineLeft = (TextView) findViewById(R.id.chat_room_member_bgm_player_timeline_left);
        timeline = (SeekBar) findViewById(R.id.chat_room_member_bgm_player_timeline);
        emptyTip = (TextView) findViewById(R.id.chat_room_music_list_empty_tip);

        musicListView = (ListView) findViewById(R.id.chat_room_member_music_choose_list);
        adapter = new MusicListAdapter(this, MusicPlayerManager.getMusicList());
        musicListView.setAdapter(adapter);
        musicListView.setOnItemLongClickListener(this);
        musicListView.setOnItemClickListener(this);

        playerBackView.setOnClickListener(this);
        musicNameText.setOnClickListener(this);

        // The seek bar only displays progress; it cannot be dragged.
        timeline.setEnabled(false);

        musicListView.setEmptyView(emptyTip);

        addButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Sharing must be enabled before either permission is checked. After that,
                // speakers and rooms with music permission 1 may open the picker; anyone else gets
                // a prompt dialog.
                if (MusicPlayerManager.isShareEnabled()) {
                    if (RoomManager.isSpeaker(MasterManager.getMasterId()) || RoomManager.getRoomInfo().getMusicPermission() == 1) {
                        MusicUserCollectUI.start(MusicMemberChooseUI.this, AppSettings.getMusicCollectId());
                    } else {
                        DialogUtil.showPromptDialog(getContext(), getString(R.string.common_prompt), getString(R.string.chat_room_music_speak_member_tip), getString(R.string.common_got_it));
                    }
                } else {
                    showToast(R.string.chat_room_music_share_member_tip);
                }
            }
        });

        registerMessages(registeredMessages);
    }

    @Override
    protected void onInitData() {
        // Writes the player's current state back unchanged before the refresh calls below read it.
        MusicPlayer.setPlayState(MusicPlayer.getPlayState());
        refreshBackground();
        refreshCurrentMusic();
        refreshUserInfo();
        selectPlayingItem();
        updateRotation();
        updateProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the endless spin so it stops updating this screen's view.
        stopRotation();
    }

    private void refreshCurrentMusic() {
        CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
        // A music id of 0 means no current track.
        boolean isEmptyMusic = musicInfo.getMusicId() == 0;

        // Empty playlist and no current track: show an add prompt chosen by permission and zero
        // the timeline.
        if (MusicPlayerManager.getMusicCount() == 0 && isEmptyMusic) {
            if (RoomManager.isSpeaker(MasterManager.getMasterId()) || RoomManager.getRoomInfo().getMusicPermission() == 1) {
                musicNameText.setText(getString(R.string.chat_room_music_add));
            } else {
                musicNameText.setText(getString(R.string.chat_room_music_member_add_ui_tip));
            }
            timeline.setProgress(0);
            timelineLeft.setText("00:00/00:00");
        } else {
            if (!isEmptyMusic) {
                // A locally cached file's name is preferred over the name reported with the track.
                String path = MusicCache.getMusicPath(musicInfo.getMusicId());
                if (!TextUtils.isEmpty(path)) {
                    musicNameText.setText(StorageUtil.getFileName(path));
                } else {
                    musicNameText.setText(musicInfo.getMusicName());
                }
            } else {
                // With tracks queued but none current, the first queued track's name is shown.
                if (!adapter.isEmpty()) {
                    String path = MusicCache.getMusicPath(((RoomMusicItem) adapter.getItem(0)).getMusicId());
                    if (!TextUtils.isEmpty(path)) {
                        musicNameText.setText(StorageUtil.getFileName(path));
                    } else {
                        musicNameText.setText(((RoomMusicItem) adapter.getItem(0)).getMusicName());
                    }
                }
                timelineLeft.setText("00:00/00:00");
            }
        }
    }

    private void updateProgress() {
        int duration = MusicPlayer.getDuration();
        int pos = MusicPlayer.getPosition();
        // A duration of 0 is guarded so the division below cannot divide by zero.
        if (duration != 0) {
            String cur = TimeFormatter.format(pos);
            String all = TimeFormatter.format(duration);
            timelineLeft.setText(cur + "/" + all);
            // Integer percent: for example, position 45 of duration 180 gives 4500 / 180 = 25.
            timeline.setProgress(pos * 100 / duration);
        } else {
            timelineLeft.setText("00:00/00:00");
            timeline.setProgress(0);
        }
    }

    private void selectPlayingItem() {
        CurrentMusicInfo currentMusicInfo = MusicPlayerManager.getCurrentMusic();
        if (currentMusicInfo.getMusicId() != 0) {
            // The loop does not stop at a match, so if an id appears twice the last matching row
            // is the one scrolled to.
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (((RoomMusicItem) adapter.getItems().get(i)).getMusicId() == currentMusicInfo.getMusicId()) {
                    musicListView.setSelection(i);
                }
            }
        }
    }

    private void refreshUserInfo() {
        CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
        // The current track's sharer is shown. When that lookup returns 0, the first queued
        // track's sharer is used; with no current track either, a fixed placeholder name and the
        // avatar for user 0 are shown.
        if (musicInfo.getMusicId() != 0) {
            int userId = MusicPlayerManager.getSharerId(musicInfo.getMusicId());
            if (userId != 0) {
                ChatRoomHelper.bindUserName(userId, userNameText);
                AvatarLoader.loadAvatar(userId, userAvatar, avatarOptions);
            } else if (adapter.getItem(0) != null){
                userId = MusicPlayerManager.getSharerId(((RoomMusicItem) adapter.getItem(0)).getMusicId());
                ChatRoomHelper.bindUserName(userId, userNameText);
                AvatarLoader.loadAvatar(userId, userAvatar, avatarOptions);
            }
        } else if (!adapter.isEmpty()) {
                int userId = MusicPlayerManager.getSharerId(((RoomMusicItem) adapter.getItem(0)).getMusicId());
                ChatRoomHelper.bindUserName(userId, userNameText);
                AvatarLoader.loadAvatar(userId, userAvatar, avatarOptions);
        } else {
            userNameText.setText("未知");
            AvatarLoader.loadAvatar(0, userAvatar, avatarOptions);
        }
    }

    private void updateRotation() {
        // Spins only while a track is current and playing.
        if (MusicPlayerManager.getCurrentMusic().getMusicId() == 0 || !MusicPlayerManager.isPlaying()) {
            stopRotation();
        } else {
            boolean isRotating = rotateAnimator != null && rotateAnimator.isRunning();
            // Starts a new animator only when none is running, so repeated calls do not restart
            // the spin. For example, stopped at 90 it animates from -270 to 90, which begins at
            // the same visible angle.
            if (!isRotating) {
                // Continue from the last angle so the avatar does not jump back.
                rotateAnimator = ObjectAnimator.ofFloat(userAvatar, View.ROTATION, rotation - 360f, rotation);
                // 30000 ms per full turn, repeated without end at constant speed.
                rotateAnimator.setDuration(30000);
                rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                // Each frame reports its angle to onAnimationUpdate, which stores it in rotation.
                rotateAnimator.addUpdateListener(this);
                rotateAnimator.start();
            }
        }
    }

    private void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            userAvatar.clearAnimation();
            // Dropping the reference lets updateRotation's running check create a new animator
            // next time.
            rotateAnimator = null;
        }
    }

    private void refreshBackground() {
        int id = RoomManager.getRoomInfo().getOwnerId();
        // With no room background set, the room owner's avatar is shown blurred; otherwise the
        // chosen background is shown unblurred.
        if (RoomManager.getBackgroundId() == 0) {
            RoomAvatarLoader.loadAvatar(id, playerBg, blurOptions);
        } else {
            RoomBackgroundLoader.loadBackground(RoomManager.getBackgroundId(), playerBg, backgroundOptions);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final RoomMusicItem item = (RoomMusicItem) (parent.getAdapter().getItem(position));
        boolean result = false;
        // Only tracks whose user id equals the current user's id get the one-entry delete menu.
        // Returning true consumes the long press; for other users' tracks it returns false.
        if (item != null && item.getUserId() == MasterManager.getMasterId()) {
            String[] menuList = new String[]{getContext().getString(R.string.common_delete)};
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
            builder.setTitle(getString(R.string.common_prompt));
            builder.setItems(menuList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // The first and only menu entry removes this track through operation
                            // code 1.
                            MusicPlayerManager.operateMusic(1, item.getMusicId());
                            break;
                        default:
                            break;
                    }
                }
            });
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_member_bgm_player_back:
                finish();
                break;
            case R.id.chat_room_member_bgm_player_music_name:
                // Unlike the add button, music permission 1 opens the picker here even when
                // sharing is disabled. Other clicks do nothing.
                if ((RoomManager.isSpeaker(MasterManager.getMasterId()) && MusicPlayerManager.isShareEnabled()) || RoomManager.getRoomInfo().getMusicPermission() == 1) {
                    MusicUserCollectUI.start(this, AppSettings.getMusicCollectId());
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Every close path, including the message-driven ones, sends code 40121029 and slides the
        // screen out to the right.
        super.finish();
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Kept so a restarted spin begins at this angle.
        rotation = (float) animation.getAnimatedValue();
    }
}
