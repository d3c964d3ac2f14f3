/*
 * Singleton wrapper that records to a file through the AudioRecorder library and takes audio focus
 * on the voice-call stream while it records. startRecording does its checks, the focus request and
 * the file cleanup on the caller's thread. It then hands the actual start to a new thread, which
 * holds the shared lock through a 100 ms delay and the start call. stopRecording and isRecording
 * take the same lock, so they wait for a pending start to finish before they read or stop the
 * recorder.
 */
package common.audio.record;

import android.media.AudioManager;

import cn.velmeria.pengpeng.R;

import com.lmmedia.AudioRecorder;
import com.lmmedia.RecordListener;

import common.audio.focus.FocusAudioBase;
import common.audio.mode.AudioModeManager;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.util.OperationRestriction;

import java.io.File;

public class DefaultRecorder extends FocusAudioBase {
    private static DefaultRecorder instance;
    private AudioRecorder recorder;
    /**
     * Guards recorder start, stop and state reads; a stop called while a start is pending blocks
     * here until that start finishes, then stops the freshly started recording.
     */
    private static Object lock = new Object();


    private DefaultRecorder() {
        // The input source comes from the current audio adapter's config and stays fixed for this
        // instance, because the recorder is built only once.
        int inputSource = AudioModeManager.getAudioAdapter().getAudioConfig().getRecordSourceType();
        recorder = new AudioRecorder(inputSource);
        recorder.init();
        recorder.setCallback(new RecordCallback(), 100L);
    }

    public static DefaultRecorder getInstance() {
        if (instance == null) {
            instance = new DefaultRecorder();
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
        // The path is split for the recorder's start call: "/sdcard/a/b.amr" gives the directory
        // "/sdcard/a/" and the name "b.amr".
        String fileName = saveFile.getName();
        String directoryName = saveFile.getParent() + "/";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        Thread.sleep(100);
                        // -1 stays as the result when start throws, and since it matches neither
                        // -4 nor -2, an exception shows no toast.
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
                            return;
                        }


                        //無SD卡無法寫入文件
                        if (ret == -2) {
                            ToastUtil.showToast(R.string.common_recorder_no_sdcard);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void stopRecording() {
        LogUtil.log("dly","停止录音");
        if (isRecording()) {
            LogUtil.debug("dly", "Recorder stop and abandonFocus.", false);
            synchronized (lock) {
                recorder.stop();
                abandonFocus();
            }

        }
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
