package media.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.g1.s_2;
import com.google.android.exoplayer2.g1.x_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every call forwards to one SimpleExoPlayer created in the constructor and never replaced.
 */
public final class WrappedExoPlayer implements WrappedPlayer {

    private final Context context;

    private final SimpleExoPlayer player;

    
    public WrappedExoPlayer(Context context) {
        Intrinsics.e(context, "context");
        this.context = context;
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new com.google.android.exoplayer2.trackselection.a.d_2());
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
        builder.b(trackSelector);
        SimpleExoPlayer simpleExoPlayer = builder.a();
        Intrinsics.d(simpleExoPlayer, "builder.build()");
        this.player = simpleExoPlayer;
        simpleExoPlayer.m(true);
    }

    @Override
    public void prepare(Uri uri, boolean loop) {
        Intrinsics.e(uri, "uri");
        Context context = this.context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).a();
        Context context2 = this.context;

        x_2 mediaSource = new x_2.a(
                new DefaultDataSourceFactory(
                        context2,
                        Util.U(
                                context2,
                                context2.getPackageName()
                        ),
                        bandwidthMeter
                )
        ).a(uri);
        Intrinsics.d(mediaSource, "Factory(dataSourceFactory).createMediaSource(uri)");

        // With loop, the source is wrapped together with Integer.MAX_VALUE rather than passed
        // directly; both branches hand it to the same player call.
        if (loop) {
            this.player.y0(new s_2(mediaSource, Integer.MAX_VALUE));
        } else {
            this.player.y0(mediaSource);
        }
    }

    @Override
    public int getBufferedPercent() {
        return this.player.S();
    }

    @Override
    public void setAudioStreamType(int type) {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.c(Util.w(type));
        builder.b(Util.u(type));
        this.player.D0(builder.a());
    }

    @Override
    public boolean isPlaying() {
        return this.player.f();
    }

    @Override
    public void stop(boolean reset) {
        this.player.g(reset);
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
        Intrinsics.e(listener, "listener");
        this.player.h(listener);
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        this.player.i(value);
    }

    @Override
    public void release() {
        this.player.A0();
    }

    @Override
    public void seekTo(long pos) {
        this.player.V(pos);
    }
}
