// Stand-in (stubs/) for the native audio recorder, which no registry here serves; see README "stubs/".
package com.lmmedia;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Stand-in for the lmmedia AudioRecorder (lmmedia, a native recorder and encoder, is not
 * served). A microphone recorder is a device, so this is a plain stand-in: start() answers -2
 * when the target folder can't be written and -4 (the recorder failed to start) otherwise; it
 * never records, so it is never recording and reading gives the end of the stream.
 */
public class AudioRecorder {
    /** start(): the file can't be written. */
    public static final int ERROR_NO_STORAGE = -2;
    /** start(): the recorder failed to start. */
    public static final int ERROR_START_FAILED = -4;

    private static AudioRecorder instance;

    private final int inputSource;
    private final AudioFormat format;
    private RecorderStateCallback callback;
    private long callbackIntervalMillis;

    public AudioRecorder(int inputSource) {
        this(inputSource, AudioFormat.FORMAT_AMRNB);
    }

    public AudioRecorder(int inputSource, AudioFormat format) {
        this.inputSource = inputSource;
        this.format = format;
    }

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder(MediaRecorder.AudioSource.MIC, AudioFormat.FORMAT_MP3);
            instance.init();
        }
        return instance;
    }

    public void init() {
    }

    public void setCallback(RecorderStateCallback callback, long intervalMillis) {
        this.callback = callback;
        this.callbackIntervalMillis = intervalMillis;
    }

    public RecordFormat getFormat() {
        return format == AudioFormat.FORMAT_MP3 ? RecordFormat.FORMAT_MP3 : RecordFormat.FORMAT_AMRNB;
    }

    public int start(String path, RecordListener listener) {
        File file = new File(path);
        return start(file.getParent() + "/", file.getName(), listener);
    }

    public int start(String directory, String fileName, RecordListener listener) {
        File dir = new File(directory);
        if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            return ERROR_NO_STORAGE;
        }
        return ERROR_START_FAILED;
    }

    public void stop() {
    }

    public boolean isRecording() {
        return false;
    }

    /** Reads recorded bytes; -1 as nothing is recorded. */
    public int read(byte[] buffer, int offset, int length) {
        return -1;
    }
}
