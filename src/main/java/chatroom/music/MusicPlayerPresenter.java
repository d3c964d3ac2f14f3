/*
 * Base presenter for the chat room music player panel. It binds the timeline, time labels, source
 * avatar and name, share icon, and a song list built from PlaylistManager's items. The constructor
 * wires the listeners once. Each protected update method reads PlaylistManager and MusicPlayer
 * afresh when called, so calling it redraws from current state. The avatar spin stores its angle
 * in rotationAngle on every frame, so a new spin resumes at the same angle. A special user's drag
 * on the timeline is sent to the server only when it lands more than 5 percent away from playback.
 */
package chatroom.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.FileUtil;
import app.help.TimeFormatUtil;
import app.image.WebImageFacade;
import app.request.ChatRoomRequest;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;
import chatroom.music.adapter.ChoosePlayMusicAdapter;
import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.MusicRecord;
import chatroom.music.share.PlayerStatus;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.music.local.SongNameCache;
import common.ui.BaseViewController;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

public abstract class MusicPlayerPresenter extends BaseViewController<MusicChooseFragment> implements ValueAnimator.AnimatorUpdateListener, ChoosePlayMusicAdapter.OnItemClickListener {

    /**
     * Built in the constructor from PlaylistManager.getAllItems(); the text and scroll methods
     * read its items.
     */
    protected ChoosePlayMusicAdapter musicAdapter;

    /**
     * These lookups run during field initialization, after super(presenter) returns and before the
     * constructor body uses the views.
     */
    protected TextView currentTimeView = findView(R.id.current_play_time);
    protected TextView totalTimeView = findView(R.id.total_play_time);
    protected WebImageProxyView avatarView = findView(R.id.chat_room_bgm_player_user_avatar);
    protected SeekBar timelineSeekBar = findView(R.id.chat_room_bgm_player_timeline);
    protected ProgressBar waitingProgressBar = findView(R.id.chat_room_play_music_waiting_dialog_progressbar);
    protected TextView musicNameView = findView(R.id.chat_room_bgm_player_music_name);
    protected TextView userNameView = findView(R.id.chat_room_bgm_player_user_name);
    protected TextView playlistView = findView(R.id.chat_room_btm_player_playlist);
    protected RecyclerView musicListView = findView(R.id.chat_room_music_choose_list);
    protected TextView accompanyPercentView = findView(R.id.chat_room_bgm_player_accompany_percent);
    protected ImageView shareIconView = findView(R.id.chat_room_bgm_player_share_icon);
    protected TextView emptyTipView = findView(R.id.chat_room_music_list_empty_tip);
    protected SeekBar accompanySeekBar = findView(R.id.chat_room_bgm_player_accompany_seekbar);
    protected ImageView playOrderView = findView(R.id.chat_room_bgm_player_play_order);
    protected Button playButton = findView(R.id.chat_room_bgm_player_play);
    protected Button nextButton = findView(R.id.chat_room_bgm_player_next);
    protected ImageView accompanyClickView = findView(R.id.chat_room_bgm_player_accompany_click);
    protected RelativeLayout accompanyLayout = findView(R.id.chat_room_bgm_player_accompany_layout);
    protected View musicLayerView = findView(R.id.chat_room_music_layer);

    /**
     * The last percentage sent by a seek, starting at 0; updateProgress compares the reported
     * progress against it.
     */
    protected  int seekProgress;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Angle in degrees from the last animation frame; startRotation builds its next spin around
     * it.
     */
    protected  float rotationAngle = 0;

    /**
     * Null until startRotation creates it and set back to null by stopRotation.
     */
    protected ObjectAnimator rotationAnimator;

    /**
     * Set from getDuration() in updateSourceInfo; 0 means the avatar click opens nothing.
     */
    private int playerUserId;

    protected  LinearLayoutManager layoutManager;


    public MusicPlayerPresenter(MusicChooseFragment presenter) {
        super(presenter);
        //播放进度条初始化

        if (PlaylistManager.getCurrentMusic().getVolume() == MasterManager.getMasterId()) {
            // Enabled at start only when the current music's getVolume() equals the master id.
            // updateProgress later decides this by special-user status instead.
            timelineSeekBar.setEnabled(true);
        } else {
            timelineSeekBar.setEnabled(false);
        }
        timelineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                    int duration = MusicPlayer.getPlayDuration();
                    // Returning on zero or negative duration also keeps the division below from
                    // dividing by zero.
                    if (duration <= 0) return;
                    // Integer percent of playback. For example, playIndex 90 with duration 300
                    // gives 30; a drop at 36 differs by 6 and seeks, while a drop at 34 does not.
                    int currentPlayLocation = MusicPlayer.getPlayIndex() * 100 / duration;
                    if (seekBar.getProgress() - currentPlayLocation > 5 || seekBar.getProgress() - currentPlayLocation < -5) {
                        seekProgress = seekBar.getProgress();
                        // The same percent is stored so updateProgress can compare the coming
                        // progress reports against it.
                        ChatRoomRequest.seekMusic(seekBar.getProgress());
                    }
                }
            }
        });

        //初始化音乐列表
        musicAdapter = new ChoosePlayMusicAdapter(PlaylistManager.getAllItems(), getPresenter().getContext(), emptyTipView);
        // This class handles taps itself through onItemClick.
        musicAdapter.setOnItemClickListener(this);

        // Kept in a field so scrollToItem can scroll with an offset.
        layoutManager = new LinearLayoutManager(getAppContext());
        musicListView.setLayoutManager(layoutManager);
        musicListView.setAdapter(musicAdapter);
        ViewHelper.disableOverScrollMode(musicListView);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //只响应一次滚动，随即移除滚动监听器
                musicListView.removeOnScrollListener(scrollListener);
                layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastCompletelyVisibleItemPosition();
            }
        };

        avatarView.setOnClickListener(v -> {
            // Stays 0 until updateSourceInfo sets a non-zero user id.
            if (playerUserId != 0) {
                FriendHomeUI.openFriendHome(getAppContext(), playerUserId, 0, 4);
            }
        });
    }

    private void scrollToItem(int position) {
        if (layoutManager != null) {
            // The item's top is placed half the list height down. Before layout the height is 0,
            // so the item lands at the top.
            final int ListHeight = musicListView.getHeight();
            layoutManager.scrollToPositionWithOffset(position, ListHeight / 2);
        }
    }

    protected void stopRotation() {
        // An animator that exists but is not running is left in place. rotationAngle keeps its
        // value for the next start.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            avatarView.clearAnimation();
            rotationAnimator = null;
        }
    }

    protected void updateMusicText() {
        PlayerStatus playerStatus = PlaylistManager.getPlayingMusic();
        // A position of 0 is treated as no song id throughout this class.
        boolean isDefaultId = playerStatus.getPosition() == 0;
        // Song text is shown when the playlist is non-empty or there is an id. The add prompt
        // appears only when both are missing.
        if (PlaylistManager.getPlaylistSize() != 0 || !isDefaultId) {
            //根据id从映射表中获取对应的歌曲信息
            //初始化当前时间和最大时间
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
            // With an id, the cached name is used if there is one; otherwise the status title is
            // shown.
            if (!isDefaultId) {
                String musicName = SongNameCache.getName(playerStatus.getPosition());
                if (!TextUtils.isEmpty(musicName)) {
                    musicNameView.setText(FileUtil.formatFileName(musicName));
                } else {
                    // 无法获取，直接显示标题
                    musicNameView.setText(playerStatus.getTitle());
                }
            } else {
                // Without an id, the music id of the last-played path is tried first, then the
                // first list item's cached name, then that item's own name. An empty adapter
                // leaves the name unchanged.
                if (!musicAdapter.isEmpty()) {
                    String musicName = SongNameCache.getName(PlaylistManager.getMusicId(UserSettings.getChatRoomMusicLastPlayMusicPath()));
                    if (!TextUtils.isEmpty(musicName)) {
                        musicNameView.setText(FileUtil.formatFileName(musicName));
                    } else {
                        musicName = SongNameCache.getName(musicAdapter.getItem(0).getMusicId());
                        if (!TextUtils.isEmpty(musicName)) {
                            musicNameView.setText(MusicUtils.stripMusicTag(FileUtil.formatFileName(musicName)));
                        } else {
                            // 无法获取，直接显示歌曲名
                            musicNameView.setText(musicAdapter.getItem(0).getMusicName());
                        }
                    }
                }
            }
        } else { //无id且播放列表为空
            // Users on the mic and other users get different prompts.
            if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
                musicNameView.setText(getPresenter().getText(R.string.chat_room_music_add));
            } else {
                musicNameView.setText(getPresenter().getText(R.string.chat_room_music_member_add_ui_tip));
            }
            // Shows the placeholder avatar and clears progress when there is nothing to play.
            WebImageFacade.getImageDisplayHelperFromCompanion().load(R.drawable.room_music_null_avatar, avatarView);
            timelineSeekBar.setProgress(0);
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
        }
    }

    protected void scrollToPlayingItem() {
        PlayerStatus playerStatus = PlaylistManager.getPlayingMusic();
        boolean isDefaultId = playerStatus.getPosition() == 0;
        //播放列表中正在播放的歌曲
        if (!isDefaultId) {
            // The loop does not stop at a match, so with duplicate ids the last match sets the
            // final scroll.
            for (int i = 0; i < musicAdapter.getItems().size(); i++) {
                if (((MusicRecord) musicAdapter.getItems().get(i)).getMusicId() == playerStatus.getPosition()) {
                    scrollToItem(i);
                }
            }
        }

        //本地文件播放位置
        else {
            for (int i = 0; i < musicAdapter.getItems().size(); i++) {
                // The last-played path's music id is looked up again on every pass of the loop.
                if (((MusicRecord) musicAdapter.getItems().get(i)).getMusicId() == PlaylistManager.getMusicId(UserSettings.getChatRoomMusicLastPlayMusicPath())) {
                    scrollToItem(i);
                }
            }

        }
    }
    protected void updateShareIcon() {
        // When sharing is allowed, any shake is cleared and the "on" icon is shown; otherwise the
        // icon shakes.
        if (PlaylistManager.isShareAllowed()) {
            //准备分享
            shareIconView.clearAnimation();
            shareIconView.setImageResource(R.drawable.icon_chat_room_bgm_share_on);
        } else {
            //等待分享
            shareIconView.setImageResource(R.drawable.icon_chat_room_bgm_share_off);
            // Moves 5 pixels along x. CycleInterpolator(2) gives two swings per 200 ms run, and
            // setRepeatCount(6) makes seven runs, about 1.4 s in total.
            TranslateAnimation animation = new TranslateAnimation(0, 5, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            animation.setInterpolator(new CycleInterpolator(2));
            animation.setRepeatCount(6);
            shareIconView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override

                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // onAnimationEnd fires once after the last repeat, so this message is sent
                    // about 2 s after the shake ends.
                    getMessageHandler().sendEmptyMessageDelayed(40121047, 2000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    protected void updateProgress() {
        int duration = MusicPlayer.getPlayDuration();
        int currentPlayLocation = MusicPlayer.getPlayIndex();
        // A zero duration resets the labels and disables the timeline.
        if (duration != 0) {
            String current = TimeFormatUtil.formatMinuteSecond(currentPlayLocation);
            String total = TimeFormatUtil.formatMinuteSecond(duration);
            // For example, playIndex 45 with duration 180 gives progress 25; integer division
            // truncates.
            int progress = currentPlayLocation * 100 / duration;
            if (progress > seekProgress - 5 || progress < seekProgress + 5) {
                waitingProgressBar.setVisibility(View.GONE);
            }
            boolean isDefaultId = PlaylistManager.getPlayingMusic().getPosition() == 0;

            // Same condition as updateMusicText: real times are shown only when there is a
            // playlist or a song id.
            if (PlaylistManager.getPlaylistSize() != 0 || !isDefaultId) {
                currentTimeView.setText("" + current);
                totalTimeView.setText("" + total);
                timelineSeekBar.setProgress(progress);
            } else {
                timelineSeekBar.setProgress(0);
                currentTimeView.setText("00:00");
                totalTimeView.setText("00:00");
            }

            // Only special users can seek, and only when something is there to play; everyone else
            // gets a disabled timeline.
            if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                if (PlaylistManager.getPlaylistSize() != 0 || !isDefaultId) {
                    timelineSeekBar.setEnabled(true);
                } else {
                    timelineSeekBar.setEnabled(false);
                }
            } else {
                timelineSeekBar.setEnabled(false);
            }

        } else {
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
            timelineSeekBar.setProgress(0);
            timelineSeekBar.setEnabled(false);
        }


    }

    protected void updateSourceInfo() {
        PlayerStatus musicRecord = PlaylistManager.getCurrentMusic();
        // A pending music with non-zero getVolume() takes the place of the current one and shows
        // the source label.
        if (PlaylistManager.getPendingMusic().getVolume() != 0) {
            musicRecord = PlaylistManager.getPendingMusic();
            findView(R.id.music_come_from).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.music_come_from).setVisibility(View.GONE);
        }
        // getDuration() serves as the user id for the avatar, the name, and the avatar click. A
        // value of 0 shows the fixed unknown-user text.
        playerUserId = musicRecord.getDuration();
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(musicRecord.getDuration(), avatarView);
        if (musicRecord.getDuration() == 0) {
            userNameView.setText("未知");
        } else {
            ChatRoomHelper.bindUserName(musicRecord.getDuration(), userNameView);
        }

    }

    protected void startRotation() {
        //从当前角度起旋转一整圈
        if (PlaylistManager.getPlayingMusic().getPosition() != 0 && PlaylistManager.isPendingSync()) {
            // Repeated calls leave a spin that is already running alone.
            if (rotationAnimator == null || !rotationAnimator.isRunning()) {
                // This animates from rotationAngle - 360 to rotationAngle. If the last spin
                // stopped at 90, the new one runs from -270 to 90, which starts at the same
                // on-screen angle.
                rotationAnimator = ObjectAnimator.ofFloat(avatarView, View.ROTATION, rotationAngle - 360, rotationAngle);
                //设置动画
                rotationAnimator.setDuration(30000);// 控制时间
                rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                //设置无限循环
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                //动画实时监听
                rotationAnimator.addUpdateListener(this);
                //开始动画
                rotationAnimator.start();
            }
        } else {
            stopRotation();
        }
    }

    /*记录当前旋转角度*/
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Called on every frame, so stopRotation leaves the last angle here.
        rotationAngle = (float) animation.getAnimatedValue();
    }

    /**
     * Registered as the adapter's listener in the constructor, but a tap does nothing in this
     * class.
     */
    @Override
    public void onItemClick(MusicRecord music, int position, View v) {

    }
}
