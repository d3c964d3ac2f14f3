/*
 * Base trim task holding a start time and a duration in microseconds; FFmpegTrimmer divides both
 * by 1,000,000 to get seconds. setTracks and setRotation have empty bodies, so calling them does
 * nothing unless a subclass overrides them.
 */
package editor.clip;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class TrimTask {
    protected long duration = 0;
    protected long startTime = 0;

    public TrimTask(MediaExtractor mediaExtractor, MediaMuxer muxer, long startTime, long duration) {
        new WeakReference<>(mediaExtractor);
        this.duration = duration;
        this.startTime = startTime;
    }

    public boolean trimSegment(int trackIndex) {
        throw null;
    }

    public void allocateBuffer(int inputBufferSize) {
        ByteBuffer.allocate(inputBufferSize);
    }

    public void setTracks(MediaFormat videoFormat, MediaFormat audioFormat, int videoTrackIndex, int audioTrackIndex) {

    }

    public void setRotation(int rotation) {

    }

}
