/*
 * Singleton MP3 recorder whose audio can also be read through SelfInputStream while it records.
 * startRecording stops any running recording and runs doRecord on a new thread. doRecord may pause
 * ServiceLocator.getPInstance(), requests voice-call focus, points SelfInputStream at this
 * recorder, and starts the recorder under the shared lock after 100 ms. stopRecording stops the
 * recorder, drops focus, waits 500 ms and closes SelfInputStream, which clears its singleton so
 * the next recording gets a fresh stream.
 */
package common.audio.record;

import android.media.AudioManager;

import com.lmmedia.AudioFormat;
import com.lmmedia.AudioRecorder;
import com.lmmedia.RecordListener;

import common.audio.ServiceLocator;
import common.audio.focus.FocusAudioBase;
import common.audio.mode.AudioModeManager;
import common.audio.session.PluginRegistry;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder extends FocusAudioBase {
    private static Mp3Recorder instance;
    private AudioRecorder recorder;
    private static final Object lock = new Object();


    private Mp3Recorder() {
        int inputSource = AudioModeManager.getAudioAdapter().getAudioConfig().getRecordSourceType();
        recorder = new AudioRecorder(inputSource, AudioFormat.FORMAT_MP3);
        recorder.init();
        recorder.setCallback(new RecordCallback(), 100L);
    }

    public static Mp3Recorder getInstance() {
        if (instance == null) {
            instance = new Mp3Recorder();
        }
        return instance;
    }


    private void doRecord(String path, RecordListener listener) {
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        // The pause happens only when an available plugin exists and its priority equals 1; with
        // no plugin, nothing is paused.
        if (plugin != null && plugin.getPriority() == 1) {
            ServiceLocator.getPInstance().pause();
        }
        requestFocus(AudioManager.STREAM_VOICE_CALL);
        // Must run before start, because SelfInputStream's reads delegate to whichever recorder
        // was set last.
        SelfInputStream.getInstance().setRecorder(recorder);

        File saveFile = new File(path);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        String fileName = saveFile.getName();
        String directoryName = saveFile.getParent() + "/";

        try {
            synchronized (lock) {
                Thread.sleep(100);
                // Unlike the other recorders, failures here show no toast: -4 and -2 return early,
                // and an exception leaves -1.
                int ret = -1;
                try {
                    ret = recorder.start(directoryName, fileName, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //啟動錄音失敗
                if (ret == -4) {
                    return;
                }


                //無SD卡無法寫入文件
                if (ret == -2) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startRecording(String path, String fileId, RecordListener listener) {
        if (recorder.isRecording()) {
            recorder.stop();
        }
        new Thread(() -> doRecord(path, listener)).start();
    }

    public void stopRecording() {
        if (isRecording()) {
            synchronized (lock) {
                recorder.stop();
                abandonFocus();
                try {
                    // The 500 ms pause runs while the lock is held, so start and isRecording calls
                    // from other threads wait for it too; the stream is closed only afterwards.
                    Thread.sleep(500);
                    try {
                        SelfInputStream.getInstance().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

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

    public void release() {
        // Clearing the singleton makes the next getInstance build and init a new AudioRecorder.
        if (instance != null)
            instance = null;
    }

    public boolean isRecording() {
        synchronized (lock) {
            return recorder.isRecording();
        }
    }
}
