/*
 * Reacts to player lifecycle events by pairing a volume-mode call on the shared
 * BluetoothAudioRouter with an audio focus change: start and resume set mode 1 and then request
 * music-stream focus, while pause and stop set mode 2 and then abandon focus. Headset plug events
 * switch the speaker, errors are logged, and buffering, prepare and progress events do nothing.
 */
package common.audio.player

import android.media.AudioManager
import cn.velmeria.common.torvedor.media.player.AudioPlayer
import cn.velmeria.common.torvedor.media.player.AudioPlayerCallback
import com.google.android.exoplayer2.ExoPlaybackException
import common.audio.focus.BluetoothAudioRouter
import common.audio.focus.FocusAudioBase
import common.log.LogUtil

open class PlaybackCallback : AudioPlayerCallback {
    /**
     * Focus handler that suspendPlayer and resumePlayer delegate to; it is private and not
     * reassigned here, so it stays the initial NullPlayer instance.
     */
    private var controller: FocusAudioBase = NullPlayer()

    fun suspendPlayer() {
        controller.abandonFocus()
    }

    fun resumePlayer() {
        // Focus is requested for the music stream each time playback starts or resumes.
        controller.requestFocus(AudioManager.STREAM_MUSIC)
    }

    override fun onError(source: Any?, what: Int, extra: Int, error: ExoPlaybackException) {
        LogUtil.log("onError $source $what $extra ${error.message}")
        // The error is logged twice: first a one-line summary with the source and codes, then the
        // throwable itself under the "player" tag.
        LogUtil.logThrowable(error, "player", true)
    }

    override fun onHeadsetPlugged(audioPlayer: AudioPlayer) {
        // The speaker is off while a headset is plugged in and is switched back on when it is
        // unplugged.
        audioPlayer.speakerOn(false)
    }

    override fun onHeadsetUnplugged(audioPlayer: AudioPlayer) {
        audioPlayer.speakerOn(true)
    }

    override fun onPause(source: Any?) {
        // Mode 2 is set before focus is abandoned, and onStop uses the same order.
        BluetoothAudioRouter.getInstance().setVolumeForMode(2, false)
        suspendPlayer()
    }

    override fun onResume(source: Any?) {
        // onStart and onResume run the same sequence, mode 1 on the router and then a focus
        // request, which is the reverse of what pause and stop apply.
        BluetoothAudioRouter.getInstance().setVolumeForMode(1, false)
        resumePlayer()
    }

    override fun onStart(source: Any?) {
        BluetoothAudioRouter.getInstance().setVolumeForMode(1, false)
        resumePlayer()
    }

    override fun onStop(source: Any?) {
        BluetoothAudioRouter.getInstance().setVolumeForMode(2, false)
        suspendPlayer()
    }

    override fun onBuffering(source: Any?) {

    }

    override fun onBufferingChanged(source: Any?, percent: Int) {

    }

    override fun onPrepare(source: Any?) {

    }

    override fun onProgressChanged(source: Any?, position: Long, duration: Long) {

    }
}
