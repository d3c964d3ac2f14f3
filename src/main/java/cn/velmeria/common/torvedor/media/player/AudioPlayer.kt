/*
 * Plays one audio source at a time through a WrappedPlayer. The player is a MediaPlayer-backed
 * wrapper on a few listed devices and an ExoPlayer-backed one on all others. Player events update
 * the shared state and tag fields and are turned into AudioPlayerCallback calls, while
 * PlayerTimeline ticks report progress only while the player is playing. The usual order is start,
 * then optional pause, resume and seekTo, then stop, and finally release. Headset broadcasts and
 * speaker switching are opt-in through setupHeadsetReceiver and speakerSwitch.
 */
package cn.velmeria.common.torvedor.media.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import common.log.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.player.WrappedExoPlayer
import media.player.WrappedMediaPlayer
import media.player.WrappedPlayer
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Description:Audio player
 */
class AudioPlayer(val context: Context, var callback: AudioPlayerCallback?) : Player.EventListener, PlayerTimeline.OnTimeChangeListener {

    /**
     * Values 1 to 4 are compared directly with playbackState in onPlayerStateChanged and with
     * getPlaybackState in pause. STATE_PAUSED is assigned only in this class, when READY arrives
     * with playWhenReady false.
     */
    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
        const val STATE_PAUSED = 5

        const val TAG = "AudioPlayer"

        @JvmStatic
        fun log(msg: String) {
            LogUtil.e2(TAG, msg)
        }
    }

    /**
     * This object is passed in as the OnTimeChangeListener, so ticks arrive in onTimeChanged.
     * onLoadingChanged starts and stops the timeline, and an idle or ended state also stops it.
     */
    private val timeline = PlayerTimeline(this)
    private val wrappedPlayer: WrappedPlayer

    private var isHeadsetPlugged: Boolean = false
    /**
     * This flag keeps setupHeadsetReceiver from registering twice or unregistering a receiver that
     * is not registered.
     */
    private var receiverRegistered = false
    private val headsetReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                // A missing "state" extra defaults to 0 and is therefore treated as unplugged. Any
                // nonzero value counts as plugged.
                val state = intent.getIntExtra("state", 0)
                if (state == 0) {//headset_unplugged
                    onHeadsetUnplugged()
                } else {//headset_plugged
                    onHeadsetPlugged()
                }
            }
        }
    }

    /**
     * This must be set before speakerOn is called, or speakerOn throws IllegalStateException.
     */
    var speakerSwitch: ISpeakerSwitch? = null

    /**
     * This holds the last player state, with READY-but-not-playing stored as STATE_PAUSED and
     * ENDED stored as STATE_IDLE. isPlaying, resume and start all read it.
     */
    var state: Int = STATE_IDLE
    /**
     * This value is handed to every callback. start sets it and onPlayerError clears it, so
     * callbacks after an error receive null.
     */
    var tag: Any? = null

    init {
        // Some devices fall back to MediaPlayer instead of ExoPlayer
        wrappedPlayer = if (("5.1".equals(Build.VERSION.RELEASE, ignoreCase = true) && Build.DISPLAY.toLowerCase(Locale.ENGLISH).contains("flyme"))
                || "VIVO V3M A".equals(Build.MODEL, ignoreCase = true)
                || "GN3001".equals(Build.MODEL, ignoreCase = true))
            WrappedMediaPlayer(context)
        else
            WrappedExoPlayer(context)
        wrappedPlayer.setListener(PlayerListenerRef(this))
    }

    /**
     * Each read builds a new scope that no field holds, so jobs launched by start and stop are
     * never cancelled by this class, not even by release.
     */
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO)

    // Runs the block in a fresh scope on the given dispatcher
    private fun launch(context: CoroutineContext = Dispatchers.IO, block: suspend CoroutineScope.() -> Unit): Job {
        // The context argument replaces the default IO dispatcher; start and stop pass
        // Dispatchers.Main.
        return coroutineScope.launch(context) {
            block()
        }
    }

    private fun onHeadsetPlugged() {
        isHeadsetPlugged = true
        callback?.onHeadsetPlugged(this)
    }

    private fun onHeadsetUnplugged() {
        isHeadsetPlugged = false
        callback?.onHeadsetUnplugged(this)
    }

    private fun reset() {
        // Any exception from the player is printed and swallowed, so callers such as start and
        // onPlayerError carry on.
        try {
            wrappedPlayer.setPlayWhenReady(false)
            wrappedPlayer.stop(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setPlayerStreamType(player: WrappedPlayer, streamType: Int) {
        log("setPlayerStreamType: $streamType")
        player.setAudioStreamType(streamType)
    }

    /**Get the current playback time in milliseconds.*/
    val currentMillis: Long
        get() = wrappedPlayer.getCurrentPosition()

    /**Gets the total duration of the current playback in milliseconds.*/
    val totalMillis: Long
        get() = wrappedPlayer.getDuration()

    /**Returns whether the current playback state is playing.*/
    val isPlaying: Boolean
        get() = wrappedPlayer.isPlaying() && state == STATE_READY

    /**
     * The timeline is only updated when loading begins; a change to not-loading leaves it as it
     * is.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            if (wrappedPlayer.isPlaying()) {
                timeline.start()
            } else {
                timeline.stop()
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        error.printStackTrace()
        // The error is reported with 0 for both integer arguments before tag is cleared and the
        // player is reset.
        callback?.onError(tag, 0, 0, error)
        tag = null
        reset()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The raw playback state is stored first and then adjusted below. For example, (false, 3)
        // becomes state 5 and triggers onPause.
        state = playbackState
        when (playbackState) {
            STATE_BUFFERING -> {
                // Both callbacks fire on every buffering report, including rebuffering in the
                // middle of playback.
                callback?.onPrepare(tag)
                callback?.onBuffering(tag)
            }
            STATE_READY -> if (playWhenReady) callback?.onStart(tag) else {
                state = STATE_PAUSED
                callback?.onPause(tag)
            }
            STATE_IDLE, STATE_ENDED -> {
                // IDLE and ENDED both collapse to STATE_IDLE, so resume does nothing after
                // playback ends, and the next start skips reset.
                state = STATE_IDLE
                wrappedPlayer.setPlayWhenReady(false)
                timeline.stop()
                //playState is not playing
                callback?.onStop(tag)
            }
        }
    }

    override fun onTimeChanged() {
        // No progress is reported while paused. A duration of C.TIME_UNSET, meaning the length is
        // not known yet, also suppresses reporting.
        if (!wrappedPlayer.isPlaying()) return
        val duration = wrappedPlayer.getDuration()
        if (duration != C.TIME_UNSET) {
            try {
                val position = wrappedPlayer.getCurrentPosition()
                callback?.onProgressChanged(tag, position, duration)
                callback?.onBufferingChanged(tag, wrappedPlayer.getBufferedPercent())
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    /**Pause playback.*/
    fun pause() {
        // Only a READY or BUFFERING player is paused; in any other playback state the call does nothing.
        if (wrappedPlayer.getPlaybackState() == STATE_READY || wrappedPlayer.getPlaybackState() == STATE_BUFFERING) {
            wrappedPlayer.setPlayWhenReady(false)
        }
    }

    /**Release playback resources.*/
    fun release() {
        // The callback is dropped so no further events reach the caller. The headset receiver
        // stays registered until setupHeadsetReceiver(false) is called.
        wrappedPlayer.release()
        callback = null
    }

    /**Continue playback.*/
    fun resume() {
        // Resume is allowed only from READY, BUFFERING or PAUSED. onResume fires only if the
        // player was not already playing, so a repeated call is silent.
        if (state == STATE_READY || state == STATE_BUFFERING || state == STATE_PAUSED) {
            if (!wrappedPlayer.isPlaying()) {
                wrappedPlayer.setPlayWhenReady(true)
                callback?.onResume(tag)
            }
        }
    }

    /**Seek to the specified position in milliseconds.*/
    fun seekTo(positionMs: Long) {
        // The position is passed straight through with no check on the state.
        wrappedPlayer.seekTo(positionMs)
    }

    /**
     * 设置headset_plugged广播接收器
     *
     * @param enable true代表注册，false代表取消注册
     */
    fun setupHeadsetReceiver(enable: Boolean) {
        if (enable) {
            // 只注册一次
            if (!receiverRegistered) {
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_HEADSET_PLUG)
                context.registerReceiver(headsetReceiver, filter)
                receiverRegistered = true
            }
        } else {
            if (receiverRegistered) {
                try {
                    // The flag is cleared before unregistering, so it stays false even when
                    // unregisterReceiver throws.
                    receiverRegistered = false
                    context.unregisterReceiver(headsetReceiver)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**Open or close the loudspeaker.*/
    @JvmOverloads
    fun speakerOn(turnOn: Boolean, forceTurnOn: Boolean = false) {
        log("speakerOn: $turnOn force = $forceTurnOn")
        // A null speakerSwitch throws here; forceTurnOn is passed only when turning on.
        val speakerHelper = speakerSwitch ?: throw IllegalStateException("Please set speakerSwitch")
        if (turnOn) {
            speakerHelper.turnOn(forceTurnOn)
        } else {
            speakerHelper.turnOff()
        }
    }

    /**Start playing music.*/
    fun start(url: String, streamType: Int, isLoop: Boolean, tag: Any?) {
        log("start play $url")
        // This returns before playback starts, because parsing and the Uri overload run later on
        // the main thread.
        launch(Dispatchers.Main) {
            val uri: Uri = Uri.parse(url)
            start(uri, streamType, isLoop, tag)
        }
    }

    /**Stop playing.*/
    fun stop() {
        // Only the player is reset here. state and the onStop callback follow from the player's
        // own state events.
        launch(Dispatchers.Main) {
            reset()
        }
    }

    fun start(uri: Uri, streamType: Int, isLoop: Boolean, tag: Any?) {
        // The new tag is stored before the reset, so callbacks fired by the reset already carry
        // it.
        this.tag = tag
        // A non-idle state is reset right away, before the new data source and play flag are set.
        if (state != STATE_IDLE) reset()
        try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audioManager != null) {
                if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                    setPlayerStreamType(wrappedPlayer, AudioManager.MODE_NORMAL)
                } else {
                    setPlayerStreamType(wrappedPlayer, streamType)
                }
            }
            // Without an AudioManager, the requested streamType is used unchanged.
            if (audioManager == null) {
                setPlayerStreamType(wrappedPlayer, streamType)
            }
            // The source is prepared with the loop flag and then set to play. Any failure is only
            // printed, so no onError callback comes from this block.
            wrappedPlayer.prepare(uri, isLoop)
            wrappedPlayer.setPlayWhenReady(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
