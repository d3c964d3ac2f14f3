/*
 * Implements WrappedPlayer over an Android MediaPlayer by registering itself for the player's
 * prepared, buffering, completion and error callbacks and turning them into Player.EventListener
 * calls. Because MediaPlayer exposes no state, this class keeps its own: playbackState uses
 * ExoPlayer's values (1 idle, 3 ready, 4 ended) plus 5 for paused, and playWhenReady is what
 * isPlaying reports. The expected order is prepare, then the asynchronous onPrepared, which starts
 * playback by itself; after that setPlayWhenReady switches between 3 and 5, and stop only acts
 * from those two states.
 */
package media.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedMediaPlayer implements WrappedPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * One logger is shared by every instance; it writes each message at error level.
     */
    public static final Logger LOGGER = new Logger(null);

    private final Context context;
    private final MediaPlayer mediaPlayer;
    // Uses the player's state values; 5 marks a paused MediaPlayer.
    private int playbackState;
    /**
     * Holds at most one listener, which setListener replaces; it stays null until set, so every
     * notification checks for null first.
     */
    private Player.EventListener listener;
    /**
     * Last percentage from onBufferingUpdate; it is 0 until the first update and prepare does not
     * clear it.
     */
    private int bufferedPercent;
    private boolean playWhenReady;

    
    public WrappedMediaPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // A new wrapper starts idle, the same value prepare and a resetting stop go back to.
        this.playbackState = 1;
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void prepare(Uri uri, boolean loop) throws IOException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.playbackState = 1;
        // reset returns MediaPlayer to its idle state, which setDataSource needs when this player
        // was used before.
        this.mediaPlayer.reset();
        this.mediaPlayer.setDataSource(this.context, uri);
        this.mediaPlayer.setLooping(loop);
        LOGGER.log("prepareAsync()");
        // prepareAsync returns at once; onPrepared is called later and starts playback.
        this.mediaPlayer.prepareAsync();
    }

    @Override
    public int getBufferedPercent() {
        return this.bufferedPercent;
    }

    @Override
    public void setAudioStreamType(int type) {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(Util.getAudioUsageForStreamType(type));
        builder.setContentType(Util.getAudioContentTypeForStreamType(type));
        this.mediaPlayer.setAudioAttributes(builder.build());
    }

    @Override
    public boolean isPlaying() {
        // Reports the tracked flag rather than MediaPlayer.isPlaying, so it is true from
        // onPrepared until a pause, stop or completion.
        return this.playWhenReady;
    }

    @Override
    public void stop(boolean reset) {
        int state = this.playbackState;
        // Stopping from idle or ended does nothing and sends no callback.
        if (state == 5 || state == 3) {
            // Stop leaves the player ended (4); with reset it goes on to idle (1), so the listener
            // receives (false, 4) or (false, 1).
            this.playbackState = 4;
            LOGGER.log("stop()");
            this.mediaPlayer.stop();
            if (reset) {
                this.playbackState = 1;
                LOGGER.log("reset()");
                this.mediaPlayer.reset();
            }
            this.playWhenReady = false;
            Player.EventListener eventListener = this.listener;
            if (eventListener != null) {
                eventListener.onPlayerStateChanged(this.playWhenReady, this.playbackState);
            }
            LOGGER.log(Intrinsics.stringPlus("stop reset=", Boolean.valueOf(reset)));
        }
    }

    @Override
    public long getCurrentPosition() {
        return this.mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return this.mediaPlayer.getDuration();
    }

    @Override
    public int getPlaybackState() {
        return this.playbackState;
    }

    @Override
    public void setListener(Player.EventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        int state = this.playbackState;
        // Starting works only from paused (5); a true value while idle, ended or already ready
        // only logs.
        if (value && state == 5) {
            LOGGER.log(Intrinsics.stringPlus("start() playState = ", Integer.valueOf(state)));
            this.mediaPlayer.start();
            this.playWhenReady = true;
            this.playbackState = 3;
            Player.EventListener eventListener = this.listener;
            if (eventListener != null) {
                eventListener.onPlayerStateChanged(true, 3);
            }
        } else if (!value && this.mediaPlayer.isPlaying()) {
            LOGGER.log(Intrinsics.stringPlus("pause() playState = ", Integer.valueOf(this.playbackState)));
            this.mediaPlayer.pause();
            this.playWhenReady = false;
            this.playbackState = 5;
            Player.EventListener eventListener = this.listener;
            if (eventListener != null) {
                // Internally the state becomes 5, but the listener gets ready (3) with
                // playWhenReady false, which is how ExoPlayer reports a pause.
                eventListener.onPlayerStateChanged(false, 3);
            }
        }
        LOGGER.log(Intrinsics.stringPlus("setPlayWhenReady ", Boolean.valueOf(value)));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        this.bufferedPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.playbackState = 4;
        this.playWhenReady = false;
        Player.EventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onPlayerStateChanged(false, 4);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // An error marks the player ended but leaves playWhenReady as it was.
        this.playbackState = 4;
        Player.EventListener eventListener = this.listener;
        if (eventListener != null) {
            // The MediaPlayer codes are wrapped in an ExoPlaybackException, so listeners handle
            // errors from both implementations the same way.
            eventListener.onPlayerError(ExoPlaybackException.createForUnexpected(new IllegalStateException("MediaPlayer Error{what=" + what + ", extra=" + extra + "}")));
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.playbackState = 3;
        this.playWhenReady = true;
        // Playback starts as soon as preparation ends, whatever setPlayWhenReady was given before.
        this.mediaPlayer.start();
        Player.EventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onPlayerStateChanged(this.playWhenReady, this.playbackState);
        }
        eventListener = this.listener;
        if (eventListener != null) {
            // Sent after the state change, so listeners first see ready and playing, then loading.
            eventListener.onLoadingChanged(true);
        }
        LOGGER.log("onPrepared");
    }

    @Override
    public void release() {
        this.mediaPlayer.release();
    }

    @Override
    public void seekTo(long pos) {
        // MediaPlayer takes the position in milliseconds as an int, so the long is narrowed here.
        this.mediaPlayer.seekTo((int) pos);
    }

    public static final class Logger {
        private Logger() {
        }

        public final void log(String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Log.e("MediaPlayerImpl", msg);
        }

        /**
         * The argument is ignored; this public constructor lets LOGGER be created despite the
         * private one.
         */
        public Logger(Object constructorMarker) {
            this();
        }
    }
}
