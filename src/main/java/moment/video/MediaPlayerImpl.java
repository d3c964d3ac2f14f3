/*
 * Adapts android.media.MediaPlayer to the MediaPlayer interface by forwarding each call to one
 * platform player made with the adapter. Each listener setter wraps the given listener in a
 * platform lambda that passes this adapter instead of the platform object, so callers only ever
 * see the interface type. A platform player cannot be used after release, so a released adapter
 * has to be replaced by a new one.
 */
package moment.video;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * MediaPlayer on the platform's android.media.MediaPlayer.
 */
public class MediaPlayerImpl implements MediaPlayer {

    /**
     * Created with the adapter and never reassigned, so every call here targets the same platform
     * instance.
     */
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long position) {
        // Narrowed to int, the type the platform seekTo takes here.
        player.seekTo((int) position);
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public long getCurrentPosition() {
        // The platform gives int milliseconds, widened to long here.
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // The platform's own player argument is dropped and this adapter is passed, so listeners
        // compare against the interface object.
        player.setOnPreparedListener(mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // 1 and 1 fill sarNum and sarDen because the platform callback carries only width and
        // height.
        player.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // The listener's boolean goes back to the platform, which treats true as handled.
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // Returning false lets the platform go on to call the completion listener, as
        // android.media.MediaPlayer does after an unhandled error.
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }
}
