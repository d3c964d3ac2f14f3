/*
 * Base for overlay views that react to a YwVideoPlayer's play states. On prepared it starts a
 * progress timer, which it stops on completed, error, reset or detach. The timer's ticks run on
 * the main thread. Each tick turns the player's position and duration into a percent for
 * subclasses. All other hooks are empty, for subclasses to override.
 */
package moment.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * The views over a YwVideoPlayer. The player reports its state through onPlayStateChanged (0 idle,
 * 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering, 6 buffering while paused, 7
 * completed, -1 error); by default that is handed to the onVideo... hooks and onStateChanged.
 * While the progress timer runs, updateProgress is called every second.
 */
public abstract class YwVideoPlayerController extends FrameLayout {

    private static final long PROGRESS_INTERVAL_MS = 1000L;

    protected YwVideoPlayer videoPlayer;

    /**
     * Bound to the main looper, so updateProgress and the hooks it calls run on the UI thread
     * whichever thread starts the timer.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so once posted it repeats until removed; a null videoPlayer
     * skips the update but keeps the loop going.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (videoPlayer != null) {
                updateProgress();
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public YwVideoPlayerController(Context context) {
        super(context);
    }

    public void setVideoPlayer(YwVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract void setLenght(long length);

    protected void startUpdateProgressTimer() {
        // Removing first leaves at most one pending tick, so a second start doesn't double the
        // update rate.
        cancelUpdateProgressTimer();
        progressHandler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    protected void cancelUpdateProgressTimer() {
        progressHandler.removeCallbacks(progressTick);
    }

    protected void cancelProgressTimer() {
        cancelUpdateProgressTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting tick so the handler doesn't keep posting after the view leaves
        // the window.
        cancelUpdateProgressTimer();
    }

    protected void onPlayStateChanged(int playState) {
        onStateChanged(playState);
        switch (playState) {
            case 2:
                onVideoPrepared();
                // The timer starts at prepared, not playing, so ticks also run before playback and
                // while paused or buffering, until completed or error.
                startUpdateProgressTimer();
                break;
            case 3:
                onVideoStarted();
                break;
            case 4:
                onVideoPaused();
                break;
            case 7:
                cancelUpdateProgressTimer();
                onVideoCompleted();
                break;
            case -1:
                cancelUpdateProgressTimer();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
        cancelUpdateProgressTimer();
        onVideoReset();
    }

    /**
     * Called every second while the progress timer runs; by default it reports the played percent
     * and the duration.
     */
    protected void updateProgress() {
        // Before the player knows its length the duration is 0 or less and nothing is reported;
        // e.g. position 15000 of duration 60000 gives 15000 * 100f / 60000 = 25 percent.
        long duration = videoPlayer.getDuration();
        if (duration > 0) {
            onProgressChanged((int) (videoPlayer.getCurrentPosition() * 100f / duration));
            // Passes the duration on together with the buffered percent from the player.
            onTimeUpdated(duration, videoPlayer.getBufferPercentage());
        }
    }

    /**
     * Subclasses may override this to restore their own views; the default stops the timer through
     * onReset and then calls onVideoReset.
     */
    protected void reset() {
        onReset();
    }

    protected void onStateChanged(int newState) {
    }

    protected void onVideoPrepared() {
    }

    protected void onVideoStarted() {
    }

    protected void onVideoPaused() {
    }

    protected void onVideoCompleted() {
    }

    protected void onVideoReset() {
    }

    protected void onProgressChanged(int progress) {
    }

    protected void onTimeUpdated(long duration, int bufferingPercent) {
    }

    protected void onBufferingChanged(int percent) {
    }

    protected void onPlay() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onBufferProgress(int part) {
    }

    protected void onStateUpdated(int speed) {
    }

    protected void onSpeedChanged(long tcpSpeed, int bufferPosition) {
    }

    protected void onPlayModeChanged(int playMode) {
    }

    protected void showVolume(int volume) {
    }

    protected void hideVolume() {
    }

    protected void hideBrightness() {
    }

    protected void showPosition(long position, int progress) {
    }

    protected void hidePosition() {
    }
}
