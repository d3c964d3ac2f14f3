/*
 * Playback contract shared by the ExoPlayer and MediaPlayer implementations; it uses ExoPlayer's
 * listener and state values, so callers treat both backends alike.
 */
package media.player;

import android.net.Uri;

import com.google.android.exoplayer2.Player;

import java.io.IOException;

public interface WrappedPlayer {
    /**
     * The IOException lets an implementation report a Uri that cannot be opened.
     */
    void prepare(Uri uri, boolean loop) throws IOException;
    int getBufferedPercent();
    void setAudioStreamType(int type);
    boolean isPlaying();
    void stop(boolean reset);
    long getCurrentPosition();
    long getDuration();
    int getPlaybackState();
    void setListener(Player.EventListener listener);
    void setPlayWhenReady(boolean value);
    void release();
    void seekTo(long pos);
}
