/*
 * Forwards three player events to a listener that it holds only weakly. The wrapper, not the
 * listener, is what gets registered with the player, so a listener that is otherwise unreachable
 * can be collected. After that, each callback finds null and does nothing.
 */
package cn.velmeria.common.torvedor.media.player;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import java.lang.ref.WeakReference;

/**
 * Forwards player events to the listener through a WeakReference.
 */
public final class PlayerListenerRef implements Player.EventListener {

    /**
     * Keeps the only link to the listener weak, so this object never keeps it alive.
     */
    private final WeakReference<Player.EventListener> listenerRef;

    public PlayerListenerRef(Player.EventListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Returns the listener read through the weak reference, or null once it has been collected.
     */
    public final Player.EventListener getListener() {
        return listenerRef.get();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The listener is read once into a local, so the null check and the call see the same
        // object even if it is collected in between.
        Player.EventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener listener = listenerRef.get();
        if (listener != null) {
        	listener.onPlayerError(error);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Player.EventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
