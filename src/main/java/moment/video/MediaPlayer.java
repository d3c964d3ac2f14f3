/*
 * Declares the player that a video view drives: callers give it a source and a surface, prepare it
 * asynchronously, then start, pause, seek, reset and release it. Readiness, completion, buffering,
 * size changes, info and errors come back later through the listener interfaces, each of which is
 * handed the reporting player. Positions and durations are longs.
 */
package moment.video;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * The media player under YwVideoPlayer, with its events as listeners.
 */
public interface MediaPlayer {

    interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        /**
         * MediaPlayerImpl always passes 1 and 1 for sarNum and sarDen, since the platform listener
         * it wraps reports only width and height.
         */
        void onVideoSizeChanged(MediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    void setSurface(Surface surface);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setLooping(boolean looping);

    void setVolume(float left, float right);

    /**
     * Returns at once; readiness is signalled later through the OnPreparedListener rather than by
     * this call.
     */
    void prepareAsync();

    void start();

    void pause();

    /**
     * MediaPlayerImpl narrows the position to int before handing it on.
     */
    void seekTo(long position);

    void reset();

    void release();

    long getCurrentPosition();

    long getDuration();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);
}
