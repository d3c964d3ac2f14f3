/*
 * Holds one movie entry. The identity fields are fixed at construction, and only state and
 * progress change, set by MovieManager as a movie is played, stopped or retried. Neither is set in
 * the constructor, so a new movie starts ready with progress 0.
 */
package chatroom.movie.model;

/**
 * A movie of the room's movie lists. The source is 0 for a movie picked from the phone and 1 for
 * a recommended one. States: 0 ready, 1 preparing, 2 preparing failed, 3 playing, 4 paused,
 * 5 playing failed.
 */
public class Movie {

    public static final int STATE_READY = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARE_FAILED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAY_FAILED = 5;

    /**
     * Local movies take this from MovieManager's counter, so their ids start at 1 and go up by
     * one.
     */
    private final long movieId;
    private final String movieName;
    /**
     * For a local movie this is the full file path. MovieManager checks the path exists before
     * playing and uses it to skip duplicates, while movieName is only its last part.
     */
    private final String fileName;
    /**
     * 0 when no duration was given for a picked file.
     */
    private final int duration;
    private final int source;
    private final int ownerId;
    private int state;
    private int progress;

    public Movie(long movieId, String movieName, String fileName, int duration, int source, int ownerId) {
        this.movieId = movieId;
        this.movieName = movieName;
        this.fileName = fileName;
        this.duration = duration;
        this.source = source;
        this.ownerId = ownerId;
    }

    public long getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDuration() {
        return duration;
    }

    public int getSource() {
        return source;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
