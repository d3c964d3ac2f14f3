/*
 * Shows a bottom-anchored recording panel that always mirrors the state held by the
 * AudioRecordManager singleton. Each update method re-reads that state, so any of them can be
 * called at any time. Registered messages trigger the refreshes, lock or unlock the panel, or
 * close it. The start/pause button drives prepare, pause and resume, while the done button ends
 * the recording. A finished recording is handed on by an outgoing message only in rooms the user
 * may post audio to. Creating a second live instance closes the new one, and an empty message is
 * sent both on init and on a finishing pause.
 */
package chatroom.record;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.FileUtil;
import app.webapi.ChatRoomWebApi;
import app.help.TimeFormatUtil;

import booter.lifecycle.ActivityTracker;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewExtension;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.widget.SoundWaveView;
import common.widget.dialog.AlertDialog2;

import moment.data.MomentHelper;

/**
 * 房间语音录音界面
 */
public class RoomRecorderUI extends BaseActivity2 {

    /**
     * Registered in onInitView; handleMessage switches on exactly these ids.
     */
    private int[] registeredMessages = {40120104, 40120102, 40120103, 40120105, 40120033, 40120112, 40120113,
            40120219, 40120215, 40120016};

    /**
     * Loaded in onPreInitView. The elapsed time is tinted with themeColor, while fontColor tints
     * the slash and the total.
     */
    private int themeColor;
    private int fontColor;

    private SoundWaveView soundWaveView;
    private TextView timeView;
    private TextView startTipsView;
    private Button closeButton;
    private Button minimizeButton;
    private Button startPauseButton;
    private Button doneButton;

    /**
     * Set by lockButtons and cleared by unlockButtons; while it is true, onKeyDown swallows the
     * back key.
     */
    private boolean buttonsLocked;

    private void updateStartTipsVisibility() {
        // The start tip is visible only while the recorder is idle, in state 0.
        startTipsView.setVisibility(AudioRecordManager.getInstance().getState() == 0 ? View.VISIBLE : View.GONE);
    }

    private void updateTimeText() {
        int recordState = AudioRecordManager.getInstance().getState();
        // Time is shown only while recording (2) or paused (3). Other states use INVISIBLE, which
        // keeps the layout space, and return before any formatting.
        if (recordState == 2 || recordState == 3) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.INVISIBLE);
            return;
        }
        int time = AudioRecordManager.getInstance().getElapsed();
        int totalTime = AudioRecordManager.getInstance().getMaxDuration();
        CharSequence curTime = TextHelper.tint(TimeFormatUtil.formatMinuteSecond(time), themeColor);
        CharSequence totalTimeTxt = TextHelper.tint(TimeFormatUtil.formatMinuteSecond(totalTime), fontColor);
        CharSequence slash = TextHelper.tint("/", fontColor);

        // For example, in state 3 the elapsed time and the max duration are each formatted and
        // joined as elapsed/total.
        timeView.setText(TextUtils.concat(curTime, slash, totalTimeTxt));
    }

    private void updateWaveAnimation() {
        int recordState = AudioRecordManager.getInstance().getState();
        // The wave animates only in state 2. The trailing button refresh means every caller of
        // this method also updates the start/pause icon.
        if (recordState == 2) {
            soundWaveView.setVisibility(View.VISIBLE);
            soundWaveView.start();
        } else {
            soundWaveView.stop();
            soundWaveView.setVisibility(View.GONE);
        }
        updateStartPauseButton();
    }

    private void handleCloseRequest() {
        // In the idle state the panel closes at once; in any other state a confirm dialog appears,
        // and its OK button calls onGiveUpConfirmed.
        if (AudioRecordManager.getInstance().getState() == 0) {
            finish();
        } else {
            new AlertDialog2.AlertDialogBuilder()
                    .setTitleRes(R.string.moment_restart_tips)
                    .setPositiveButtonRes(R.string.common_ok, this::onGiveUpConfirmed)
                    .setNegativeButtonRes(R.string.common_cancel, null)
                    .build(false)
                    .showSafely(this, "alert_room_give_up_record");
        }
    }

    /**
     * While locked, the close and minimize buttons are disabled and dimmed to 0.4 alpha, and
     * outside touches no longer finish the activity. Message 40120104 locks the panel and 40120102
     * unlocks it.
     */
    private void lockButtons() {
        buttonsLocked = true;
        closeButton.setEnabled(false);
        closeButton.setAlpha(0.4f);
        minimizeButton.setEnabled(false);
        minimizeButton.setAlpha(0.4f);
        setFinishOnTouchOutside(false);
    }

    private void unlockButtons() {
        buttonsLocked = false;
        closeButton.setEnabled(true);
        closeButton.setAlpha(1.0f);
        minimizeButton.setEnabled(true);
        minimizeButton.setAlpha(1.0f);
        setFinishOnTouchOutside(true);
    }

    // Record states: 0 idle, 1 preparing, 2 recording, 3 paused, 4 stopped
    private void updateStartPauseButton() {
        int recordState = AudioRecordManager.getInstance().getState();
        // State 1 leaves the enabled flag as it is and only swaps in a countdown icon. Values
        // outside 0 to 4 change nothing.
        switch (recordState) {
            case 0:
                startPauseButton.setEnabled(true);
                setStartButtonBackground();
                break;
            case 1:
                int countdown = AudioRecordManager.getInstance().getCountdown();
                setPreparingIcon(countdown);
                break;
            case 2:
                startPauseButton.setEnabled(true);
                setPauseButtonBackground();
                break;
            case 3:
                startPauseButton.setEnabled(true);
                setStartButtonBackground();
                break;
            case 4:
                setDisableButtonBackground();
                startPauseButton.setEnabled(false);
                break;
        }
    }


    private void setDisableButtonBackground() {
        ViewExtension.setBackgroundResource(startPauseButton, R.drawable.icon_room_record_disabled);
    }

    private void setStartButtonBackground() {
        ViewExtension.setBackgroundResource(startPauseButton, R.drawable.icon_room_record_start);
    }

    private void setPauseButtonBackground() {
        ViewExtension.setBackgroundResource(startPauseButton, R.drawable.icon_room_record_pause);
    }

    private void updateDoneButton() {
        int recordState = AudioRecordManager.getInstance().getState();
        if (recordState == 2 || recordState == 3 || recordState == 4) {
            doneButton.setVisibility(View.VISIBLE);
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    private void onGiveUpConfirmed(View v, boolean politelyCheckChecked) {
        // Order differs by state. When stopped (4), the manager is reset before finishing and the
        // file is deleted afterwards. Otherwise the panel finishes first, then the record file is
        // cleared and the recording cancelled.
        if (AudioRecordManager.getInstance().getState() == 4) {
            //录制完成的情况
            AudioRecordManager.getInstance().reset();
            finish();
            FileUtil.deleteFile(AudioRecordManager.getInstance().getRecordFileName());
        } else {
            //未完成录制的情况
            finish();
            AudioRecordManager.getInstance().clearRecordFile();
            AudioRecordManager.getInstance().cancelRecord();
        }
    }

    private void onCloseClick(View v) {
        handleCloseRequest();
    }

    private void onMinimizeClick(View v) {
        finish();
    }

    /**
     * Clicks in state 4 do nothing here.
     */
    private void onStartPauseClick() {
        switch (AudioRecordManager.getInstance().getState()) {
            case 0:
                // From idle, the click logs, prepares the recorder and then refreshes the tip and
                // the button against the new state.
                ChatRoomWebApi.insertRecordingLog(2);

                AudioRecordManager.getInstance().prepareRecord(2);
                updateStartTipsVisibility();
                updateStartPauseButton();
                break;
            // While preparing, a click only redraws the countdown icon.
            case 1:
                updateStartPauseButton();
                break;
            case 2:
                AudioRecordManager.getInstance().pauseRecord(2);
                break;
            case 3:
                AudioRecordManager.getInstance().resumeRecord(2);
                break;
        }
    }

    private void onRecordFinished() {
        String recordFileName = AudioRecordManager.getInstance().getRecordFileName();

        // If the file check fails, the method returns without finishing, so the panel stays open.
        if (!MomentHelper.checkRecordFile(recordFileName)) {
            return;
        }
        AudioRecordManager.getInstance().clearRecordFile();
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        //房主与公开权限的房间才允许发音频消息
        if (room != null && (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || room.getLimitType() == 0)) {
            MessageProxy.sendMessage(40120319, (int) room.getId(), 2, recordFileName);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Placing the exit animation here makes every close path play the slide-down animation,
        // including the message-driven ones.
        overridePendingTransition(0, R.anim.music_player_slide_down_out);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
            case 40120215:
            case 40120219:
                finish();
                break;
            case 40120033:
                finish();
                break;
            case 40120102:
                updateDoneButton();
                updateTimeText();
                updateStartPauseButton();
                updateWaveAnimation();
                unlockButtons();
                break;
            case 40120104:
                updateStartPauseButton();
                lockButtons();
                break;
            case 40120103:
                updateTimeText();
                updateDoneButton();
                break;
            case 40120105:
                // This is ignored while finishing. When arg1 is 1 the recording is delivered; when
                // arg1 is 0 the panel closes; any other value refreshes the whole panel.
                if (isFinishing()) {
                    return false;
                }
                if (msg.arg1 == 1) {
                    onRecordFinished();
                    return false;
                } else if (msg.arg1 == 0) {
                    finish();
                    return false;
                }
                updateDoneButton();
                updateStartPauseButton();
                updateWaveAnimation();
                updateTimeText();
                updateStartTipsVisibility();
                break;
            case 40120112:
            case 40120113:
                updateWaveAnimation();
                break;
        }
        // Every message path returns false.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_record);
        getWindow().setGravity(Gravity.BOTTOM);
        overridePendingTransition(R.anim.music_player_slide_up_in, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Combined with bottom gravity, this lifts the window 66.6 dp above the bottom edge.
        int offset = ViewHelper.dp2px(this, 66.6f);
        params.y = offset;
        getWindow().setAttributes(params);
        ActivityTracker.ActivityRecord record = ActivityTracker.findRecordOfClass(RoomRecorderUI.class);
        // If another live instance is already tracked, this new one closes, so only the existing
        // panel stays open.
        if (record != null && record.getActivity() != this && record.isAlive()) {
            finish();
        }
    }

    @Override
    protected void onInitData() {
        updateStartPauseButton();
        updateStartTipsVisibility();
        updateDoneButton();
        updateTimeText();
        updateWaveAnimation();
        // Sent after the first refresh; onPause sends the same message when the panel is
        // finishing.
        MessageProxy.sendEmptyMessage(40120110);
    }

    @Override
    protected void onInitView() {
        soundWaveView = findViewById(R.id.chat_room_recorder_voice_anim_view);
        timeView = findViewById(R.id.chat_room_recorder_time);
        startTipsView = findViewById(R.id.chat_room_recorder_start_tips);
        closeButton = findViewById(R.id.chat_room_recorder_close);
        minimizeButton = findViewById(R.id.chat_room_recorder_minimize);
        startPauseButton = findViewById(R.id.chat_room_recorder_start_pause);
        doneButton = findViewById(R.id.chat_room_recorder_done);
        closeButton.setOnClickListener(this::onCloseClick);
        minimizeButton.setOnClickListener(this::onMinimizeClick);
        // The 1000 ms interval ignores repeated taps.
        startPauseButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                //房主与公开权限的房间才允许
                if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                        && room != null && room.getLimitType() != 0) {
                    //没有权限，提示并关闭界面
                    AudioRecordManager.getInstance().showRecordDisabledTip(room.getLimitType());
                    finish();
                } else {
                    onStartPauseClick();
                }
            }
        });
        doneButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When stopped, the manager is reset and the recording is delivered. In any other
                // state, an elapsed time under 10 only shows a toast; otherwise the recording is
                // cancelled and the panel stays open here.
                if (AudioRecordManager.getInstance().getState() == 4) {
                    AudioRecordManager.getInstance().reset();
                    onRecordFinished();
                } else {
                    //小于10秒 停止录音动作无效，做提示
                    if (AudioRecordManager.getInstance().getElapsed() < 10) {
                        showToast(R.string.chat_room_record_time_tips);
                        return;
                    }
                    AudioRecordManager.getInstance().cancelRecord();
                }
            }
        });
        registerMessages(registeredMessages);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed only while the buttons are locked.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && buttonsLocked) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The message is sent only when the activity is really finishing, not on an ordinary
        // pause.
        if (isFinishing()) {
            MessageProxy.sendEmptyMessage(40120110);
        }
    }

    @Override
    protected void onPreInitView() {
        themeColor = getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color);
        fontColor = getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color);
    }

    private void setPreparingIcon(int value) {
        int resId;
        // Countdowns 2 and 3 have their own icons; any other value, including 1 or 0, uses the
        // first preparing icon.
        switch (value) {
            case 2:
                resId = R.drawable.room_record_preparing_2;
                break;
            case 3:
                resId = R.drawable.room_record_preparing_3;
                break;
            default:
                resId = R.drawable.room_record_preparing_1;
                break;
        }
        ViewExtension.setBackgroundResource(startPauseButton, resId);
    }

}
