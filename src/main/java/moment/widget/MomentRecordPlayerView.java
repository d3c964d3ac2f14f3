/*
 * Shows a hidden-by-default bar for the shared AudioPlayerManager, with the speaker's avatar and
 * name, the remaining time, a seek bar and play/pause buttons. A static PlayerListener registered
 * with the manager turns player callbacks into calls on this view. refreshControls picks button
 * visibility from the manager's state. updateProgress and updateTime redraw the bar and the
 * countdown. bindMoment or bindMaster fill in the speaker. Clicks and seek-bar drags flow the
 * other way, into the manager, whose tag (a MomentInfo or a String) decides who is shown and where
 * a tap navigates.
 */
package moment.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.help.TimeFormatUtil;
import app.image.WebImageFacade;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.player.listener.PlayerCallback;
import common.util.UserCardManager;

import friend.FriendHomeUI;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import moment.data.AudioPlayerManager;
import moment.data.MomentHelper;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPlazaUI;

// 底部录音播放控件，时间 + 播动画 + 用户名 + 头像 包含一个 progress 的进度条
public class MomentRecordPlayerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Holds this view only weakly. It is registered with the manager in init and on each attach,
     * and removed on detach.
     */
    private MomentRecordPlayerView.PlayerListener playerListener;
    private AudioPlayerManager playerManager;
    private SeekBar seekBar;
    private WebImageProxyView avatarView;
    private TextView nameView;
    private TextView timeView;
    private ImageView pauseButton;
    private ImageView startButton;
    /**
     * Last duration in ms reported by the player. A drag made while not playing uses it to turn a
     * percent back into a position.
     */
    private int duration = 0;

    public MomentRecordPlayerView(Context context) {
        this(context, null);
    }

    public MomentRecordPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentRecordPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_moment_record_player, this, true);
        // Starts GONE; show() is the only method here that makes the view visible.
        setVisibility(GONE);

        // The listener is registered before the view is attached, so callbacks can arrive from
        // construction on.
        playerListener = new PlayerListener(this);
        playerManager = AudioPlayerManager.getInstance();
        playerManager.addListener(playerListener);
    }

    private boolean isPlaying() {
        return playerManager.isPlaying();
    }

    // 根据播放器状态刷新播放/暂停按钮
    private void refreshControls() {
        // Button visibility follows the manager's numeric state; any state other than 1 to 5
        // leaves the buttons unchanged.
        switch (playerManager.getState()) {
            case 1:
            case 4: {
                pauseButton.setVisibility(GONE);
                startButton.setVisibility(VISIBLE);
                // In states 1 and 4 the bar is torn down: the user-stopped flag is cleared, the
                // view hides, the player is stopped via stop2 and message 40200039 goes out with
                // argument 2, the same pair that onStop sends.
                MomentPlayRecordHelper.setUserStopped(false);
                hide();
                playerManager.stop2();
                MessageProxy.sendMessage(40200039, 2);
                break;
            }
            case 5: {
                pauseButton.setVisibility(GONE);
                startButton.setVisibility(VISIBLE);
                break;
            }
            case 2: {
                // State 2 shows the pause button only while the manager also reports playing;
                // otherwise the buttons stay as they were.
                if (playerManager.isPlaying()) {
                    pauseButton.setVisibility(VISIBLE);
                    startButton.setVisibility(GONE);
                }
                break;
            }
            case 3: {
                pauseButton.setVisibility(VISIBLE);
                startButton.setVisibility(GONE);
                break;
            }
        }
    }

    private void updateProgress(int percent) {
        // Writes the percent to the manager as well as to the bar, so both agree after a callback
        // or a reset.
        playerManager.setProgress(percent);
        seekBar.setProgress(percent);
    }

    private void updateTime(int currentPos, int duration) {
        if (duration != this.duration) {
            this.duration = duration;
        }
        this.duration = duration;
        // Shows remaining, not elapsed, time. For a duration of 60000 ms and a position of 15000
        // ms it formats 45 seconds, and (0, 0) shows zero.
        String timeStr = TimeFormatUtil.formatMinuteSecond((duration - currentPos) / 1000);
        timeView.setText(timeStr);
    }

    // 设置当前显示用户的头像和名称
    private void bindMaster(int masterId) {
        // Used when the tag is a String. It loads the avatar for the given id at size "xxs" and
        // turns emoji codes in the name into small emoji spans.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(masterId, avatarView, "xxs");
        String name = UserCardManager.getUserName2(masterId);
        SpannableStringBuilder sp = ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL);
        nameView.setText(sp);
    }

    // 设置当前显示动态用户的头像和名称
    private void bindMoment(MomentInfo momentInfo) {
        // A null moment leaves the previous avatar and name in place.
        if (momentInfo == null) {
            return;
        }

        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(momentInfo.getUserId(), avatarView, "xxs");
        String name = MomentHelper.getAuthorName(momentInfo);
        SpannableStringBuilder sp = ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL);
        nameView.setText(sp);
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            // Acts only on a visible view, so message 40200054 is posted once per change to GONE.
            animate().translationY(0).alpha(0).setDuration(100).start();
            setVisibility(GONE);
            MessageProxy.sendEmptyMessage(40200054);
        }
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            // Starts one view-height above its place and fully transparent, then slides down and
            // fades in over 100 ms. Message 40200053 is posted only when the view was not already
            // visible.
            setPivotY(0);
            setAlpha(0);
            setTranslationY(-getHeight());
            animate().translationY(0).alpha(1).setDuration(100).start();
            MessageProxy.sendEmptyMessage(40200053);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d3("MomentRecordPlayerView", "onAttachedToWindow");
        // Registers the listener again after onDetachedFromWindow removed it, so a reattached view
        // keeps receiving callbacks.
        if (playerManager != null) {
            playerManager.addListener(playerListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moment_record_play_avatar: {
                MomentInfo mt = null;
                if (playerManager != null) {
                    // Navigation needs the current tag to be a MomentInfo; with a String tag the
                    // tap does nothing.
                    Object tag = playerManager.getTag();
                    if (tag instanceof MomentInfo) {
                        mt = (MomentInfo) tag;
                        if (mt != null) {
                            // When the context is a FrameworkUI, the source label passed on is
                            // MomentPlazaUI's simple name; otherwise it is the context's own class
                            // name.
                            Class clazz = getContext() instanceof FrameworkUI ? MomentPlazaUI.class : getContext().getClass();
                            FriendHomeUI.openFriendHomeFrom(getContext(), mt.getUserId(), 23, 12, clazz.getSimpleName());
                        }
                    }
                }
                break;
            }
            case R.id.moment_record_play_btn_pause: {
                if (playerManager != null && playerManager.isPlaying()) {
                    // Pausing also hides the bar, and only while the manager reports playing. The
                    // start button's resume does not call show() here.
                    playerManager.pause();
                    hide();
                }
                break;
            }
            case R.id.moment_record_play_btn_start: {
                if (playerManager != null) {
                    playerManager.resume();
                }
                break;
            }
            case R.id.moment_record_play_root: {
                MomentInfo mt = null;
                if (playerManager != null) {
                    Object tag = playerManager.getTag();
                    if (tag instanceof MomentInfo) {
                        mt = (MomentInfo) tag;
                        if (mt != null) {
                            // Tapping the bar background opens the details screen for the moment
                            // whose audio is loaded.
                            MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(mt);
                            MomentDetailsNewUI.launch(getContext(), launcher);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d3("MomentRecordPlayerView", "onDetachedFromWindow");
        if (playerManager != null) {
            playerManager.removeListener(playerListener);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtil.d3("MomentRecordPlayerView", "onFinishInflate");
        avatarView = findViewById(R.id.moment_record_play_avatar);
        nameView = findViewById(R.id.moment_record_play_user_name);
        timeView = findViewById(R.id.moment_record_play_time);
        seekBar = findViewById(R.id.moment_record_play_seek_bar);
        pauseButton = findViewById(R.id.moment_record_play_btn_pause);
        startButton = findViewById(R.id.moment_record_play_btn_start);

        findViewById(R.id.moment_record_play_root).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Grows the seek bar's touch area by 10 on each side so the thin bar is easier to hit.
        ViewHelper.expandViewTouchDelegate(seekBar, 10, 10, 10, 10);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.info("MomentRecordPlayerView", "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.info("MomentRecordPlayerView", "onStopTrackingTouch");
        // A drag while playing seeks the player by percent. Otherwise only the stored progress
        // changes and the countdown is recomputed from the last duration: 40% of 60000 ms is
        // position 24000, which shows 36 seconds left.
        int progress = seekBar.getProgress();
        if (playerManager != null && playerManager.isPlaying()) {
            playerManager.seekToPercent(progress);
        } else {
            playerManager.setProgress(progress);
            updateTime(progress * duration / 100, duration);  // 取消播放手动拖动进度条的时候，updateTime
        }
    }

    /**
     * Static so it keeps no implicit reference to the view. Every callback first checks that the
     * weakly held view still exists.
     */
    private static class PlayerListener implements PlayerCallback {
        private WeakReference<MomentRecordPlayerView> viewRef;

        public PlayerListener(MomentRecordPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSeekComplete(Object tag, int currentPos, int duration) {
            // A zero duration is skipped to avoid dividing by zero, and updates apply only while
            // playing. For position 15000 of 60000 ms the bar goes to 25.
            if (duration != 0) {
                if (viewRef.get() != null && viewRef.get().isPlaying()) {
                    viewRef.get().updateProgress(currentPos * 100 / duration);
                    viewRef.get().updateTime(currentPos, duration);
                }
            }
        }

        @Override
        public void onBufferingChanged(Object tag, int percent) {

        }

        @Override
        public void onProgress(Object tag, int progress, int maxProgress) {
            // Each progress callback resets the bar to 0, zeroes the countdown, hides the view and
            // posts message 40200039 with argument 2.
            if (viewRef.get() != null) {
                viewRef.get().refreshControls();
                viewRef.get().updateProgress(0);
                viewRef.get().updateTime(0, 0);
                viewRef.get().hide();
                MessageProxy.sendMessage(40200039, 2);
            }
        }

        @Override
        public void onPause(Object tag) {
            // Each state callback posts message 40200039 with its own argument: 1 on start, 3 on
            // pause, 4 on resume and 2 on stop.
            if (viewRef.get() != null) {
                viewRef.get().refreshControls();
                MessageProxy.sendMessage(40200039, 3);
            }
        }

        @Override
        public void onPrepare(Object tag) {
            // A new track resets the bar and binds the speaker from the tag. A MomentInfo shows
            // its author, a String shows the master id from MasterManager, and any other tag keeps
            // the old speaker.
            if (viewRef.get() != null) {
                viewRef.get().refreshControls();
                viewRef.get().updateProgress(0);
                if (tag instanceof MomentInfo) {
                    MomentInfo momentInfo = (MomentInfo) tag;
                    viewRef.get().bindMoment(momentInfo);
                } else if (tag instanceof String) {
                    viewRef.get().bindMaster(MasterManager.getMasterId());
                }
            }
        }

        @Override
        public void onResume(Object tag) {
            if (viewRef.get() != null) {
                viewRef.get().refreshControls();
                MessageProxy.sendMessage(40200039, 4);
            }
        }

        @Override
        public void onStart(Object tag) {
            if (viewRef.get() != null) {
                viewRef.get().refreshControls();
                MessageProxy.sendMessage(40200039, 1);
            }
        }

        @Override
        public void onStop(Object tag) {
            if (viewRef.get() != null) {
                viewRef.get().refreshControls();
                viewRef.get().updateProgress(0);
                viewRef.get().updateTime(0, 0);
                // Hiding is skipped while MomentPlayRecordHelper reports a user stop.
                // refreshControls clears that flag in states 1 and 4.
                if (!MomentPlayRecordHelper.isUserStopped()) {//自行停止的不消失
                    viewRef.get().hide();
                }
                MessageProxy.sendMessage(40200039, 2);
            }
        }

        @Override
        public void onBuffering(Object tag) {

        }
    }
}
