package moment.video;

/**
 * A video player view: its state and the controls a controller uses.
 */
public interface VideoPlayer {

    boolean isPrepared();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isIdle();

    boolean isError();

    boolean isPreparing();

    void start();

    void seekTo(long pos);

    void setVolume(int vol);

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVolume();

    int getMaxVolume();

    String getUrl();
}
