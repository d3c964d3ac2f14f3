package media.player;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * What AudioPlayer reports: the item (its tag) playing, pausing, buffering, stopping, resuming,
 * its progress and buffered percent, errors, and headset plugging.
 */
public interface PlaybackListener {
    void onPlaying(Object tag);

    void onPaused(Object tag);

    void onResumed(Object tag);

    void onBuffering(Object tag);

    void onLoading(Object tag);

    void onStopped(Object tag);

    void onProgress(Object tag, long position, long duration);

    void onBufferUpdate(Object tag, int percent);

    void onError(Object tag, int what, int extra, ExoPlaybackException error);

    void onHeadsetPlugged(AudioPlayer player);

    void onHeadsetUnplugged(AudioPlayer player);
}
