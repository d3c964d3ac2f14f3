/*
 * Plays a single audio URI through ExoPlayer and turns the player's state changes, progress,
 * errors and headset plug events into calls on a PlaybackListener. start parses the URL and hands
 * it to prepareMedia on the main thread. prepareMedia stops any loaded item, sets audio
 * attributes, builds a progressive or looping source and starts playback. onPlayerStateChanged
 * keeps the private state field, which pausePlayback, resumePlayback and isPlaying rely on. The
 * wake lock is acquired while loading with play requested and released on stop, end or release,
 * and release must come last.
 */
package media.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.util.Log

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import cn.velmeria.common.torvedor.media.player.PlayerListenerRef

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * Audio player backed by ExoPlayer; listens for player events and reports them to a [PlaybackListener]
 */
class AudioPlayer(context: Context, listener: PlaybackListener?) : Player.EventListener,
    WakeLockController.WakeLockCallback {

    private val appContext: Context = context
    /**
     * Set to null by release, so callbacks that arrive afterwards reach no listener.
     */
    private var listener: PlaybackListener? = listener
    private val exoPlayer: SimpleExoPlayer
    /**
     * This player is passed as the controller's callback, so the controller can call
     * reportProgress.
     */
    private val wakelock: WakeLockController = WakeLockController(this)
    private var currentTag: Any? = null
    private var speakerSwitch:SpeakerSwitch?=null
    /**
     * Each access builds a new scope on the IO dispatcher, and launched jobs are not tracked or
     * cancelled by this class.
     */
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO)


    /**
     * The second argument false means ExoPlayer does not request or manage audio focus for this
     * player.
     */
    private fun SimpleExoPlayer.applyAudioAttributes(streamType: Int){
        val attributes= AudioAttributes.Builder().apply {
            setUsage(Util.getAudioUsageForStreamType(streamType))
            setContentType(Util.getAudioContentTypeForStreamType(streamType))
        }.build()
        (this@applyAudioAttributes).setAudioAttributes(attributes, false)
        }

    init {
        val trackSelector =
            DefaultTrackSelector(appContext, AdaptiveTrackSelection.Factory())

        exoPlayer =  SimpleExoPlayer.Builder(appContext).setTrackSelector(trackSelector).build()

        // ExoPlayer pauses on its own when output becomes noisy, such as when headphones are
        // pulled out.
        exoPlayer.setHandleAudioBecomingNoisy(true)
        exoPlayer.addListener(PlayerListenerRef(this))
    }

    private fun launchInScope(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {

        // The passed context overrides the scope's IO dispatcher, so start and stop run their
        // blocks on the main thread.
        return coroutineScope.launch(context = context, block = block)
    }


    val playbackState: Int
        get() = state


    private var receiverRegistered: Boolean = false


    private fun notifyHeadsetPlugged() {
        listener?.onHeadsetPlugged(this)
    }

    private fun notifyHeadsetUnplugged() {
        listener?.onHeadsetUnplugged(this)
    }

    private val headsetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                // A missing extra defaults to 0, which is reported as unplugged; every nonzero
                // value counts as plugged.
                val headsetPlugState = intent.getIntExtra("state", 0)
                when (headsetPlugState) {
                    0 -> notifyHeadsetUnplugged()
                    else -> notifyHeadsetPlugged()
                }
            }
        }
    }

    /**
     * Holds the last player state, except that 5 marks paused-while-ready and an ended track is
     * stored as idle.
     */
    private var state: Int = Player.STATE_IDLE


    fun seekTo(position: Long) {
        exoPlayer.seekTo(position)
    }
    fun setSpeakerSwitch(speakerSwitch: SpeakerSwitch?){
        this.speakerSwitch=speakerSwitch
    }
    fun registerHeadsetReceiver(regster: Boolean) {
        if (regster) {
            if (!receiverRegistered) {
                appContext.registerReceiver(headsetReceiver, IntentFilter().also {
                    it.addAction(Intent.ACTION_HEADSET_PLUG)
                })
                receiverRegistered = true
            }
        } else {
            if (receiverRegistered) {
                try {
                    // The flag is cleared before unregistering, so a failed unregister still
                    // leaves the receiver marked as not registered and later calls do nothing.
                    receiverRegistered=false
                    appContext.unregisterReceiver(headsetReceiver)

                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }
    fun switchSpeaker(enable:Boolean){
        // Requires setSpeakerSwitch to have been called first; otherwise this throws.
        if(speakerSwitch==null) throw IllegalStateException("Please set speakerSwitch")
        when(enable){
            true->{
                speakerSwitch?.turnOn()
            }
            false->{
                speakerSwitch?.turnOff()
            }
        }
    }

    fun prepareMedia(uri: Uri, streamType: Int, repeat: Boolean, tag: Any?) {
        currentTag = tag
        // Any state other than idle means an earlier item is still loaded, so it is stopped right
        // away, before the new source is prepared.
        if (state != Player.STATE_IDLE)
            pausePlayerSafely()
        try {
            val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            // Outside normal audio mode (e.g. during a call) the stream type 0 is used
            if (audioManager != null) {
                if (audioManager.mode != 0)
                    // Stream type 0 applies whenever the audio mode is not 0.
                    exoPlayer.applyAudioAttributes(0)
                else
                    exoPlayer.applyAudioAttributes(streamType)
            }
            if (audioManager == null)
                exoPlayer.applyAudioAttributes(streamType)


            val bamdwidth = DefaultBandwidthMeter.Builder(appContext).build()
            val userAgent = Util.getUserAgent(appContext, appContext.packageName)
            val dataSourceFactory = DefaultDataSourceFactory(
                appContext,
                userAgent,
                bamdwidth
            )
            val mediaSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            // With repeat, the source loops Integer.MAX_VALUE times rather than playing once.
            if (repeat)
                exoPlayer.prepare(
                    LoopingMediaSource(
                        mediaSource,
                        Integer.MAX_VALUE
                    )
                )
            else
                exoPlayer.prepare(mediaSource)

            // Playback starts as soon as the player reaches the ready state. Any failure while
            // building or preparing is printed and not rethrown, so callers learn of load errors
            // only through onPlayerError.
            exoPlayer.setPlayWhenReady(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun start(url: String, streamType: Int, repeat: Boolean, tag: Any?) {
        log("start play " + url)
        launchInScope(Dispatchers.Main) {
            val uri = Uri.parse(url)
            prepareMedia(uri, streamType, repeat, tag)
        }

    }

    fun stop() {
        launchInScope(Dispatchers.Main) {
            pausePlayerSafely()
        }

    }

    /**
     * Reports nothing until playback is requested and the duration is known. The buffered value is
     * the percentage from ExoPlayer, from 0 to 100.
     */
    override fun reportProgress() {

        if (exoPlayer.playWhenReady && exoPlayer.duration != C.TIME_UNSET) {
            try {

                val currentPosition = exoPlayer.currentPosition
                val maxPosition = exoPlayer.duration
                listener?.onProgress(currentTag, currentPosition, maxPosition)

                listener?.onBufferUpdate(currentTag, exoPlayer.bufferedPercentage)
            } catch (e: IllegalStateException) {
                e.printStackTrace()

            } catch (e: IndexOutOfBoundsException) {

                e.printStackTrace()
            }
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // The else belongs to the inner if, so when isLoading is false the wake lock is left
        // unchanged.
        if (isLoading)
            if (exoPlayer.playWhenReady)
                wakelock.acquire()
            else {
                wakelock.release()
            }
    }


    fun getPosition(): Long {
        return exoPlayer.currentPosition
    }

    fun getTag(): Any? {
        return currentTag
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        error.printStackTrace()

        // Both numeric codes are always 0, so the listener must read details from the exception.
        listener?.onError(currentTag, 0, 0, error)

        // The tag is cleared after the error is reported, so callbacks that follow the stop carry
        // a null tag.
        currentTag = null
        pausePlayerSafely()
    }


    fun getDuration(): Long {
        return exoPlayer.duration
    }

    fun isPlaying(): Boolean {
        // A paused player has state 5, so it reports false here even though ExoPlayer is ready.
        return  exoPlayer.playWhenReady && state == Player.STATE_READY
    }

    fun pausePlayback() {
        // Only a ready or buffering player is paused. The state change that follows sets state to
        // 5 and fires onPaused.
        if (exoPlayer.playbackState == Player.STATE_READY || exoPlayer.playbackState == Player.STATE_BUFFERING) {
            exoPlayer.setPlayWhenReady(false)
        }
    }

    private fun pausePlayerSafely() {
        try {
            exoPlayer.setPlayWhenReady(false)
            // Passing true resets the player and drops the loaded source, so a new prepareMedia
            // call is needed before playing again.
            exoPlayer.stop(true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        state = playbackState
        when (playbackState) {
            Player.STATE_READY -> {
                if (playWhenReady) {
                    listener?.onPlaying(currentTag)
                } else {
                    // 5 marks a paused player, beyond the player's own states
                    state = 5
                    listener?.onPaused(currentTag)
                }
            }
            Player.STATE_BUFFERING -> {
                listener?.onBuffering(currentTag)
                listener?.onLoading(currentTag)
            }

            Player.STATE_IDLE -> {
                exoPlayer.setPlayWhenReady(false)
                wakelock.release()
                listener?.onStopped(currentTag)
            }
            Player.STATE_ENDED -> {
                // Storing idle lets the next prepareMedia skip stopping, and it stops
                // resumePlayback from restarting a finished track.
                state = Player.STATE_IDLE
                exoPlayer.setPlayWhenReady(false)
                wakelock.release()
                listener?.onStopped(currentTag)

            }
        }
    }

    fun release() {

        // Unregisters the receiver and releases the wake lock before the player. The listener is
        // cleared last, so none of these steps can call back into it.
        registerHeadsetReceiver(false)
        wakelock.release()
        exoPlayer.release()
        listener = null
    }

    fun resumePlayback() {
        // Resumes only from ready, buffering or paused (5). Idle or ended media needs start
        // instead, and the playWhenReady check stops onResumed from firing twice.
        if (state.let { it == Player.STATE_READY || it == Player.STATE_BUFFERING || it == 5 }) {
            if (!exoPlayer.playWhenReady) {
                exoPlayer.setPlayWhenReady(true)
                listener?.onResumed(currentTag)
            }
        }
    }

    companion object {
        fun log(msg: String) {
            Log.i("AudioPlayer", msg)
        }

    }

}
