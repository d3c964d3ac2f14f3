/*
 * Wraps one AudioPlayer in a process-wide singleton and turns its playback events into calls on
 * registered PlayerCallback listeners and on one optional PlayerControl hook. Callers drive
 * playback through start, toggle, pause, resume and stop. The player reports each event to the
 * anonymous PlaybackCallback, which forwards it to the matching dispatch method. Pause, stop and
 * error tell the hook to stop, while start and resume tell it to start; pause and error also
 * notify the call layer when a call is active. A percent stored by setProgress is used to seek
 * after a resume.
 */
package moment.data;

import android.media.AudioManager;

import call.control.CallManager;

import cn.velmeria.common.torvedor.media.player.AudioPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import app.AppState;

import common.audio.player.PlaybackCallback;
import common.player.listener.PlayerCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioPlayerManager {
    private AudioPlayer player;
    /**
     * Percent of the track, written only by setProgress and read by toggle and resume to seek
     * after resuming; dispatchProgress does not change it.
     */
    private int progress;
    /**
     * Single slot, not a list: setCallback replaces any earlier hook, and while it is null the
     * dispatch methods skip it.
     */
    private PlayerControl callback;
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot, and a listener that adds or removes
     * itself inside a callback does not disturb the loop in progress.
     */
    private List<PlayerCallback> listeners = new CopyOnWriteArrayList<PlayerCallback>();

    private AudioPlayerManager() {
        // Built with the application context; each event the player reports goes to the matching
        // dispatch method, which fans it out.
        player = new AudioPlayer(AppState.getApplication(), new PlaybackCallback() {
            @Override
            public void onBuffering(Object tag) {
                dispatchBuffering(tag);
            }

            @Override
            public void onBufferingChanged(Object tag, int percent) {
                dispatchBufferingChanged(tag, percent);
            }

            @Override
            public void onError(Object tag, int what, int extra, ExoPlaybackException e) {
                // Error, pause, resume, start and stop run the base callback first and then
                // dispatch; buffering, prepare and progress only dispatch.
                super.onError(tag, what, extra, e);
                dispatchError(tag, what, extra);
            }

            @Override
            public void onPause(Object tag) {
                super.onPause(tag);
                dispatchPause(tag);
            }

            @Override
            public void onPrepare(Object tag) {
                dispatchPrepare(tag);
            }

            @Override
            public void onProgressChanged(Object tag, long current, long total) {
                dispatchProgress(tag, current, total);
            }

            @Override
            public void onResume(Object tag) {
                super.onResume(tag);
                dispatchResume(tag);
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                dispatchStart(tag);
            }

            @Override
            public void onStop(Object tag) {
                super.onStop(tag);
                dispatchStop(tag);
            }
        });
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates the instance once, on the first getInstance call, and
         * class initialization makes that thread-safe.
         */
        private static final AudioPlayerManager instance = new AudioPlayerManager();
    }

    public static AudioPlayerManager getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized void removeListener(PlayerCallback playerCallbackInterface) {
        listeners.remove(playerCallbackInterface);
    }

    public long getCurrentPosition() {
        return player.getCurrentMillis();
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return player.getState();
    }

    public Object getTag() {
        return player.getTag();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Reaches the call layer only while CallManager.isCallActive2 reports true; dispatchError and
     * dispatchPause both pass 2, and the second argument is always 0.
     */
    private void interruptCall(int state) {
        if (CallManager.isCallActive2()) {
            CallMgrInterfaceConvert.getInstance().selfInterrupted(state, 0);
        }
    }


    public void dispatchBuffering(Object tag) {
        for (PlayerCallback listener : listeners) {
            listener.onBuffering(tag);
        }
    }

    public synchronized void dispatchBufferingChanged(Object tag, int position) {
        for (PlayerCallback listener : listeners) {
            listener.onBufferingChanged(tag, position);
        }
    }

    public synchronized void dispatchError(Object tag, int what, int extra) {
        // The order is hook first, then listeners, then the call layer.
        if (callback != null) {
            callback.stop();
        }
        for (PlayerCallback listener : listeners) {
            listener.onError(tag, what, extra);
        }
        interruptCall(2);
    }


    public synchronized void dispatchPause(Object tag) {
        if (callback != null) {
            callback.stop();
        }
        for (PlayerCallback listener : listeners) {
            listener.onPause(tag);
        }
        interruptCall(2);
    }

    public synchronized void dispatchPrepare(Object tag) {
        for (PlayerCallback listener : listeners) {
            listener.onPrepare(tag);
        }
    }

    public synchronized void dispatchProgress(Object tag, long current, long total) {
        for (PlayerCallback listener : listeners) {
            // The longs are narrowed to int, so a position above Integer.MAX_VALUE milliseconds,
            // about 24.8 days, would wrap negative.
            listener.onProgress(tag, (int) current, (int) total);
        }
    }

    public synchronized void dispatchResume(Object tag) {
        if (callback != null) {
            callback.start();
        }
        for (PlayerCallback listener : listeners) {
            listener.onResume(tag);
        }
    }

    public synchronized void dispatchStart(Object tag) {
        if (callback != null) {
            callback.start();
        }
        for (PlayerCallback listener : listeners) {
            listener.onStart(tag);
        }
    }

    public synchronized void dispatchStop(Object tag) {
        if (callback != null) {
            callback.stop();
        }
        for (PlayerCallback listener : listeners) {
            listener.onStop(tag);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void start(String url, Object tag) {
        // Every start uses the music stream and a false flag; the tag goes to the player with the
        // URL, and getTag asks the player for it.
        player.start(url, AudioManager.STREAM_MUSIC, false, tag);
    }

    /**
     * 播放中则暂停，已暂停则恢复，否则重新开始播放
     */
    public void toggle(String url, Object tag) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                // When not playing and in state 5, playback resumes and then seeks to the stored
                // percent; for example, progress 40 on a 180000 ms track seeks to 72000 ms. Any
                // other state starts the given URL afresh.
                if (player.getState() == 5) {
                    player.resume();
                    seekToPercent(getProgress());
                } else {
                    player.start(url, AudioManager.STREAM_MUSIC, false, tag);
                }
            }
        }
    }

    public synchronized void addListener(PlayerCallback playerCallbackInterface) {
        // Null and duplicates are ignored; because the method is synchronized, two threads adding
        // the same listener cannot both pass the contains check.
        if (playerCallbackInterface != null && !listeners.contains(playerCallbackInterface)) {
            listeners.add(playerCallbackInterface);
        }
    }

    public void disableHeadsetReceiver() {
        if (player != null) {
            player.setupHeadsetReceiver(false);
        }
    }

    public void resume() {
        if (player != null) {
            // Unlike toggle, this ignores every state other than 5, so resume never starts a new
            // track.
            if (player.getState() == 5) {
                player.resume();
                seekToPercent(getProgress());
            }
        }
    }

    public void seekToPercent(int percent) {
        // Multiplies before dividing so precision is kept: a 9999 ms track at 50 percent seeks to
        // 9999*50/100 = 4999 ms.
        player.seekTo(player.getTotalMillis() * percent / 100);
    }

    public void setCallback(PlayerControl callback) {
        this.callback = callback;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void stop() {
        player.stop();
    }

    /**
     * start is called on start and resume events, and stop on pause, stop and error events.
     */
    public interface PlayerControl {
        public void start();

        public void stop();
    }

    // ---- the names callers use for start and stop ----

    public void play(String url, Object tag) {
        start(url, tag);
    }

    public void start4(String url, Object tag) {
        start(url, tag);
    }

    public void stop2() {
        stop();
    }

    public void stopPlay() {
        stop();
    }
}
