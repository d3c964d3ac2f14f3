/*
 * Adapts an ExoPlayer SimpleExoPlayer to the WrappedPlayer contract. The constructor builds one
 * player with adaptive track selection, and that player lives as long as this object. prepare
 * turns a Uri into a progressive media source, wrapped for repetition when asked, and hands it to
 * the player. All other methods forward straight to the player, so state values, positions and
 * listener callbacks come from ExoPlayer itself.
 */
package media.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedExoPlayer implements WrappedPlayer {

    private final Context context;

    private final SimpleExoPlayer player;

    
    public WrappedExoPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
        builder.setTrackSelector(trackSelector);
        SimpleExoPlayer simpleExoPlayer = builder.build();
        Intrinsics.checkNotNullExpressionValue(simpleExoPlayer, "builder.build()");
        this.player = simpleExoPlayer;
        // Makes ExoPlayer pause on its own when audio output becomes noisy, such as when
        // headphones are unplugged.
        simpleExoPlayer.setHandleAudioBecomingNoisy(true);
    }

    @Override
    public void prepare(Uri uri, boolean loop) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Context context = this.context;
        // A fresh bandwidth meter is built on every prepare call, so estimates are not carried
        // over between sources.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        // ProgressiveMediaSource reads a single media file, not an adaptive stream, and
        // DefaultDataSourceFactory lets the same Uri be local or remote; the user agent is built
        // from the app's package name.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(
                        context,
                        Util.getUserAgent(
                                context,
                                context.getPackageName()
                        ),
                        bandwidthMeter
                )
        ).createMediaSource(uri);
        Intrinsics.checkNotNullExpressionValue(mediaSource, "Factory(dataSourceFactory).createMediaSource(uri)");

        if (loop) {
            // A repeat count of Integer.MAX_VALUE makes the source loop for as long as playback
            // can practically last.
            this.player.prepare(new LoopingMediaSource(mediaSource, Integer.MAX_VALUE));
        } else {
            this.player.prepare(mediaSource);
        }
    }

    @Override
    public int getBufferedPercent() {
        return this.player.getBufferedPercentage();
    }

    @Override
    public void setAudioStreamType(int type) {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(Util.getAudioUsageForStreamType(type));
        builder.setContentType(Util.getAudioContentTypeForStreamType(type));
        // Passing false means the player does not manage audio focus itself for these attributes.
        this.player.setAudioAttributes(builder.build(), false);
    }

    @Override
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public void stop(boolean reset) {
        this.player.stop(reset);
    }

    @Override
    public long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return this.player.getDuration();
    }

    @Override
    public int getPlaybackState() {
        return this.player.getPlaybackState();
    }

    @Override
    public void setListener(Player.EventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Listeners are added, not replaced, so calling this twice leaves both registered, unlike
        // the MediaPlayer-based implementation.
        this.player.addListener(listener);
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        this.player.setPlayWhenReady(value);
    }

    @Override
    public void release() {
        this.player.release();
    }

    @Override
    public void seekTo(long pos) {
        this.player.seekTo(pos);
    }
}
