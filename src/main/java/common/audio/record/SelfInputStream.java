/*
 * Shared InputStream singleton that passes bulk reads through to whichever AudioRecorder was last
 * set on it. Closing it clears both the singleton and the recorder. After that, reads on the
 * closed object return -1, and getInstance returns a new stream with no recorder.
 */
package common.audio.record;

import com.lmmedia.AudioRecorder;

import java.io.IOException;
import java.io.InputStream;

public class SelfInputStream extends InputStream {

    private static volatile SelfInputStream instance = null;
    private AudioRecorder mRecorder;

    public static SelfInputStream getInstance() {
        if (instance == null) {
            synchronized (SelfInputStream.class) {
                if (instance == null) {
                    instance = new SelfInputStream();
                }
            }
        }
        return instance;
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (instance != null) {
            instance = null;
        }
        if (mRecorder != null) {
            mRecorder = null;
        }
    }

    @Override
    public int read() {
        // Only the array form of read is supported; single-byte reads throw.
        throw new UnsupportedOperationException();
    }

    public void setRecorder(AudioRecorder recorder) {
        mRecorder = recorder;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // 先取本地引用，避免读取过程中被置空
        AudioRecorder recorder = mRecorder;
        if (recorder == null) {
            return -1;
        }
        return recorder.read(b, off, len);
    }
}
