/*
 * Runs the room background-music player and playlist screen: it shows the current track, progress,
 * play order, owner avatar and accompaniment volume, and turns taps into ChatRoomRequest calls.
 * All player state is read from MusicPlayerManager, MusicPlayer, MusicCache and AppSettings.
 * Nothing here changes that state directly except play order and local volume. Results come back
 * as messages to handleMessage, which re-runs the matching update methods. onInitView must run
 * before onInitData, because the update methods use the views and adapter it creates. The avatar
 * spin keeps its angle in a field, so stopping and restarting it continues from the same position.
 */
package chatroom.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.request.ChatRoomRequest;

import database.MusicPlaylistTable;

import database.model.music.MusicSyncTable;

import chatroom.utils.format.TimeFormatter;
import app.image.display.RoomBackgroundLoader;
import chatroom.core.room.RoomManager;
import chatroom.core.room.ChatRoomHelper;
import chatroom.music.adapter.MusicListAdapter;
import chatroom.music.manager.MusicPlayerManager;
import chatroom.music.manager.MusicPlayer;
import chatroom.music.model.CurrentMusicInfo;
import chatroom.music.model.MusicItem;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.audio.ServiceLocator;
import common.config.AppSettings;
import common.music.cache.MusicCache;
import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Player and playlist screen for room background music. It mirrors player state pushed through the
 * registered message ids and sends user actions to ChatRoomRequest.
 */
@SuppressWarnings("ConstantConditions")
public class MusicChooseUI extends BaseActivity implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    // Message ids this screen listens to
    private int[] messageIds = new int[]{
            40120033,
            40121003,
            40121025,
            40121001,
            40120219,
            40120215,
            40120016,
            40121038,
            40121039,
            40121040,
            40121043,
            40121041,
            40121042,
            40121046,
            40121047,
            40120265,
            40121049,
            40121050
    };
    private RecyclingImageView backgroundImage;
    /**
     * Built from one builder in onInitView: this copy blurs with radius 4 and is used for the
     * owner's background; sharpOptions is the same builder with blur turned off, for a chosen
     * background image.
     */
    private ImageOptions blurOptions;
    private ImageOptions sharpOptions;
    private View backView;
    private TextView clearText;
    private TextView timeText;
    private RecyclingImageView userAvatar;
    private SeekBar timelineSeekBar;
    private ProgressBar waitingProgressBar;
    private TextView musicNameText;
    private TextView userNameText;
    private ImageView playOrderIcon;
    private Button playButton;
    private Button nextButton;
    private TextView playlistText;
    private ListView chooseList;
    private SeekBar accompanySeekBar;
    private TextView accompanyPercentText;
    private ImageView accompanyClickView;
    private ImageView shareIcon;
    private TextView emptyTipText;
    private RelativeLayout accompanyLayout;
    private View musicLayer;

    private MusicListAdapter adapter;
    /**
     * Non-null only while a spin is running; stopRotation sets it back to null so updateRotation
     * builds a fresh animator next time.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Last angle reported by the animator through onAnimationUpdate; kept after a stop so the next
     * spin starts from it instead of jumping back to zero.
     */
    private float rotation = 0f;

    private ImageOptions avatarOptions;


    /**
     * Timeline percent (0..100) asked for by the last seek; reset to 0 when a track starts or the
     * player is cleared.
     */
    private int seekTargetProgress;

    /**
     * Each handled id only refreshes views or closes the screen, and the method always returns
     * false whatever the id.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = false;
        switch (msg.what) {
            case 40120016:
                finish();
                break;
            case 40120033:
                finish();
                break;
            case 40120215:
            case 40120219:
                finish();
                break;
            case 40120265:
                updateBackground();
                break;
            case 40121001:
                updatePlayButton();
                updateOrderIcon();
                updateTitle();
                break;
            case 40121003:
                // The list is redrawn on every progress tick only when the manager allows
                // refreshes and shows progress inside rows; otherwise only the header timeline
                // moves.
                updateProgress();
                if (!MusicPlayerManager.isListRefreshBlocked() && MusicPlayerManager.isProgressShownInList())
                    adapter.notifyDataSetChanged();
                break;
            case 40121025:
                // An arg1 of 0 refreshes the title, shows the timeline and clears the selected
                // state of the play button; any other value only shows a toast.
                if (msg.arg1 == 0) {
                    updateTitle();
                    timelineSeekBar.setVisibility(View.VISIBLE);
                    playButton.setSelected(false);
                } else {
                    showToast(R.string.music_room_start_Local_music_result);
                }
                break;
            case 40121038:
                updateOrderIcon();
                adapter.setItems(MusicPlayerManager.getMusicList());
                adapter.notifyDataSetChanged();
                break;
            case 40121039:
                // A non-zero arg1 resets the header to its empty state: the time text is zeroed,
                // the stored last path is cleared, the seek target is dropped and seeking is
                // disabled. A zero arg1 only keeps the clear button visible. Both paths then
                // reload the adapter from the manager.
                if (msg.arg1 != 0) {
                    updatePlayButton();
                    updateTitle();
                    updateUserInfo();
                    updateAccompanyEnabled();
                    timeText.setText("00:00/00:00");
                    MusicPlayer.setPlayProgress(0, 0);
                    clearText.setVisibility(View.INVISIBLE);
                    updateRotation();
                    AppSettings.setLastMusicPath("");
                    seekTargetProgress = 0;
                    timelineSeekBar.setEnabled(false);
                } else {
                    clearText.setVisibility(View.VISIBLE);
                }
                adapter.setItems(MusicPlayerManager.getMusicList());
                adapter.notifyDataSetChanged();
                updateTitle();
                updateUserInfo();
                break;
            case 40121040:
                updatePlayButton();
                updateOrderIcon();
                updateTitle();
                updateUserInfo();
                updateAccompanyEnabled();
                updateRotation();
                MusicPlayerManager.setPlayStarted(true);
                seekTargetProgress = 0;
                timelineSeekBar.setEnabled(true);
                // The start time is recorded only for a track that is not in MusicCache yet.
                if (!MusicCache.isCached(MusicPlayerManager.getCurrentMusic().getMusicId())) {
                    MusicPlayerManager.setPlayStartTime(System.currentTimeMillis());
                }
                adapter.notifyDataSetChanged();
                break;
            case 40121041:
                updatePlayButton();
                updateRotation();
                adapter.notifyDataSetChanged();
                break;
            case 40121042:
                updatePlayButton();
                updateRotation();
                adapter.notifyDataSetChanged();
                break;
            case 40121043:
                updateOrderIcon();
                adapter.notifyDataSetChanged();
                break;
            case 40121046:
                updateShareIcon();
                break;
            case 40121047:
                updateShareIcon();
                break;
            case 40121049:
                scrollToPlayingItem();
                break;
            case 40121050:
                // For any arg1 other than this value the seek spinner is hidden and a toast is
                // shown; with this value the spinner stays up.
                if (msg.arg1 != 1020052) {
                    waitingProgressBar.setVisibility(View.GONE);
                    showToast(R.string.chat_room_music_seek_low_tip);
                }
                break;
        }
        return result;
    }

    /**
     * Starts the screen with no extras; everything it shows is read from the shared player state.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicChooseUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_music_choose);
    }

    @Override
    protected void onInitView() {
        // The builder is reused, so the sharp options below keep the blur radius and change only
        // the blur flag.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isBlur(true);
        builder.blurRadius(4);
        blurOptions = builder.build();
        builder.isBlur(false);
        sharpOptions = builder.build();

        ImageOptions.Builder avatarBuilder = new ImageOptions.Builder();
        avatarBuilder.isRounded(true);
        avatarBuilder.RoundedType(ImageOptions.RoundedType.Full);
        avatarBuilder.showImageOnLoading(R.drawable.chat_room_music_default_avatar_failed);
        avatarBuilder.showImageOnFail(R.drawable.chat_room_music_default_avatar_failed);
        avatarOptions = avatarBuilder.build();

        backgroundImage = (RecyclingImageView) findViewById(R.id.chat_room_bgm_player_bg);
        backView = findViewById(R.id.chat_room_bgm_player_back);
        clearText = (TextView) findViewById(R.id.chat_room_bgm_player_clear);
        timeText = (TextView) findViewById(R.id.chat_room_bgm_player_timeline_left);
        userAvatar = (RecyclingImageView) findViewById(R.id.chat_room_bgm_player_user_avatar);
        timelineSeekBar = (SeekBar) findViewById(R.id.chat_room_bgm_player_timeline);
        waitingProgressBar = (ProgressBar) findViewById(R.id.chat_room_play_music_waiting_dialog_progressbar);
        musicNameText = (TextView) findViewById(R.id.chat_room_bgm_player_music_name);
        userNameText = (TextView) findViewById(R.id.chat_room_bgm_player_user_name);
        playOrderIcon = (ImageView) findViewById(R.id.chat_room_bgm_player_play_order);
        playButton = (Button) findViewById(R.id.chat_room_bgm_player_play);
        nextButton = (Button) findViewById(R.id.chat_room_bgm_player_next);
        playlistText = (TextView) findViewById(R.id.chat_room_btm_player_playlist);
        accompanySeekBar = (SeekBar) findViewById(R.id.chat_room_bgm_player_accompany_seekbar);
        chooseList = (ListView) findViewById(R.id.chat_room_music_choose_list);
        accompanyPercentText = (TextView) findViewById(R.id.chat_room_bgm_player_accompany_percent);
        accompanyClickView = (ImageView) findViewById(R.id.chat_room_bgm_player_accompany_click);
        shareIcon = (ImageView) findViewById(R.id.chat_room_bgm_player_share_icon);
        emptyTipText = (TextView) findViewById(R.id.chat_room_music_list_empty_tip);
        accompanyLayout = (RelativeLayout) findViewById(R.id.chat_room_bgm_player_accompany_layout);
        musicLayer = findViewById(R.id.chat_room_music_layer);
        // The adapter starts with the manager's current list; later message handlers replace it
        // through setItems.
        adapter = new MusicListAdapter(this, MusicPlayerManager.getMusicList());

        chooseList.setAdapter(adapter);
        chooseList.setOnItemClickListener(this);
        chooseList.setOnItemLongClickListener(this);
        musicNameText.setOnClickListener(this);
        backView.setOnClickListener(this);
        clearText.setOnClickListener(this);
        playOrderIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        accompanyClickView.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        accompanyLayout.setOnClickListener(this);
        musicLayer.setOnClickListener(this);
        chooseList.setEmptyView(emptyTipText);

        // Seeking is allowed only while a track is current (id not 0).
        if (MusicPlayerManager.getCurrentMusic().getMusicId() != 0) {
            timelineSeekBar.setEnabled(true);
        } else {
            timelineSeekBar.setEnabled(false);
        }

        // The accompaniment button is hidden in room mode 1 and shown in every other mode.
        accompanyClickView.setVisibility(RoomManager.getRoomInfo().getRoomMode() == 1 ? View.GONE : View.VISIBLE);

        accompanySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
                // For a cached track the volume is sent and applied on every change while
                // dragging; for an uncached one nothing happens here.
                if (musicInfo.getMusicId() != 0 && MusicCache.getMusicPath(musicInfo.getMusicId()) != null) {
                    ChatRoomRequest.setVoiceOpt(1, progress);
                    MusicPlayer.setAccompanyVolume(progress);
                    accompanyPercentText.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
                // For an uncached track the volume is sent only once, when the drag ends, using
                // the bar's final position.
                if (musicInfo.getMusicId() != 0 && MusicCache.getMusicPath(musicInfo.getMusicId()) == null) {
                    ChatRoomRequest.setVoiceOpt(1, seekBar.getProgress());
                    MusicPlayer.setAccompanyVolume(seekBar.getProgress());
                    accompanyPercentText.setText(seekBar.getProgress() + "%");
                }
            }
        });
        // The label starts from MusicPlayer's stored volume; onInitData moves the bar to the same
        // value.
        accompanyPercentText.setText(MusicPlayer.getAccompanyVolume() + "%");

        timelineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Holds the track duration; 0 or less means no track is loaded, so no seek is
                // sent.
                int progress = MusicPlayer.getDuration();

                if (progress > 0) {
                    // Current position as a percent of duration. For example, at 30000 of 120000
                    // this is 25: letting go at 28 sends nothing, while letting go at 40 sends a
                    // seek.
                    int n = MusicPlayer.getCurrentPosition() * 100 / progress;
                    // Only seek when the new position differs by more than 5 percent
                    if (seekBar.getProgress() - n > 5 || seekBar.getProgress() - n < -5) {
                        // The target is saved before the request so updateProgress can compare
                        // later ticks with it; the spinner stays up until a progress update or a
                        // seek-result message hides it.
                        seekTargetProgress = seekBar.getProgress();
                        waitingProgressBar.setVisibility(View.VISIBLE);
                        ChatRoomRequest.seekMusic(seekBar.getProgress());
                    }
                }
            }
        });
        playlistText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MusicUserCollectUI.start(MusicChooseUI.this, AppSettings.getLastCollectFolder());
            }
        });

        // Registered last, after every view and the adapter exist, because the handlers write to
        // them.
        registerMessages(messageIds);
    }

    /**
     * Fills every view from the shared state after onInitView has created them.
     */
    @Override
    protected void onInitData() {
        // Must come first, because every later update reads from the manager it sets up.
        initPlayer();
        updateBackground();
        timelineSeekBar.setProgress(0);
        accompanySeekBar.setProgress(MusicPlayer.getAccompanyVolume());
        // Makes the hardware volume keys adjust the voice-call stream while this screen is in
        // front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        updateTitle();
        updatePlayButton();
        updateOrderIcon();
        updateClearButton();
        updateUserInfo();
        scrollToPlayingItem();
        updateShareIcon();
        updateRotation();
        updateAccompanyEnabled();
        updateProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceLocator.getPInstance().resumeAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRotation();
    }

    /**
     * Shows current/total time and sets the timeline as a percent. For example, 45000 of 180000
     * gives 25. A duration of 0 shows zeros instead of dividing.
     */
    private void updateProgress() {
        int allTime = MusicPlayer.getDuration();
        int currentTime = MusicPlayer.getCurrentPosition();
        if (allTime != 0) {
            // Despite the names, this string holds the formatted current position and the next one
            // holds the duration; the text reads current/total.
            String allString = TimeFormatter.format(currentTime);
            String currentString = TimeFormatter.format(allTime);
            int n = currentTime * 100 / allTime;
            if (n > seekTargetProgress - 5 || n < seekTargetProgress + 5) {
                waitingProgressBar.setVisibility(View.GONE);
            }
            timeText.setText(allString + "/" + currentString);
            timelineSeekBar.setProgress(n);
        } else {
            timeText.setText("00:00/00:00");
            timelineSeekBar.setProgress(0);
        }
    }

    /**
     * Selected means playing; the button drawable switches on this state.
     */
    private void updatePlayButton() {
        playButton.setSelected(MusicPlayerManager.isPlaying());
    }

    /**
     * When sharing is on, any shake is stopped. When it is off, the icon shakes 5 px sideways for
     * 200 ms per run with two cycles per run and 6 repeats (7 runs, about 1.4 s). When the
     * animation ends, the same message is sent after 2000 ms, which calls this method again, so
     * the shake repeats for as long as sharing stays off.
     */
    private void updateShareIcon() {
        if (MusicPlayerManager.isShareEnabled()) {
            shareIcon.clearAnimation();
            shareIcon.setImageResource(R.drawable.icon_chat_room_bgm_share_on);
        } else {
            shareIcon.setImageResource(R.drawable.icon_chat_room_bgm_share_off);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 5, 0, 0);
            translateAnimation.setDuration(200);
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new CycleInterpolator(2));
            translateAnimation.setRepeatCount(6);
            shareIcon.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Shake the share icon again after a pause
                    getHandler().sendEmptyMessageDelayed(40121047, 2000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Order 0 shows the playlist icon, 1 shows the single-track icon, and any other value shows
     * the random icon.
     */
    private void updateOrderIcon() {
        int order = MusicPlayer.getPlayOrder();
        if (order == 0) {
            playOrderIcon.setImageResource(R.drawable.icon_chat_room_bgm_player_order_playlist);
        } else if (order == 1) {
            playOrderIcon.setImageResource(R.drawable.icon_chat_room_bgm_player_order_track);
        } else {
            playOrderIcon.setImageResource(R.drawable.icon_chat_room_bgm_player_order_randomize);
        }
    }

    /**
     * Chooses the title in this order: the current track's cached file name, else its name; with
     * no current track, the file name of the last played path; else the first list item's cached
     * file name, else its name. It shows the add prompt only when both the list and the current id
     * are empty. The time text is zeroed on each call until the next progress tick.
     */
    private void updateTitle() {
        CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
        boolean idFlag = true;
        if (musicInfo.getMusicId() == 0) {
            idFlag = true;
        } else {
            idFlag = false;
        }
        if (MusicPlayerManager.getMusicCount() == 0 && idFlag) {
            musicNameText.setText(getText(R.string.chat_room_music_add));
            timelineSeekBar.setProgress(0);
            timeText.setText("00:00/00:00");
        } else {
            timeText.setText("00:00/00:00");
            if (!idFlag) {
                String musicName = MusicCache.getMusicPath(musicInfo.getMusicId());
                if (!TextUtils.isEmpty(musicName)) {
                    musicNameText.setText(StorageUtil.getFileName(musicName));
                } else {
                    musicNameText.setText(musicInfo.getMusicName());
                }
            } else if (!adapter.isEmpty()) {
                String musicName = MusicCache.getMusicPath(MusicPlayerManager.getMusicIdByPath(AppSettings.getLastMusicPath()));
                if (!TextUtils.isEmpty(musicName)) {
                    musicNameText.setText(StorageUtil.getFileName(musicName));
                } else {
                    musicName = MusicCache.getMusicPath(((MusicItem) adapter.getItem(0)).getMusicId());
                    if (!TextUtils.isEmpty(musicName)) {
                        musicNameText.setText(StorageUtil.getFileName(musicName));
                    } else {
                        musicNameText.setText(((MusicItem) adapter.getItem(0)).getMusicName());
                    }
                }
            }
        }
    }

    /**
     * The clear button is only offered when the list has items.
     */
    private void updateClearButton() {
        clearText.setVisibility(adapter.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A locate serial id set in the manager takes priority and stops at the first row that
     * matches. The other two branches keep scanning, so the last matching row is selected. With no
     * current track, the row for the last played path is used.
     */
    private void scrollToPlayingItem() {
        CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
        if (MusicPlayerManager.getLocateSerialId() != 0) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i).getSerialId() == MusicPlayerManager.getLocateSerialId()) {
                    chooseList.setSelection(i);
                    return;
                }
            }
        } else if (musicInfo.getMusicId() != 0) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i).getMusicId() == musicInfo.getMusicId())
                    chooseList.setSelection(i);
            }
        } else {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i).getMusicId() == MusicPlayerManager.getMusicIdByPath(AppSettings.getLastMusicPath())) {
                    chooseList.setSelection(i);
                }
            }
        }
    }

    /**
     * Follows the same fallback as updateTitle to choose whose name and avatar to show. A
     * non-empty list with no last path uses the first item. An empty list shows a fixed
     * placeholder name and the avatar for user id 0.
     */
    private void updateUserInfo() {
        CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
        if (musicInfo.getMusicId() != 0) {
            loadUserInfo(MusicPlayerManager.getMusicOwnerId(musicInfo.getMusicId()), musicInfo.getMusicId());
        } else {
            if (!adapter.isEmpty()) {
                if (TextUtils.isEmpty(AppSettings.getLastMusicPath())) {
                    loadUserInfo(MusicPlayerManager.getMusicOwnerId(((MusicItem) adapter.getItem(0)).getMusicId()), ((MusicItem) adapter.getItem(0)).getMusicId());
                } else {
                    loadUserInfo(MusicPlayerManager.getMusicOwnerId(MusicPlayerManager.getMusicIdByPath(AppSettings.getLastMusicPath())), MusicPlayerManager.getMusicIdByPath(AppSettings.getLastMusicPath()));
                }
            } else {
                userNameText.setText("未知");
                AvatarLoader.loadAvatar(0, userAvatar, avatarOptions);
            }
        }
    }

    /**
     * Binds the owner's name and round avatar; the music id is passed in but not read here.
     */
    private void loadUserInfo(int userId, long musicId) {
        ChatRoomHelper.bindUserName(userId, userNameText);
        AvatarLoader.loadAvatar(userId, userAvatar, avatarOptions);
    }

    /**
     * Initializes the manager only once, so opening the screen again keeps the existing list and
     * state.
     */
    private void initPlayer() {
        if (!MusicPlayerManager.isInitialized())
            MusicPlayerManager.init();
    }

    /**
     * Spins the avatar only while a current track is playing, one turn every 30 s, repeating
     * forever. It animates from rotation-360 to rotation, so a spin stopped at 90 degrees resumes
     * from -270 to 90 with no jump. A new animator is built only when none is running, so repeated
     * calls don't restart the spin.
     */
    private void updateRotation() {
        if (MusicPlayerManager.getCurrentMusic().getMusicId() == 0 || !MusicPlayerManager.isPlaying()) {
            stopRotation();
        } else {
            if (rotateAnimator == null || !rotateAnimator.isRunning()) {
                rotateAnimator = ObjectAnimator.ofFloat(userAvatar, View.ROTATION, rotation - 360, rotation);
                rotateAnimator.setDuration(30 * 1000);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(Animation.INFINITE);
                rotateAnimator.addUpdateListener(this);
                rotateAnimator.start();
            }
        }
    }

    /**
     * Cancels only a running animator; rotation keeps the last angle for the next start.
     */
    private void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            userAvatar.clearAnimation();
            rotateAnimator = null;
        }
    }

    private void updateAccompanyEnabled() {
        if (MusicPlayerManager.getCurrentMusic().getMusicId() != 0) {
            accompanyClickView.setEnabled(true);
        } else {
            accompanyClickView.setEnabled(false);
        }
    }

    /**
     * Background id 0 means no chosen image, so the room owner's background is loaded blurred;
     * otherwise the chosen image is loaded sharp.
     */
    private void updateBackground() {
        int masterId = RoomManager.getRoomInfo().getOwnerId();
        if (RoomManager.getBackgroundId() == 0) {
            RoomBackgroundLoader.loadOwnerBackground(masterId, backgroundImage, blurOptions);
        } else {
            RoomBackgroundLoader.loadBackgroundImage(RoomManager.getBackgroundId(), backgroundImage, sharpOptions);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; each action is sent as a request, and most view changes wait
        // for the reply message.
        switch (v.getId()) {
            case R.id.chat_room_bgm_player_back:
                finish();
                break;
            case R.id.chat_room_bgm_player_clear:
                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(MusicChooseUI.this);
                builder.setTitle(R.string.common_prompt);
                builder.setMessage(getString(R.string.chat_room_music_play_list_clear));

                // After confirming, the title is blanked and the manager clears the list. Only
                // when the current user is the room owner is the saved playlist also cleared, on a
                // background thread. Table 2 is used in room mode 1 and table 1 otherwise.
                builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        musicNameText.setText("");
                        MusicPlayerManager.updatePlayList(2, 0);
                        if (RoomManager.getRoomInfo().getOwnerId() == MasterManager.getMasterId()) {
                            Dispatcher.runOnCommonThread(new Runnable() {
                                @Override
                                public void run() {
                                    DatabaseManager.getDataTable(MusicPlaylistTable.class, MusicSyncTable.class).clearMusic(RoomManager.getRoomInfo().getRoomMode() == 1 ? 2 : 1);
                                }
                            });
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.common_cancel), null);
                builder.create().show();
                break;
            case R.id.chat_room_bgm_player_music_name:
                // A tap on the title only acts when the list is empty. It opens the folder list
                // (with -1) when the current collect folder has no music, and otherwise the last
                // used collection.
                if (adapter.isEmpty()) {
                    if (MusicPlayerManager.getCollectedMusic(MusicPlayerManager.getCollectFolder()).size() == 0)
                        MusicCollectFolderListUI.start(this, new ArrayList<>(), -1);
                    else
                        MusicUserCollectUI.start(this, AppSettings.getLastCollectFolder());
                }
                break;
            case R.id.chat_room_bgm_player_play_order:
                switchPlayOrder();
                break;
            case R.id.chat_room_bgm_player_play: {
                // With no current track, it plays the last played path if that resolves to an id
                // other than -1, else the first list item; an empty list sends nothing. With a
                // current track it toggles pause and resume.
                if (MusicPlayerManager.getCurrentMusic().getMusicId() == 0) {
                    if (TextUtils.isEmpty(AppSettings.getLastMusicPath())) {
                        if (MusicPlayerManager.getMusicCount() > 0)
                            ChatRoomRequest.playMusic(MusicPlayerManager.getMusic(0).getMusicId());
                    } else {
                        long musicId = MusicPlayerManager.getMusicIdByPath(AppSettings.getLastMusicPath());
                        if (musicId != -1)
                            ChatRoomRequest.playMusic(musicId);
                        else {
                            if (MusicPlayerManager.getMusicCount() > 0)
                                ChatRoomRequest.playMusic(MusicPlayerManager.getMusic(0).getMusicId());
                        }
                    }
                } else {
                    if (MusicPlayerManager.isPlaying()) {
                        ChatRoomRequest.pauseMusic();
                        updatePlayButton();
                    } else {
                        ChatRoomRequest.resumeMusic();
                        updatePlayButton();
                        timelineSeekBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case R.id.chat_room_bgm_player_next:
                ChatRoomRequest.nextMusic();
                break;
            // The accompaniment panel and its dimming layer open only when a track is current;
            // tapping either the panel or the layer closes both.
            case R.id.chat_room_bgm_player_accompany_click: {
                CurrentMusicInfo musicInfo = MusicPlayerManager.getCurrentMusic();
                if (musicInfo.getMusicId() != 0) {
                    accompanyLayout.setVisibility(View.VISIBLE);
                    musicLayer.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.chat_room_bgm_player_accompany_layout:
                accompanyLayout.setVisibility(View.GONE);
                musicLayer.setVisibility(View.GONE);
                break;
            case R.id.chat_room_bgm_player_share_icon:
                // Sends the opposite of the current share state: 0 when sharing is on, 1 when it
                // is off. The icon updates when the reply message arrives.
                if (MusicPlayerManager.isShareEnabled()) {
                    ChatRoomRequest.setMusicPower(0);
                } else {
                    ChatRoomRequest.setMusicPower(1);
                }
                break;
            case R.id.chat_room_music_layer:
                accompanyLayout.setVisibility(View.GONE);
                musicLayer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cycles 0 to 1 to 2 and back to 0; any other value also goes to 0. The order is applied
     * locally first and then saved through a request.
     */
    private void switchPlayOrder() {
        int order = MusicPlayer.getPlayOrder();
        order = order == 0 ? 1 : order == 1 ? 2 : 0;
        MusicPlayer.setPlayOrder(order);
        ChatRoomRequest.saveMusicPlayOrder(order);
    }

    /**
     * Clears the screen-open flag and the locate serial id so the next opening does not jump to an
     * old row, then sends a message for other listeners. The exit transition is set right after
     * super.finish() so it applies to this close.
     */
    @Override
    public void finish() {
        super.finish();
        userAvatar.clearAnimation();
        MusicPlayerManager.setChooseUIOpen(false);
        MusicPlayerManager.setLocateSerialId(0);
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }


    /**
     * Only sends the play request; the title, button and list refresh when the reply messages
     * arrive.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatRoomRequest.playMusic(((MusicItem) parent.getAdapter().getItem(position)).getMusicId());
    }

    /**
     * Offers one option, Delete. Returning true uses up the long press so no item click follows; a
     * null item returns false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final MusicItem item = (MusicItem) parent.getAdapter().getItem(position);
        if (item == null)
            return false;

        String options[];
        options = new String[]{getContext().getString(R.string.common_delete)};

        AlertDialog dialog = new AlertDialogEx.Builder(getContext()).setTitle(R.string.common_prompt)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a network this only shows a toast; the delete below still runs.
                        if (!NetworkHelper.isAvailable(getContext()))
                            AppUtils.showToast(R.string.common_network_unavailable);
                        switch (which) {
                            case 0:
                                // The item leaves the in-memory list first. The last played path
                                // is cleared when it matches this track, so the title and play
                                // fallbacks don't point at a deleted item.
                                MusicPlayerManager.updatePlayList(1, item.getMusicId());
                                if (MusicCache.getMusicPath(item.getMusicId()) != null && MusicCache.getMusicPath(item.getMusicId()).equals(AppSettings.getLastMusicPath())) {
                                    AppSettings.setLastMusicPath("");
                                }
                                Dispatcher.runOnCommonThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only a track with a cached path is removed from the
                                        // saved playlist, using the same mode-to-table rule as
                                        // clearing.
                                        if (!TextUtils.isEmpty(MusicCache.getMusicPath(item.getMusicId()))) {
                                            HashSet<String> musicPaths = new HashSet<>();
                                            musicPaths.add(MusicCache.getMusicPath(item.getMusicId()));
                                            DatabaseManager.getDataTable(MusicPlaylistTable.class, MusicSyncTable.class).deleteMusic(RoomManager.getRoomInfo().getRoomMode() == 1 ? 2 : 1, musicPaths);
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    /**
     * Called on every frame of the spin; saves the angle so stopRotation and updateRotation can
     * resume from it.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotation = (float) animation.getAnimatedValue();
    }
}
