package moment.video;

/**
 * Keeps one video playing at a time: a player that starts becomes the current one and the one
 * before it is released.
 */
public final class VideoPlayerManager {

    private static final VideoPlayerManager instance = new VideoPlayerManager();

    private YwVideoPlayer currentPlayer;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    public synchronized void setCurrentVideoPlayer(YwVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    public synchronized YwVideoPlayer getPlayer() {
        return currentPlayer;
    }

    public synchronized void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /**
     * Stops whatever video plays (there is at most one).
     */
    public void stopAll() {
        releasePlayer();
    }
}
