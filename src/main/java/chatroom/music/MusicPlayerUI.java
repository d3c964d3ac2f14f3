/*
 * Bottom-anchored player panel that shows the current track's title, progress, play/pause state
 * and play mode from CurrentMusicHolder. Its buttons send transport commands: play or
 * pause/resume, next, previous and mode cycling, while separate listener classes handle volume and
 * progress drags. The cover image opens MusicCollectUI for result, and a returned file name is
 * played or switched in onActivityResult. Registered messages drive progress updates, play-start
 * results, view refreshes and closing, and finish sends one of two messages chosen by
 * notifyOnFinish.
 */
package chatroom.music;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.request.ChatRoomRequest;
import chatroom.core.manager.MembershipManager;
import chatroom.helper.util.DateUtils;
import chatroom.music.manager.CurrentMusicHolder;
import chatroom.music.manager.MusicCollectManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.music.model.MusicItem;
import common.config.AppSettings;
import common.preference.CallConfig;
import common.ui.BaseActivity;

import task.guide.StartTipPage;

public class MusicPlayerUI extends BaseActivity implements View.OnClickListener {

    /**
     * Chooses which message finish sends; only the 40120033 case clears it, which makes finish
     * send the same id that onCreate sends.
     */
    private boolean notifyOnFinish = true;

    /**
     * 进度
     */
    private SeekBar progressBar;
    /**
     * 音量
     */
    private SeekBar volumeBar;
    /**
     * 时间显示
     */
    TextView timeText;
    /**
     * 播放模式文本
     */
    private TextView modeText;
    /**
     * 歌名显示
     */
    private TextView nameText;
    /**
     * 进度显示
     */
    private TextView progressText;
    /**
     * 播放模式图标
     */
    private ImageView modeIcon;
    /**
     * 收藏夹图标，点击进入收藏夹
     */
    private ImageView coverImage;
    /**
     * 刷新按钮
     */
    private Button refreshButton;
    /**
     * 关闭按钮
     */
    private Button closeButton;
    /**
     * 播放暂停的开关
     */
    private Button playButton;
    /**
     * 上一首按钮
     */
    private Button prevButton;
    /**
     * 下一首按钮
     */
    private Button nextButton;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121003:
                // arg1 is the elapsed time and arg2 the duration, both passed to updateProgress.
                updateProgress(msg.arg1, msg.arg2);
                break;
            case 40121025:
                // An arg1 of 0 refreshes the title, shows progress and marks the button as
                // playing; any other value only shows a toast.
                if (msg.arg1 == 0) {
                    refreshTitle();
                    progressBar.setVisibility(View.VISIBLE);
                    playButton.setSelected(true);
                } else {
                    showToast(2131165798);
                }
                break;
            case 40121002:
                // Closes only when the VIP type is 0; other types keep the panel open.
                if (MembershipManager.getVipType() == 0) {
                    finish();
                }
                break;
            case 40120215:
            case 40120219:
                finish();
                break;
            case 40121001:
            case 40121026:
                refreshViews();
                break;
            case 40120016:
                finish();
                break;
            case 40120033:
                // Cleared before finish so finish sends the alternative message.
                notifyOnFinish = false;
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903394);
        // Sent on every creation, and again on a refresh click or when finish runs with
        // notifyOnFinish false.
        MessageProxy.sendEmptyMessage(40121030);
        // With gravity BOTTOM, params.y below offsets the window up from the bottom edge by 66.6dp
        // converted to pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        // This enter animation pairs with the exit animation set in finish.
        overridePendingTransition(2130968618, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = ViewHelper.dp2px(this, 66.6f);
        getWindow().setAttributes(params);
    }

    @Override
    protected void onInitView() {
        progressBar = (SeekBar) findViewById(2131625510);
        volumeBar = (SeekBar) findViewById(2131625517);
        timeText = (TextView) findViewById(2131625518);
        nameText = (TextView) findViewById(2131625507);
        progressText = (TextView) findViewById(2131625509);

        modeIcon = (ImageView) findViewById(2131625511);
        coverImage = (ImageView) findViewById(2131624546);
        refreshButton = (Button) findViewById(2131625506);
        nextButton = (Button) findViewById(2131625514);
        playButton = (Button) findViewById(2131625515);
        prevButton = (Button) findViewById(2131625516);
        closeButton = (Button) findViewById(2131625508);
        modeText = (TextView) findViewById(2131625512);

        modeIcon.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        refreshButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));

        // The tip shows only once, because the flag is cleared right after the tip is shown.
        if (CallConfig.isShowMusicTip()) {
            StartTipPage startTip = new StartTipPage(this, cn.velmeria.pengpeng.R.layout.music_player_start_tip);
            startTip.show();
            CallConfig.setShowMusicTip(false);
        }

        // These ids must match the cases in handleMessage.
        registerMessages(new int[]{
                40120033,
                40121002,
                40121003,
                40121025,
                40121026,
                40121001,
                40120219,
                40120215,
                40120016,
        });

        // Because this listener is attached before onInitData, the setProgress calls there and in
        // updateProgress also reach it, with fromUser set to false.
        progressBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
    }

    @Override
    protected void onInitData() {
        // Only forces the bar visible when a track exists; refreshTitle then hides it if there is
        // no track and the current collect is empty.
        if (CurrentMusicHolder.getCurrentMusic() != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(0);
        volumeBar.setProgress(CurrentMusicHolder.getVolume());
        refreshViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100 with a non-empty file name changes playback: a started player switches
        // track, otherwise playback starts fresh.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String fileName = data.getStringExtra("music_result_extra");
            if (!TextUtils.isEmpty(fileName)) {
                if (CurrentMusicHolder.isStarted()) {
                    CurrentMusicHolder.switchMusic(fileName);
                } else {
                    CurrentMusicHolder.play(fileName);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131624546:
                boolean empty = (MusicCollectManager.getCurrentCollect().getCount() == 0);
                // With no current track and an empty current collect, the list opens with -1 so no
                // playlist opens automatically; otherwise it opens at the last used collect id.
                if (CurrentMusicHolder.getCurrentMusic() == null && empty) {
                    MusicCollectUI.start(this, -1, 100);
                } else {
                    MusicCollectUI.start(this, AppSettings.getLastCollectId(), 100);
                }
                break;
            case 2131625514:
                CurrentMusicHolder.playNext();
                break;
            case 2131625506:
                // Sends the same message as onCreate, then issues requestMusicList.
                MessageProxy.sendEmptyMessage(40121030);
                ChatRoomRequest.requestMusicList();
                break;
            case 2131625515:
                MusicItem item = CurrentMusicHolder.getCurrentMusic();
                // With nothing loaded, the first track of the current collect starts, or the
                // collect list opens when the collect is empty; return skips the state logic
                // below.
                if (item == null) {
                    if (MusicCollectManager.getCurrentCollect().getCount() > 0) {
                        CurrentMusicHolder.play(((MusicItem) MusicCollectManager.getCurrentCollect().getMusicList().get(0)).getFilePath());
                    } else {
                        MusicCollectUI.start(this, -1, 100);
                    }
                    return;
                }
                // A started player toggles pause and redraws the button right away; a loaded but
                // unstarted track starts from its file path.
                if (CurrentMusicHolder.isStarted()) {
                    CurrentMusicHolder.pauseOrResume();
                    refreshPlayButton();
                } else {
                    String musicId = item.getFilePath();
                    CurrentMusicHolder.play(musicId);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 2131625516:
                CurrentMusicHolder.playPrevious();
                break;
            case 2131625508:
                finish();
                break;
            case 2131625511:
                switchPlayMode();
                refreshModeIcon();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back on key-down closes through finish so the close message and exit animation always
        // run, instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first; the message and the exit animation follow it.
        if (notifyOnFinish) {
            MessageProxy.sendEmptyMessage(40121029);
        } else {
            MessageProxy.sendEmptyMessage(40121030);
        }
        overridePendingTransition(0, 2130968617);
    }

    private void refreshViews() {
        refreshTitle();
        refreshPlayButton();
        refreshModeIcon();
    }

    final void updateProgress(int elapsed, int duration) {
        // A zero duration clears the text and the bar, which avoids dividing by zero; otherwise
        // the bar shows a percentage, for example elapsed 45 and duration 180 give 45*100/180 =
        // 25, computed in int so elapsed*100 must fit in an int.
        if (duration == 0) {
            progressText.setText("");
            progressBar.setProgress(0);
            return;
        }
        String s1 = DateUtils.formatTime(elapsed);
        String s2 = DateUtils.formatTime(duration);
        progressText.setText(s1 + "/" + s2);
        progressBar.setProgress(elapsed * 100 / duration);
    }

    private void refreshTitle() {
        MusicItem item = CurrentMusicHolder.getCurrentMusic();
        // Three cases: no track and an empty collect show a placeholder and hide progress; a
        // non-empty collect shows the track's name, or blank if there is none; an empty collect
        // reaches the last branch only with a non-null track, so its name is safe to read.
        boolean empty = (MusicCollectManager.getCurrentCollect().getCount() == 0);
        if (item == null && empty) {
            nameText.setText(getText(2131166024));
            progressBar.setVisibility(View.GONE);
            progressText.setText("");
        } else if (!empty) {
            nameText.setText(item == null ? "" : item.getName());
        } else {
            nameText.setText(((MusicItem) item).getName());
        }
    }

    private void refreshPlayButton() {
        // Selected means playing: true only when started and not paused.
        if (CurrentMusicHolder.isStarted()) {
            playButton.setSelected(!CurrentMusicHolder.isPaused());
        } else {
            playButton.setSelected(false);
        }
    }

    private void refreshModeIcon() {
        int mode = CurrentMusicHolder.getPlayMode();
        // Modes 0 and 1 each have their own icon and text; every other value takes the last
        // branch, which matches switchPlayMode's third mode, 2.
        if (mode == 0) {
            modeIcon.setImageResource(2130838447);
            modeText.setText(2131166025);
        } else if (mode == 1) {
            modeIcon.setImageResource(2130838449);
            modeText.setText(2131166027);
        } else {
            modeIcon.setImageResource(2130838448);
            modeText.setText(2131166026);
        }
    }

    // 播放模式按 0 -> 1 -> 2 -> 0 循环切换
    private void switchPlayMode() {
        // Any value other than 0 or 1 resets to 0, so an unexpected mode re-enters the cycle.
        int mode = CurrentMusicHolder.getPlayMode();
        if (mode == 0) {
            mode = 1;
        } else if (mode == 1) {
            mode = 2;
        } else {
            mode = 0;
        }
        CurrentMusicHolder.setPlayMode(mode);
    }
}
