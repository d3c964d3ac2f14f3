/*
 * Singleton voice recorder that writes AMR-NB or MP3, as a server config key chooses, and starts
 * Bluetooth SCO while recording. startRecording requests voice-call focus, starts SCO, clears
 * stopRequested and defers the recorder start to a new thread. That thread holds the shared lock
 * through a 100 ms wait. A stop during that wait sets stopRequested, so the pending thread
 * releases focus and SCO itself instead of starting; after a successful start, stopRecording stops
 * the recorder and releases both.
 */
package common.audio.record;

import android.media.AudioManager;

import cn.velmeria.pengpeng.R;

import com.lmmedia.AudioFormat;
import com.lmmedia.AudioRecorder;
import com.lmmedia.RecordListener;

import app.AppState;
import common.audio.BluetoothAudioRouter;
import common.audio.focus.FocusAudioBase;
import common.audio.mode.AudioModeManager;
import common.log.LogUtil;
import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.util.OperationRestriction;

import java.io.File;

public class VoiceRecorder extends FocusAudioBase {
    private static VoiceRecorder instance;
    private AudioRecorder recorder;
    private AudioFormat format;
    private static Object lock = new Object();
    /**
     * Volatile because stopRecording writes it on one thread and the start thread reads it after
     * its delay.
     */
    private volatile boolean stopRequested;


    private VoiceRecorder() {
        int inputSource = AudioModeManager.getAudioAdapter().getAudioConfig().getRecordSourceType();
        // A value of 1 selects MP3; 0, the default, or any other value selects AMR-NB, and the
        // choice is made once per instance.
        int outputFormat = ConfigKey.getInt(ConfigKey.VOICE_INTRO_IS_AMR_OR_MP3, 0);
        if (outputFormat == 1) {
            format = AudioFormat.FORMAT_MP3;
        } else {
            format = AudioFormat.FORMAT_AMRNB;
        }
        recorder = new AudioRecorder(inputSource, format);
        recorder.init();
        recorder.setCallback(new RecordCallback(), 100L);
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void startRecording(String path, RecordListener listener) {
        if (recorder.isRecording()) {
            recorder.stop();
        }
        if (OperationRestriction.blockIfSystemCalling()) {
            return;
        }
        requestFocus(AudioManager.STREAM_VOICE_CALL);
        File saveFile = new File(path);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        String fileName = saveFile.getName();
        String directoryName = saveFile.getParent() + "/";
        // SCO is started before the start thread; stopRecording stops it for a running recording,
        // and releaseFocusAndSco stops it for a cancelled start or a -4 or -2 result.
        BluetoothAudioRouter.startSco(AppState.getTopActivity());
        // Reset for this attempt, so a stop that came before this line does not cancel the new
        // start.
        stopRequested = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        Thread.sleep(100);
                        // Example: stopRecording is called 50 ms into the wait. It sets the flag
                        // and blocks in isRecording on the lock; this check then sees true and
                        // releases focus and SCO. With nothing started, stop does no further work.
                        if (stopRequested) {
                            releaseFocusAndSco();
                            return;
                        }
                        int ret = -1;
                        try {
                            ret = recorder.start(directoryName, fileName, listener);
                            LogUtil.debug("dly", "Recorder start record." + "ret = " + ret, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        //啟動錄音失敗
                        if (ret == -4) {
                            ToastUtil.showToast(R.string.common_recorder_initialized_failed);
                            releaseFocusAndSco();
                            return;
                        }


                        //無SD卡無法寫入文件
                        if (ret == -2) {
                            ToastUtil.showToast(R.string.common_recorder_no_sdcard);
                            releaseFocusAndSco();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the format fixed in the constructor from the config key.
     */
    public AudioFormat getFormat() {
        return format;
    }

    public void stopRecording() {
        LogUtil.log("dly","停止录音");
        // Focus and SCO are released here only if a recording is running; a pending start
        // releases them itself.
        stopRequested = true;
        if (isRecording()) {
            LogUtil.debug("dly", "Recorder stop and abandonFocus.", false);
            synchronized (lock) {
                recorder.stop();
                abandonFocus();
                BluetoothAudioRouter.stopSco(AppState.getTopActivity());
            }

        }
    }

    private void releaseFocusAndSco() {
        abandonFocus();
        BluetoothAudioRouter.stopSco(AppState.getTopActivity());
    }

    @Override
    public void onFocusLost() {
        stopRecording();
    }

    @Override
    public void onFocusGained() {

    }

    public boolean isRecording() {
        synchronized (lock) {
            return recorder.isRecording();
        }
    }
}
