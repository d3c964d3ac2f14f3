/*
 * Holds the parts of the music-request screen that are shared: it binds the player widgets and the
 * request list once in its constructor. Its update methods redraw from MusicManager and
 * MusicPlaybackState: play time and seek bar, share icon, song name, the "from" avatar and name,
 * list scroll position, and avatar rotation. The timeline seek bar sends a seek request only on
 * release by a user allowed to control music, and only when the drop point is more than 5 percent
 * from the live position. The rotation angle stays in a field between animator runs, so the avatar
 * turns on from where it stopped. Item click handlers do nothing, and long clicks are reported as
 * unhandled.
 */
package chatroom.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import app.request.ChatRoomRequest;

import chatroom.common.util.TimeFormatUtil;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.music.adapter.MusicAdapter;
import chatroom.music.manager.MusicManager;
import chatroom.music.manager.MusicPlaybackState;
import chatroom.music.model.MusicTrack;
import chatroom.music.model.MusicTrackInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.config.AppSettings;
import common.music.cache.MusicCollectCache;
import common.ui.Presenter;

/**
 * 点歌界面通用部分的抽取
 */

public class MusicPlayBasePresenter extends Presenter<MusicPlayFragment> implements ValueAnimator.AnimatorUpdateListener
        , MusicAdapter.OnMusicItemListener {
    //滚动歌唱时长
    protected final static int ROTATE_DURATION = 30000;

    //界面UI资源
    protected TextView currentTimeView;
    protected TextView totalTimeView;
    protected RecyclingImageView avatarView;
    protected SeekBar timelineSeekBar;
    protected ProgressBar waitingProgressBar;
    protected TextView musicNameView;
    protected TextView userNameView;
    protected TextView playlistView;
    protected RecyclerView chooseList; //点歌列表
    protected TextView accompanyPercentView;
    protected ImageView shareIcon;
    protected TextView emptyTipView;
    protected SeekBar accompanySeekBar;
    protected ImageView playOrderIcon;
    protected Button playButton;
    protected Button nextButton;
    protected ImageView accompanyClickIcon;
    protected RelativeLayout accompanyLayout;
    protected View layerView;

    protected MusicAdapter adapter; //点歌列表 adapter
    protected LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    protected ImageOptions imageOptions; //头像图片加载配置
    protected float rotation = 0f; //歌唱中旋转角度
    protected ObjectAnimator rotateAnimator;//歌唱旋转动画;
    /**
     * Percent (0 to 100) last sent as a seek target; updatePlayTime compares the live percent
     * against it.
     */
    protected int lastSeekProgress;

    public MusicPlayBasePresenter(MusicPlayFragment containerUI) {
        super(containerUI);

        // Avatars are drawn fully rounded, with the same fallback drawable while loading and on
        // failure.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        builder.showImageOnLoading(R.drawable.chat_room_music_default_avatar_failed);
        builder.showImageOnFail(R.drawable.chat_room_music_default_avatar_failed);
        imageOptions = builder.build();

        currentTimeView = findView(R.id.current_play_time);
        totalTimeView = findView(R.id.total_play_time);
        avatarView = findView(R.id.chat_room_bgm_player_user_avatar);
        timelineSeekBar = findView(R.id.chat_room_bgm_player_timeline);
        waitingProgressBar = findView(R.id.chat_room_play_music_waiting_dialog_progressbar);
        musicNameView = findView(R.id.chat_room_bgm_player_music_name);
        userNameView = findView(R.id.chat_room_bgm_player_user_name);
        playlistView = findView(R.id.chat_room_btm_player_playlist);
        chooseList = findView(R.id.chat_room_music_choose_list);
        accompanyPercentView = findView(R.id.chat_room_bgm_player_accompany_percent);
        shareIcon = findView(R.id.chat_room_bgm_player_share_icon);
        emptyTipView = findView(R.id.chat_room_music_list_empty_tip);
        accompanySeekBar = findView(R.id.chat_room_bgm_player_accompany_seekbar);
        playOrderIcon = findView(R.id.chat_room_bgm_player_play_order);
        playButton = findView(R.id.chat_room_bgm_player_play);
        nextButton = findView(R.id.chat_room_bgm_player_next);
        accompanyClickIcon = findView(R.id.chat_room_bgm_player_accompany_click);
        accompanyLayout = findView(R.id.chat_room_bgm_player_accompany_layout);
        layerView = findView(R.id.chat_room_music_layer);

        // At creation the bar is enabled only if the current player is this user. After that,
        // updatePlayTime sets it from canControlMusic on each update.
        if(MusicManager.getPlayerInfo().getPlayerId() == MasterManager.getMasterId()){
            timelineSeekBar.setEnabled(true);
        }else{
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
                if(ChatRoomManager2.canControlMusic(MasterManager.getMasterId())){
                    int duration = MusicPlaybackState.getDuration();
                    // Returning on a zero or negative duration keeps the percent below from
                    // dividing by zero.
                    if (duration <= 0) {
                        return;
                    }
                    // Live position as a percent. With position 60 of duration 240 this gives 25;
                    // a drop at 40 differs by 15 and sends a seek, while a drop at 28 differs by 3
                    // and is ignored.
                    int seekBarPos = MusicPlaybackState.getPosition() * 100 / duration;
                    if(seekBar.getProgress() - seekBarPos > 5 || seekBar.getProgress() - seekBarPos < -5){
                        lastSeekProgress = seekBar.getProgress();
                        // The seek request carries the bar's progress on the same percent scale,
                        // not a time.
                        ChatRoomRequest.seekMusic(seekBar.getProgress());
                    }
                }
            }
        });

        // The adapter is built over MusicManager.getChooseMusicList() and is given the empty-tip
        // view.
        adapter = new MusicAdapter(MusicManager.getChooseMusicList(), getContainer().getContext(), emptyTipView);
        adapter.setOnMusicItemListener(this);
        layoutManager = new LinearLayoutManager(getContext2());
        chooseList.setLayoutManager(layoutManager);
        chooseList.setAdapter(adapter);
        ViewHelper.disableOverScrollMode(chooseList);
        // The listener removes itself from chooseList in its first onScrolled, so the two
        // layoutManager calls after it run once for each time it is attached.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                chooseList.removeOnScrollListener(scrollListener);
                layoutManager.n();
                layoutManager.p();
            }
        };
    }

    /**
     * 歌曲播放进度
     */
    protected void updatePlayTime() {
        // Both values come from MusicPlaybackState on every call, so the time labels and the bar
        // follow the shared playback state.
        int duration = MusicPlaybackState.getDuration();
        int curSeekPos = MusicPlaybackState.getPosition();

        if (duration != 0) {
            String currentTime = TimeFormatUtil.formatTime(curSeekPos);
            String total = TimeFormatUtil.formatTime(duration);
            // Integer percent. For example, position 90 of duration 180 gives 50, and position 1
            // of 180 rounds down to 0.
            int position = curSeekPos * 100 / duration;
            if (position > lastSeekProgress - 5 || position < lastSeekProgress + 5) {
                waitingProgressBar.setVisibility(View.GONE);
            }
            currentTimeView.setText("" + currentTime);

            totalTimeView.setText("" + total);

            timelineSeekBar.setProgress(position);
            // Whether the bar is enabled is worked out again on every update, so a change in
            // control rights shows up on the next refresh.
            if(ChatRoomManager2.canControlMusic(MasterManager.getMasterId())){
                timelineSeekBar.setEnabled(true);
            }else{
                timelineSeekBar.setEnabled(false);
            }
        } else {
            // A zero duration means there is nothing to time, so the labels reset to 00:00 and the
            // bar is cleared and locked.
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
            timelineSeekBar.setProgress(0);
            timelineSeekBar.setEnabled(false);
        }
    }

    /**
     * 共享按钮状态
     */
    protected void updateShareIcon() {
        if (MusicManager.isShareOn()) {
            // Stops any running shake before the "on" icon is shown.
            shareIcon.clearAnimation();
            shareIcon.setImageResource(R.drawable.icon_chat_room_bgm_share_on);
        } else {
            shareIcon.setImageResource(R.drawable.icon_chat_room_bgm_share_off);
            // Shakes the "off" icon 5 pixels sideways. Each 200 ms run makes two cycles through
            // CycleInterpolator, and fill-after keeps the last frame.
            Animation ani = new TranslateAnimation(0, 5, 0, 0);
            ani.setDuration(200);
            ani.setFillAfter(true);
            ani.setInterpolator(new CycleInterpolator(2f));
            // Six repeats make seven runs in all, about 1400 ms of shaking.
            ani.setRepeatCount(6);
            shareIcon.startAnimation(ani);
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Two seconds after the shake ends, message 40121047 is posted to the
                    // presenter's handler.
                    getMessageHandler().sendEmptyMessageDelayed(40121047, 2000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * 歌曲名刷新
     */
    protected void updateMusicName() {
        MusicTrack musicTrack = MusicManager.getCurrentMusic();
        // A track id of 0 means there is no current song.
        boolean noMusic = (musicTrack.getId() == 0);

        //刚进ui时，播放器没在播放， 则显示 “点歌”/没选歌要求往下面选，选完播放
        if (MusicManager.getPlayState() == 0 && noMusic) { //没歌或则stoped
            // With no song and the player stopped, users who may add music see the add prompt and
            // others see the member tip.
            if(ChatRoomManager2.canAddMusic(MasterManager.getMasterId())){
                musicNameView.setText(getContainer().getText(R.string.chat_room_music_add));
            }else{
                musicNameView.setText(getContainer().getText(R.string.chat_room_music_member_add_ui_tip));
            }
            timelineSeekBar.setProgress(0);
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
        } else {
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");

            if (!noMusic) {
                // A cached file path for the track wins and is shown as its file name; otherwise
                // the track's own name is used.
                String name = MusicCollectCache.getFilePath(musicTrack.getId());
                if (!TextUtils.isEmpty(name)) {
                    musicNameView.setText(StorageUtil.getFileName(name));
                } else {
                    musicNameView.setText(musicTrack.getName());
                }
            } else if (!adapter.isEmpty()) {
                //无歌状态下, 缓存没有播放器上次用的歌， 则使用点歌列表第一首歌显示
                String playerSongName = MusicCollectCache.getFilePath(MusicManager.getMusicId(AppSettings.getLastPlayerMusic()));
                if(!TextUtils.isEmpty(playerSongName)){
                    musicNameView.setText(StorageUtil.getFileName(playerSongName));
                }else{
                    //查看点歌列表缓存中是否有名字匹配
                    String s = MusicCollectCache.getFilePath(adapter.getItem(0).getMusicId());
                    if (!TextUtils.isEmpty(s)) {
                        musicNameView.setText(MusicListSorter.formatMusicName(StorageUtil.getFileName(s)));
                    } else {
                        musicNameView.setText(adapter.getItem(0).getMusicName());
                    }
                }
            }
        }
    }

    /**
     * 滚动到当前播放的音乐
     */
    protected void scrollToCurrentMusic() {
        MusicTrack musicTrack = MusicManager.getCurrentMusic();

        //有歌时，滚动到歌曲位置
        if (musicTrack.getId() != 0) {
            // Every match calls scrollToPosition, so if a song appears twice the last match
            // decides where the list ends up.
            for (int i = 0; i < adapter.getMusicList().size(); i++) {
                if (adapter.getMusicList().get(i).getMusicId() == musicTrack.getId()) {
                    scrollToPosition(i); //滚动到正在播放的歌曲位置
                }
            }
        } else { //无歌时，滚动到播放器上次的歌曲
            for (int i = 0; i < adapter.getMusicList().size(); i++) {
                if (adapter.getMusicList().get(i).getMusicId() == MusicManager.getMusicId(AppSettings.getLastPlayerMusic())) {
                    scrollToPosition(i); //滚动到上次播放歌曲位置
                }
            }
        }
    }

    //将指定位置滚动到列表中部
    private void scrollToPosition(int position) {
        if (layoutManager != null) {
            // Uses chooseList's current height, so a call before the list is laid out passes 0.
            int height = chooseList.getHeight();
            layoutManager.b(position, height / 2);
        }
    }

    /**
     * ”从“ 头像刷新
     */
    protected void updateComeFrom() {
        MusicTrack musicPlayInfo = MusicManager.getPlayerInfo();

        // A non-zero player id in the "from" info means the song was requested through someone
        // else. That info then replaces the player info for the avatar and the name, and the
        // "from" view is shown.
        if (MusicManager.getComeFromInfo().getPlayerId() != 0) {
            musicPlayInfo = MusicManager.getComeFromInfo(); //“从”取<他人点歌的时候显示他的头像和呢称>
            findView(R.id.music_come_from).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.music_come_from).setVisibility(View.GONE);
        }

        AvatarLoader.loadAvatar(musicPlayInfo.getUserId(), avatarView, imageOptions);
        // A user id of 0 shows the fixed text "未知". Other ids have their name filled in through
        // ChatRoomHelper using the presenter's message handler.
        if (musicPlayInfo.getUserId() == 0) {
            userNameView.setText("未知");
        } else {
            ChatRoomHelper.displayUserName(musicPlayInfo.getUserId(), userNameView, getMessageHandler());
        }
    }

    /**
     * 歌唱中区域的旋转动画
     */
    protected void startRotation() {
        //正在播放&&点歌
        if (MusicManager.getCurrentMusic().getId() != 0 && MusicManager.isPlaying()) {
            // A new animator is built only when none is running, so repeated calls do not stack
            // rotations.
            if (rotateAnimator == null || !rotateAnimator.isRunning()) {
                // Animates from rotation - 360 to rotation, so a stop at 90 degrees resumes as
                // -270 to 90, one turn every 30 seconds, looping linearly without end.
                rotateAnimator = ObjectAnimator.ofFloat(avatarView, View.ROTATION, rotation - 360, rotation);
                rotateAnimator.setDuration(ROTATE_DURATION);
                rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.addUpdateListener(this);
                rotateAnimator.start();
            }
        } else {
            stopRotation();
        }
    }

    //停止旋转
    protected void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            // The animator is dropped after cancel so that the next startRotation builds a fresh
            // one from the saved angle.
            rotateAnimator.cancel();
            avatarView.clearAnimation();
            rotateAnimator = null;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Saves the current angle on every frame; startRotation reads it as its resume point.
        rotation = (float) animation.getAnimatedValue();
    }

    @Override
    public void onItemClick(MusicTrackInfo item, int position, View v) {

    }

    @Override
    public boolean onItemLongClick(MusicTrackInfo item, int position, View v) {
        // Returning false leaves the long click unhandled.
        return false;
    }

}
