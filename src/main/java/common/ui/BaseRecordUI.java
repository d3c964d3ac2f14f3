/*
 * Drives a full-screen voice recording screen through ready, recording, finished and failed
 * states. The start button asks for RECORD_AUDIO and then starts or stops the shared
 * AudioRecorder. RecordCallback reports start, per-second progress and stop back to the UI thread,
 * where onRecordStopped picks the finished or failed state from the length in seconds. In the
 * finished state the user can play the take back through audioPlayer, whose listener drives
 * testListenTimer, record again, or send, which hands path, duration and a format type to the
 * onRecordSend hook. Subclasses supply getRecordPath, getSendLabel and onRecordSend, and call
 * broadcasts stop the recorder.
 */
package common.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.module.provider.ManagerProvider;
import app.data.manager.TipsManager;
import app.data.model.TipItem;
import common.permission.PermissionCallback;
import app.permission.PermissionDialog;
import app.permission.PermissionRequester;
import app.ui.HeaderHelper;

import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.lmmedia.RecordFormat;
import com.lmmedia.RecordListener;

import common.audio.player.implement.SimplePlayerListener;
import common.audio.record.AudioRecorder;
import common.widget.SoundWaveView;
import common.widget.TimerText;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

import media.player.AudioPlayer;

/**
 * 录音 UI
 */
public abstract class BaseRecordUI extends BaseActivity implements View.OnClickListener, TimerText.OnTimeChangeListener {
    protected TextView titleText;
    protected TextView timeText;
    protected ImageView startButton;
    protected TextView sendButton;
    protected TextView reRecordButton;
    protected TextView introText;
    protected SoundWaveView waveView;
    /**
     * Set by the player listener when test playback starts and cleared on completion or error; the
     * listen button reads it to choose between play and stop.
     */
    private boolean testPlaying;
    /**
     * Path taken from getRecordPath at the start of each take; both test playback and sendRecord
     * read it.
     */
    protected String recordPath;
    /**
     * Seconds of the last finished take, set in showFinishState; sendRecord refuses values below
     * 1, and the listen timer uses it as its maximum.
     */
    protected int recordDuration;
    protected TimerText testListenTimer;
    private TextView listenText;
    /**
     * Caption from getSendLabel, cached in onInitView so showReadyState can put it back after
     * showFailedState blanks the send button.
     */
    private String sendLabel;
    private TextView tipsText;
    /**
     * True from showRecordingState until the player listener, onRecordStopped or onRecordFailed
     * clears it; the start button stops the recorder when it is set and starts a new take
     * otherwise.
     */
    private boolean recording = false;
    protected ImageView failedIcon;
    protected TextView startText;
    private String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
    protected TextView changeIntroText;
    protected TextView tipText;
    /**
     * String resource used as the dialog message when the user sends a take whose recorder result
     * was 1.
     */
    protected int messageResId;
    /**
     * Result code from the recorder's last onRecordStop: 0 lets the send button send, 1 opens the
     * record-again dialog, and any other value makes the send button do nothing.
     */
    private int recordResult;
    /**
     * Plays the take back; created in onInitData and released in onDestroy.
     */
    private AudioPlayer audioPlayer;
    private LinearLayout changeIntroLayout;

    /**
     * 发送tip语resID
     *
     * @param tipResID 提示语resID
     */
    protected int setTipResId(int tipResID) {
        // Returns the argument unchanged, so a caller can store and use the id in one expression.
        messageResId = tipResID;
        return tipResID;
    }

    /**
     * Reports every handler message as unhandled.
     */
    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Subclasses return the file each new take is written to; the base returns an empty path.
     */
    protected String getRecordPath() {
        return "";
    }

    /**
     * Hook called by sendRecord once its checks pass; the base does nothing. type is 1, or 9 when
     * the recorder format is MP3.
     */
    protected void onRecordSend(String path, int duration, int type) {

    }

    /**
     * 停止录音
     */
    private void stopAllRecording() {
        // The wave view is only assigned in onInitView, so this guard skips it while it is still
        // null; the recorder is stopped either way.
        if (waveView != null) {
            waveView.stopWave();
        }
        AudioRecorder.getInstance().stop();
    }

    /**
     * Returns to the idle layout: start button, intro and tips are shown, a new random intro is
     * picked, and the send button gets its cached caption back.
     */
    protected void showReadyState() {
        reRecordButton.setVisibility(View.INVISIBLE);
        testListenTimer.setVisibility(View.INVISIBLE);
        listenText.setVisibility(View.INVISIBLE);
        waveView.setVisibility(View.GONE);
        sendButton.setText(sendLabel);
        sendButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        changeIntroText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);
        failedIcon.setVisibility(View.GONE);
        titleText.setText("");
        showRandomIntro();
        startText.setVisibility(View.VISIBLE);
        startText.setText(R.string.record_start_record_label);
    }

    protected String getSendLabel() {
        return getString(R.string.record_send);
    }

    /**
     * Shows the failure title and icon, then after 1000 ms posts showReadyState on the activity
     * handler to return to idle.
     */
    protected void showFailedState() {
        timeText.setVisibility(View.INVISIBLE);
        tipsText.setVisibility(View.INVISIBLE);
        waveView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        changeIntroText.setVisibility(View.GONE);
        sendButton.setText("");
        sendButton.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        introText.setText(R.string.record_introduce_tips_fial);
        titleText.setText(R.string.record_fial_record_label);
        titleText.setVisibility(View.VISIBLE);
        failedIcon.setVisibility(View.VISIBLE);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showReadyState();
            }
        }, 1000);
    }

    /**
     * Stores the take length before the send button appears; onRecordStopped has already shown the
     * listen and record-again controls.
     */
    protected void showFinishState(int duration) {
        this.recordDuration = duration;
        timeText.setVisibility(View.INVISIBLE);
        tipsText.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.record_finish_record_label);
        titleText.setVisibility(View.VISIBLE);
        waveView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        changeIntroText.setVisibility(View.GONE);
        introText.setVisibility(View.INVISIBLE);
        failedIcon.setVisibility(View.GONE);
        listenText.setText(R.string.record_test);
    }

    /**
     * Called from RecordCallback.onRecordStart on the UI thread, so the recording flag and the
     * animated wave only switch on once the recorder reports that it started.
     */
    protected void showRecordingState() {
        recording = true;
        long startTime = System.currentTimeMillis();
        introText.setVisibility(View.VISIBLE);
        waveView.setVisibility(View.VISIBLE);
        waveView.startWave();
        startText.setVisibility(View.VISIBLE);
        startText.setText(R.string.record_start_recording_label);
        sendButton.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        failedIcon.setVisibility(View.GONE);
    }

    /**
     * Chooses the outcome from whole seconds. A take of 2 seconds or more reaches the finished
     * state with listen and record-again shown; 0 or 1 second shows the failed state, which falls
     * back to ready after one second.
     */
    protected void onRecordStopped(int duration) {
        recording = false;
        introText.setVisibility(View.VISIBLE);
        startText.setVisibility(View.INVISIBLE);
        if (duration > 1) {
            testListenTimer.setVisibility(View.VISIBLE);
            listenText.setVisibility(View.VISIBLE);
            reRecordButton.setVisibility(View.VISIBLE);
            showFinishState(duration);
        } else {
            showFailedState();
        }
    }

    /**
     * Returns without sending when showNetworkUnavailableIfNeed returns true, when no file exists
     * at recordPath, or when the take is shorter than one second.
     */
    protected void sendRecord(RecordFormat format) {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!StorageUtil.isExists(recordPath)) {
            return;
        }
        if (recordDuration < 1) {
            return;
        }
        // Format code handed to onRecordSend: 1 by default and 9 for MP3 takes.
        int type = 1;
        if(format == RecordFormat.FORMAT_MP3) {
            type = 9;
        }
        this.onRecordSend(recordPath, recordDuration, type);
    }


    /**
     * Stops the shared recorder, not audioPlayer; the close button calls it before finish.
     */
    private void stopPlayback() {
        AudioRecorder.getInstance().stop();
    }

    /**
     * Picks one entry at random from tipsManager.getTips(1) and shows it in red. A missing manager
     * or a null or empty list leaves the intro text unchanged.
     */
    protected void showRandomIntro() {
        TipsManager tipsManager = ManagerProvider.INSTANCE.get(TipsManager.class);
        if (tipsManager == null) {
            return;
        }
        List<TipItem> chatRandomTips = tipsManager.getTips(1);
        if (chatRandomTips != null && !chatRandomTips.isEmpty()) {
            // nextInt(size) yields an index from 0 to size - 1, for example 0 to 2 for three tips.
            SpannableString com = new SpannableString(chatRandomTips.get(new Random().nextInt(chatRandomTips.size())).getText());
            // The colour span covers the whole text, from 0 to its length.
            com.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trade_text_red)), 0, com.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            introText.setText(com);
        }
    }


    @Override
    public void finish() {
        // Applies the zoom-out exit animation and stops any recording still running, together with
        // its wave.
        super.finish();
        overridePendingTransition(0, R.anim.zoomout);
        stopAllRecording();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                stopPlayback();
                finish();
                break;
            case R.id.test_linsten:
                // Toggles test playback; the player listener sets testPlaying once playback
                // actually begins.
                if (testPlaying == false) {
                    playTestRecord();
                } else {
                    stopTestPlayback();
                    listenText.setText(R.string.record_test);
                }
                // Disables the listen button for 500 ms so repeated taps are ignored while
                // playback starts or stops.
                testListenTimer.setEnabled(false);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        testListenTimer.setEnabled(true);
                    }
                }, 500);
                break;
            case R.id.re_record_btn:
                // The playing flag is read before stopTestPlayback, so the 100 ms delay only
                // applies when a take was actually playing.
                boolean playing = audioPlayer.isPlaying();
                stopTestPlayback();
                startButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                if (playing) {//如果播放语音，停止播放等待100ms中重新开始录音
                    getHandler().postDelayed(() -> startRecording(), 100);
                } else {
                    startRecording();
                }
                break;
            case R.id.send_btn:
                // Result 0 sends using the recorder's current format; result 1 asks whether to
                // record again or go back to the ready state.
                if (recordResult == 0) {
                    sendRecord(AudioRecorder.getInstance().getFormat());
                } else if (recordResult == 1) {// 录音太短不能进行发布
                    AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                    builder.setTitle(R.string.common_prompt);
                    builder.setMessage(messageResId);
                    builder.setPositiveButton(R.string.record_re_record, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            audioPlayer.stop();
                            startButton.setVisibility(View.VISIBLE);
                            startRecording();
                        }
                    });
                    builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showReadyState();
                        }
                    });
                    AlertDialogEx alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            case R.id.start_btn:
                // Recording only starts or stops after RECORD_AUDIO is granted; a denial shows an
                // explanation dialog whose callback does nothing.
                PermissionRequester.getInstance().request(this, permissions, new PermissionCallback() {
                    @Override
                    public void onDenied(String rejectPermission) {
                        PermissionDialog.getInstance().show(BaseRecordUI.this, R.string.permission_denied_dialog_record, (v, isCancel) -> {

                        });
                    }

                    @Override
                    public void onGranted(String permission) {
                        // The same button starts a take or stops the running one, depending on the
                        // recording flag.
                        if (!recording) {
                            startRecording();
                        } else {
                            stopAllRecording();
                        }
                        // Blocks the button for 500 ms so a quick double tap cannot start and stop
                        // a take at once.
                        startButton.setEnabled(false);
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startButton.setEnabled(true);
                            }
                        }, 500);
                    }

                    @Override
                    public void onShowRationale(String permission) {

                    }
                });
                break;
            case R.id.record_intr_change_layout:
                showRandomIntro();
                break;
            default:
                break;
        }
    }

    protected void startRecording() {
        // Refuses to record while AudioRecordManager reports room type 2 or 3, and shows a toast
        // instead.
        if (AudioRecordManager.getInstance().getRoomType() == 2
                || AudioRecordManager.getInstance().getRoomType() == 3) {
            AppUtils.showToast(R.string.chat_room_recording_tips);
            return;
        }
        // Lays out the recording screen before the recorder starts; the wave and the time label
        // appear later, when onRecordStart fires.
        titleText.setText(R.string.record_recording_label);
        reRecordButton.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        changeIntroText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        testListenTimer.setVisibility(View.INVISIBLE);
        listenText.setVisibility(View.INVISIBLE);
        failedIcon.setVisibility(View.GONE);
        // A fresh path is fetched for every take, so recording again writes wherever the subclass
        // chooses.
        recordPath = getRecordPath();
        // Each take gets a new RecordCallback bound to the time label, which resets its own clock
        // when recording starts.
        AudioRecorder.getInstance().start(recordPath, new RecordCallback(timeText));
    }

    private void playTestRecord() {
        // Sets the idle listen drawable; the listener's onStart swaps in the stop drawable once
        // playback begins.
        testListenTimer.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
        audioPlayer.start(recordPath, 3, false, null);
    }

    protected void stopTestPlayback() {
        audioPlayer.stop();
    }

    /**
     * Receives recorder events and posts every view change through runOnUiThread, so views are
     * only touched on the main thread.
     */
    private class RecordCallback implements RecordListener {
        TextView timeText;
        /**
         * Wall-clock time of onRecordStart, used to work out elapsed seconds.
         */
        long startTime;
        /**
         * Last second shown, so onRecordData posts at most one UI update per second.
         */
        int lastSecond;

        public RecordCallback(TextView timeText) {
            this.timeText = timeText;
        }

        @Override
        public void onRecordStart(String Path) {
            AppLogger.d("recorder", " onRecordStart String   " + Path);
            // The clock is reset for this take before any data callback computes elapsed time.
            startTime = System.currentTimeMillis();
            lastSecond = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pattern pads to two digits and appends a double-quote mark, so 0 shows
                    // as 00" and 7 as 07".
                    DecimalFormat df = new DecimalFormat("00\"");
                    timeText.setText(df.format(0));
                    showRecordingState();
                }
            });
        }

        @Override
        public void onRecordStop(String Path, int duration, int result) {
            // Stored before the UI update, so the send button sees this take's result.
            recordResult = result;
            // Converts milliseconds to whole seconds by truncation: 1999 ms becomes 1 and leads to
            // the failed state, while 2000 ms becomes 2 and leads to the finished state.
            final int _ms = duration / 1000;
            AppLogger.d("recorder", " onRecordStop String   " + Path + "  int  " + duration);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_ms >= 3) {
                        onRecordStopped(_ms);
                    } else {
                        onRecordStopped(_ms);
                    }
                }
            });
        }

        @Override
        public void onRecordData(String path, byte[] data, int length) {
            // Elapsed whole seconds since onRecordStart; for example 3400 ms gives 3.
            int second = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // Data arrives many times a second, and only a change of second reaches the UI.
            if (second == lastSecond) {
                return;
            }
            lastSecond = second;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reaching 60 seconds stops the recorder, which caps a take at one minute.
                    if (second >= 60) {
                        stopAllRecording();
                    } else {
                        DecimalFormat format = new DecimalFormat("00\"");
                        // second % 60 keeps the label within 00 to 59.
                        String text = format.format(second % 60);
                        timeText.setText(text);
                    }
                }
            });
        }

        @Override
        public void onRecordFailed(String path) {
            // Only clears the flag, so the next start tap starts a new take; the layout is left as
            // it was.
            recording = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zoom-in entry animation, matched by the zoom-out exit in finish().
        overridePendingTransition(R.anim.zoomin, R.anim.fade_out);
        setContentView(R.layout.common_record_ui);
    }

    @Override
    protected void addLocalBroadcastFilter(IntentFilter filter) {
        super.addLocalBroadcastFilter(filter);
        // Subscribes to the call broadcasts that onReceiveBroadcast handles.
        filter.addAction("ACTION_CALL");
    }

    @Override
    protected void onDestroy() {
        // Releases the listen timer, then deactivates and releases the player created in
        // onInitData.
        testListenTimer.release();
        if (audioPlayer != null) {
            audioPlayer.setActive(false);
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onInitData() {
        // The listener keeps testPlaying, the listen timer and its drawable in step with actual
        // playback.
        audioPlayer = new AudioPlayer(this, new SimplePlayerListener() {
            @Override
            public void onStart(Object media) {
                super.onStart(media);
                testPlaying = true;
                // The timer counts up to the take length, and stopTimer followed by startTimer
                // restarts the count for each playback.
                testListenTimer.setMaxDuration(recordDuration);
                testListenTimer.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_stop_btn_selector, 0, 0);
                testListenTimer.setOrder(0);
                testListenTimer.stopTimer();
                testListenTimer.startTimer();
            }

            @Override
            public void onError(Object media, int playWhenReady, int playbackState, ExoPlaybackException error) {
                super.onError(media, playWhenReady, playbackState, error);
                testListenTimer.stopTimer();
                testListenTimer.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
                testPlaying = false;
                // Error and completion both reset the listen button to its idle label and drawable
                // and clear both flags.
                recording = false;
                listenText.setText(R.string.record_test);
            }

            @Override
            public void onComplete(Object media) {
                super.onComplete(media);
                testListenTimer.stopTimer();
                testListenTimer.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
                testPlaying = false;
                recording = false;
                listenText.setText(R.string.record_test);
            }
        });
    }

    @Override
    protected void onInitView() {
        RelativeLayout v5_common_header = findViewById(R.id.v5_common_header);
        HeaderHelper.adapt(v5_common_header);
        findViewById(R.id.close_btn).setOnClickListener(this);
        titleText = findViewById(R.id.record_title);
        timeText = findViewById(R.id.record_time);
        tipText = findViewById(R.id.record_tip);
        changeIntroText = findViewById(R.id.record_intr_change);
        changeIntroLayout = findViewById(R.id.record_intr_change_layout);
        introText = findViewById(R.id.record_intr);
        reRecordButton = findViewById(R.id.re_record_btn);
        sendButton = findViewById(R.id.send_btn);
        startButton = findViewById(R.id.start_btn);
        waveView = findViewById(R.id.record_wave);
        testListenTimer = findViewById(R.id.test_linsten);
        startText = findViewById(R.id.start_text);
        failedIcon = findViewById(R.id.iv_record_failed);
        tipsText = findViewById(R.id.record_tips);
        listenText = findViewById(R.id.tv_listener);
        // Must be read before showReadyState, which writes sendLabel into the send button.
        sendLabel = getSendLabel();
        showReadyState();
        reRecordButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        testListenTimer.setOnClickListener(this);
        startButton.setOnClickListener(this);
        waveView.setOnClickListener(this);
        changeIntroLayout.setOnClickListener(this);
        // The timer reports its formatted text through onTimeChange, which shows it in the listen
        // label during playback.
        testListenTimer.setOnTimeChangeListener(this);
        testListenTimer.setFormat(1);
        setTipResId(R.string.record_friend_add_record_tip);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; recording is not stopped here.
        audioPlayer.stop();
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        // Both a system call and an in-app incoming call stop the recorder; any other reason is
        // ignored.
        if (intent.getAction().equals("ACTION_CALL")) {
            String reason = intent.getStringExtra("call_reason");

            // 系统电话
            if (reason.equals("system_talking")) {
                AudioRecorder.getInstance().stop();
                return;
            }

            // 其他语音电话
            if (reason.equals("app_incoming")) {
                AudioRecorder.getInstance().stop();
                return;
            }
        }
    }

    @Override
    public void onTimeChange(String time) {
        listenText.setText(time);
    }
}
