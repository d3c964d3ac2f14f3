/*
 * A base screen for recording a short voice clip, playing it back and sending it. Tapping start
 * asks for RECORD_AUDIO and then either starts or stops VoiceRecorder, depending on the recording
 * flag. The inner RecordListener receives the recorder's callbacks, updates the seconds label and
 * stops the recording at 60 seconds. On stop it switches the screen to the finished or the failed
 * state. The finished state offers a timed test playback through AudioPlayer, a re-record button
 * and a send button whose effect depends on the recorder's result code. Subclasses plug in through
 * provideRecordPath, provideSendText, setTipRes and sendRecordFile.
 */
package common.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.media.player.AudioPlayer;
import cn.velmeria.pengpeng.R;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.lmmedia.AudioFormat;
import com.lmmedia.RecordCallback;

import app.FileUtil;

import chatroom.record.audio.AudioRecordManager;

import common.audio.record.VoiceRecorder;
import common.model2.CountedText;
import common.config2.TextPoolConfig;
import common.base.ConfigTableManager;
import common.log.LogUtil;
import common.audio.player.PlaybackCallback;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.screen.ViewPaddingUtil;
import common.toast.ToastUtil;
import common.widget.SoundWaveView;
import common.widget.TimerText;
import common.widget.dialog.AlertDialog2;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public abstract class RecordBaseActivity extends BaseActivity2 implements View.OnClickListener, TimerText.TimeChangeListener {
    protected TextView titleText; //名称
    protected TextView timeText; //时长
    protected TextView tipText; //提示文字
    protected TextView introText; //介绍文字
    protected TextView introChangeText; //介绍文字换一换字眼
    protected TextView reRecordButton; //重录
    protected TextView sendButton; //发送
    protected ImageView startButton; //开始录音按钮
    protected SoundWaveView waveView; //波形
    protected TimerText timerText; //大的计时器
    protected TextView startText; //开始
    protected ImageView failedImage; //录音失败图片
    private LinearLayout introChangeLayout; //介绍文字换一换整个布局
    private TextView tipsText;
    private TextView listenerText; //录完成功试听
    protected String filePath;//录音的文件路径
    private String sendLabel;
    /**
     * Length in whole seconds of the last accepted recording; set by showRecordFinished and used
     * as the playback timer maximum and as the duration that sendRecord passes on.
     */
    protected int maxDuration;
    protected int tipRes;//录完成功,提示文字
    /**
     * Result code from the latest onRecordStop; the send button acts only on 0, which sends, and
     * 1, which shows the re-record dialog.
     */
    private int recordCode;

    /**
     * 专门用于试听的播放器
     */
    private AudioPlayer audioPlayer;
    /**
     * 正在试听
     */
    private boolean testing;
    /**
     * 正在录音
     */
    private boolean recording = false;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        // Handles the local ACTION_CALL broadcast registered in addLocalBroadcastFilter; only the
        // call reasons system_talking and app_incoming stop the recorder.
        if (intent.getAction().equals("ACTION_CALL")) {
            String reason = intent.getStringExtra("call_reason");
            if (reason.equals("system_talking") || reason.equals("app_incoming"))
                stopRecorder();
        }
    }

    private void stopRecorder() {
        VoiceRecorder.getInstance().stopRecording();
    }

    @Override
    protected void addLocalBroadcastFilter(IntentFilter filter) {
        super.addLocalBroadcastFilter(filter);
        // Without this action the call broadcast never reaches onReceiveBroadcast.
        filter.addAction("ACTION_CALL");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.zoomin, R.anim.fade_out);

        setContentView(R.layout.common_record_ui);
    }

    @Override
    protected void onInitView() {
        ViewPaddingUtil.applyStatusBarPadding((RelativeLayout) findViewById(R.id.v5_common_header));
        findViewById(R.id.close_btn).setOnClickListener(this);

        titleText = findViewById(R.id.record_title);
        timeText = findViewById(R.id.record_time);
        tipText = findViewById(R.id.record_tip);
        introChangeText = findViewById(R.id.record_intr_change);
        introChangeLayout = findViewById(R.id.record_intr_change_layout);
        introText = findViewById(R.id.record_intr);
        reRecordButton = findViewById(R.id.re_record_btn);
        sendButton = findViewById(R.id.send_btn);
        startButton = findViewById(R.id.start_btn);
        waveView = findViewById(R.id.record_wave);
        timerText = findViewById(R.id.test_linsten);
        startText = findViewById(R.id.start_text);
        failedImage = findViewById(R.id.iv_record_failed);
        tipsText = findViewById(R.id.record_tips);
        listenerText = findViewById(R.id.tv_listener);
        // sendLabel must be read before resetRecordUi, which writes it into the send button.
        sendLabel = provideSendText();
        resetRecordUi();
        reRecordButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        timerText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        waveView.setOnClickListener(this);
        introChangeLayout.setOnClickListener(this);
        timerText.setOnTimeChangeListener(this);
        timerText.setFormat(1);
        // Default title for the re-record dialog that the send button shows on result code 1.
        setTipRes(R.string.record_friend_add_record_tip);
    }


    /**
     * Puts the screen in its idle state: start button, start label and intro are visible, while
     * wave, timer, listen label, re-record and send are hidden, and a new random intro text is
     * picked.
     */
    protected void resetRecordUi() {
        reRecordButton.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);
        listenerText.setVisibility(View.INVISIBLE);
        waveView.setVisibility(View.GONE);
        sendButton.setText(sendLabel);
        sendButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        introChangeText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);
        failedImage.setVisibility(View.GONE);
        titleText.setText("");
        showRandomIntro();
        startText.setVisibility(View.VISIBLE);
        startText.setText(R.string.record_start_record_label);
    }

    protected void showRandomIntro() {
        TextPoolConfig textPoolConfig = ConfigTableManager.INSTANCE.getTable(TextPoolConfig.class);
        // Without the config table the intro text stays as it was.
        if (textPoolConfig == null) return;
        List<CountedText> lists = textPoolConfig.getCasesByType(1);
        if (lists != null) {
            Random random = new Random();
            // Picks one pooled text at random from the type-1 cases and colors all of it with a
            // single foreground span.
            String text = lists.get(random.nextInt(lists.size())).getText();
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan cs = new ForegroundColorSpan(getResources().getColor(R.color.trade_text_red));
            spannableString.setSpan(cs, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            introText.setText(spannableString);
        }

    }

    /**
     * Label that resetRecordUi puts back on the send button; subclasses may return their own text.
     */
    protected String provideSendText() {
        return getString(R.string.record_send);
    }

    /**
     * ui变成等待状态,闪动声波
     */
    protected void showRecording() {
        // Marks a recording in progress; the start button's grant handler reads this flag to
        // choose between starting and stopping.
        recording = true;
        System.currentTimeMillis();
        introText.setVisibility(View.VISIBLE);
        waveView.setVisibility(View.VISIBLE);
        waveView.start();
        startText.setVisibility(View.VISIBLE);
        startText.setText(R.string.record_start_recording_label);
        sendButton.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        failedImage.setVisibility(View.GONE);

    }


    /**
     * 录音完成ui变化
     *
     * @param seconds 录音的时长
     */
    protected void onRecordStopped(int seconds) {
        recording = false;
        introText.setVisibility(View.VISIBLE);
        startText.setVisibility(View.INVISIBLE);
        // Seconds come from integer division of milliseconds, so anything under 2000 ms counts as
        // failed: 1800 ms gives 1 and shows the failure, while 2500 ms gives 2 and shows the
        // finished state.
        if (seconds > 1) {
            timerText.setVisibility(View.VISIBLE);
            listenerText.setVisibility(View.VISIBLE);
            reRecordButton.setVisibility(View.VISIBLE);
            showRecordFinished(seconds);
        } else showRecordFailed();
    }


    protected void showRecordFailed() {
        timeText.setVisibility(View.INVISIBLE);
        tipsText.setVisibility(View.INVISIBLE);
        waveView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        introChangeText.setVisibility(View.GONE);
        sendButton.setText("");
        sendButton.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        introText.setText(R.string.record_introduce_tips_fial);
        titleText.setText(R.string.record_fial_record_label);
        titleText.setVisibility(View.VISIBLE);
        failedImage.setVisibility(View.VISIBLE);
        // After one second the failed state is replaced by the idle state, so the user can record
        // again without extra taps.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetRecordUi();
            }
        }, 1000);
    }

    protected void showRecordFinished(int maxDuration) {
        // The parameter is the recorded length in seconds, and it becomes the field used for
        // playback and sending.
        this.maxDuration = maxDuration;
        timeText.setVisibility(View.INVISIBLE);
        tipsText.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.record_finish_record_label);
        titleText.setVisibility(View.VISIBLE);
        waveView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        introChangeText.setVisibility(View.GONE);
        introText.setVisibility(View.INVISIBLE);
        failedImage.setVisibility(View.GONE);
        listenerText.setText(R.string.record_test);
    }

    /**
     * 开始录音
     */
    protected void startRecording() {
        // 录音管理器处于状态 2 或 3 时不能开始新的录音
        if (AudioRecordManager.getInstance().getState() == 2 || AudioRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToast(R.string.chat_room_recording_tips);
            return;
        }
        // From here the screen switches to recording mode; the moving wave appears only when
        // RecordListener.onRecordStart calls showRecording.
        titleText.setText(R.string.record_recording_label);
        reRecordButton.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        introChangeText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.INVISIBLE);
        listenerText.setVisibility(View.INVISIBLE);
        failedImage.setVisibility(View.GONE);
        // The path is fetched anew for each recording and kept in filePath for test playback and
        // sendRecord; each recording also gets a new RecordListener with its own clock.
        filePath = provideRecordPath();
        VoiceRecorder.getInstance().startRecording(filePath, new RecordListener(timeText));
    }


    /**
     * 试听录音
     */
    private void startTestPlay() {
        // Shows the idle listen icon until the player's onStart callback swaps in the stop icon.
        timerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
        // audioPlayer is created in onInitData, and this call depends on it.
        audioPlayer.start(filePath, AudioManager.STREAM_MUSIC, false, null);
    }

    /**
     * 停止试听
     */
    protected void stopTestPlay() {
        audioPlayer.stop();
    }


    @Override
    protected void onInitData() {
        // Playback callbacks drive the listen timer: onStart resets it and restarts it against
        // maxDuration, while onStop and onError reset it, restore the listen icon and clear both
        // testing and recording.
        audioPlayer = new AudioPlayer(this, new PlaybackCallback() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                testing = true;
                timerText.setMaxDuration(maxDuration);
                timerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_stop_btn_selector, 0, 0);
                timerText.setOrder(0);
                timerText.reset();
                timerText.restart();
            }

            @Override
            public void onStop(Object tag) {
                super.onStop(tag);
                timerText.reset();
                timerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
                testing = false;
                recording = false;
                listenerText.setText(R.string.record_test);
            }

            @Override
            public void onError(Object tag, int what, int extra, ExoPlaybackException error) {
                super.onError(tag, what, extra, error);
                timerText.reset();
                timerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
                testing = false;
                recording = false;
                listenerText.setText(R.string.record_test);
            }
        });
    }

    @Override
    public void onTimeChanged(String time) {
        // Each timer tick replaces the listen label with the formatted time.
        listenerText.setText(time);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        audioPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        timerText.clearTimeChangeListener();
        // The null check covers a destroy that happens before onInitData created the player.
        if (audioPlayer != null) {
            audioPlayer.setupHeadsetReceiver(false);
            audioPlayer.release();
        }
        super.onDestroy();
    }

    private void stopRecordingUi() {
        if (waveView != null) waveView.stop();
        VoiceRecorder.getInstance().stopRecording();
    }

    @Override
    public void finish() {
        super.finish();
        // Closing zooms out to mirror the zoom-in used in onCreate, and then any running recording
        // and wave animation are stopped.
        overridePendingTransition(0, R.anim.zoomout);
        stopRecordingUi();
    }

    /**
     * Positive button of the re-record dialog: stops playback and starts a new recording.
     */
    private void onReRecordConfirm(View view, boolean isChecked) {
        audioPlayer.stop();
        startButton.setVisibility(View.VISIBLE);
        startRecording();
    }

    /**
     * Negative button of the re-record dialog: returns to the idle screen without recording.
     */
    private void onReRecordCancel(View view, boolean isChecked) {
        resetRecordUi();
    }

    private void restartRecording() {
        startRecording();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_record_btn:
                boolean wasPlaying = audioPlayer.isPlaying();
                stopTestPlay();
                startButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                // When playback was running, the new recording starts 100 ms after the stop call
                // rather than at once.
                if (wasPlaying) getHandler().postDelayed(() -> restartRecording(), 100);
                else startRecording();
                break;
            case R.id.send_btn:
                // Result code 1 from the recorder asks the user to re-record, with tipRes as the
                // dialog title; code 0 sends, and any other code does nothing.
                if (recordCode == 1) {
                    AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                    builder.setTitleRes(tipRes);
                    builder.setPositiveButtonRes(R.string.record_re_record, (view, isChecked) -> onReRecordConfirm(view, isChecked));
                    builder.setNegativeButtonRes(R.string.common_cancel, (view, isChecked) -> onReRecordCancel(view, isChecked));
                    AlertDialog2 alertDialog = builder.build(false);
                    alertDialog.show(getSupportFragmentManager(), "alert_for_record");
                    return;
                }
                if (recordCode == 0) sendRecord(VoiceRecorder.getInstance().getFormat());
                break;
            case R.id.close_btn:
                // The recorder is stopped before finishing, and finish stops it again through
                // stopRecordingUi.
                stopRecorder();
                finish();
                break;
            case R.id.test_linsten:
                if (!testing) {
                    startTestPlay();
                } else {
                    stopTestPlay();
                    listenerText.setText(R.string.record_test);
                }
                // The listen button is disabled for 500 ms, so a quick second tap cannot toggle
                // playback again.
                timerText.setEnabled(false);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timerText.setEnabled(true);
                    }
                }, 500);
                break;
            case R.id.start_btn:
                PermissionHelper.getInstance().requestPermissions(RecordBaseActivity.this, requiredPermissions, new PermissionCallback() {
                    @Override
                    public void onDenied(String permission) {
                        // The denied dialog's button handler is empty, so closing it changes
                        // nothing.
                        DialogManager.getInstance().showPermissionDeniedDialog(RecordBaseActivity.this, R.string.permission_denied_dialog_record, (view, isChecked) -> {
                        });
                    }

                    @Override
                    public void onGranted(String permission) {
                        // The same button both starts and stops, chosen by the recording flag,
                        // which showRecording sets and the recorder or player callbacks clear.
                        if (!recording) startRecording();
                        else
                            stopRecordingUi();
                        // Disabled for 500 ms after each grant to absorb double taps.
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
        }
    }

    /**
     * Set when the activity object is constructed, so it is ready before any click reaches
     * onClick.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO

    };

    protected String provideRecordPath() {
        // Returns an empty path unless overridden; startRecording passes the value unchanged to
        // VoiceRecorder.
        return "";
    }

    /**
     * Empty hook that receives the file, the duration in seconds and the type code from
     * sendRecord.
     */
    protected void sendRecordFile(String filePath, int duration, int type) {

    }

    protected void sendRecord(AudioFormat format) {
        // Checks run in order: network, file existence, then a duration of at least one second;
        // any failing check returns without sending.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!FileUtil.exists(filePath)) return;
        if (maxDuration < 1) return;
        int type = 1;
        // MP3 recordings are sent with type 9, and every other format with type 1.
        if (format == AudioFormat.FORMAT_MP3) type = 9;
        sendRecordFile(filePath, maxDuration, type);
    }


    /**
     * Stores the re-record dialog title and returns the same id.
     */
    protected int setTipRes(int res) {
        tipRes = res;
        return res;
    }

    /**
     * One listener per recording; it keeps that recording's start time and the last whole second
     * shown.
     */
    private class RecordListener implements RecordCallback {
        TextView timeLabel;
        int lastSecond;
        long startTime;

        public RecordListener(TextView timeLabel) {
            this.timeLabel = timeLabel;
        }

        @Override
        public void onRecordStart(String path) {
            LogUtil.d("dly", " onRecordStart String   " + path);
            startTime = System.currentTimeMillis();
            lastSecond = 0;
            // UI changes are posted with runOnUiThread, so they run on the main thread whichever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pattern prints two digits followed by a literal double quote, so 0 shows
                    // as 00" and 7 as 07".
                    DecimalFormat decimalFormat = new DecimalFormat("00\"");
                    timeLabel.setText(decimalFormat.format(0));
                    showRecording();

                }
            });

        }

        @Override
        public void onRecordStop(String path, int duration, int result) {
            // Stored before the UI update, so a later tap on the send button sees this recording's
            // result.
            recordCode = result;

            // Integer division: 2999 ms gives 2 seconds.
            int second = duration / 1000;
            LogUtil.d("dly", " onRecordStop String   " + path + "  int  " + duration);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRecordStopped(second);

                }
            });
        }

        @Override
        public void onRecordCancel(String path) {
            // Only the flag is cleared, and the screen is left in whatever state it was in.
            recording = false;
        }

        @Override
        public void onRecordProgress(String path, byte[] data, int length) {

            // Progress arrives many times per second, but the label changes only when the
            // whole-second count moves: at 1500 ms elapsed is 1, and later calls within that
            // second return early.
            int elapsed = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (elapsed == lastSecond) {
                return;
            }
            lastSecond = elapsed;
            runOnUiThread(new Runnable() {
                public void run() {
                    // At 60 seconds the recording is stopped instead of showing 60.
                    if (elapsed >= 60) {
                        stopRecordingUi();
                    } else {
                        int second = elapsed % 60;
                        DecimalFormat decimalFormat = new DecimalFormat("00\"");
                        timeLabel.setText(decimalFormat.format(second));
                    }
                }
            });
        }
    }

}
