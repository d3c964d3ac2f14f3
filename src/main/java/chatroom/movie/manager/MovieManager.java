package chatroom.movie.manager;

import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.AppContextHolder;
import chatroom.movie.model.Movie;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;

/**
 * The room's movie lists and the movie being played. Every change is broadcast as 40120326 with
 * the changed movie (null when a whole list changed), and a change of the playing movie also as
 * 40120005 so the input bars refresh their movie items.
 */
public class MovieManager {

    private static final MovieManager INSTANCE = new MovieManager();

    private final List<Movie> localMovies = new CopyOnWriteArrayList<>();
    private final List<Movie> recommendMovies = new CopyOnWriteArrayList<>();
    private Movie playingMovie;
    private boolean movieOpened;
    private long nextMovieId = 1;

    private MovieManager() {
    }

    public static MovieManager getInstance() {
        return INSTANCE;
    }

    public List<Movie> getLocalMovies() {
        return localMovies;
    }

    public List<Movie> getRecommendMovies() {
        return recommendMovies;
    }

    /**
     * Adds the picked files to the local list; a path already listed is skipped. The durations
     * list may be null or shorter than the paths.
     */
    public synchronized void addLocalMovies(List<String> paths, List<Integer> durations) {
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (TextUtils.isEmpty(path) || findLocal(path) != null) {
                continue;
            }
            int duration = durations != null && i < durations.size() && durations.get(i) != null ? durations.get(i) : 0;
            localMovies.add(new Movie(nextMovieId++, new File(path).getName(), path, duration, 0, MasterManager.getMasterId()));
        }
        notifyChanged(null);
    }

    /**
     * Empties the local list; the playing local movie is stopped unless keepPlaying is set.
     */
    public void clearLocalMovies(boolean keepPlaying) {
        if (!keepPlaying && isLocalMoviePlaying()) {
            stopMovie(playingMovie);
        }
        localMovies.clear();
        notifyChanged(null);
    }

    public void removeMovie(Movie movie) {
        if (movie == playingMovie) {
            stopMovie(movie);
        }
        localMovies.remove(movie);
        recommendMovies.remove(movie);
        notifyChanged(null);
    }

    /**
     * Plays the movie in place of the one playing. A local file that is gone fails with state 5.
     */
    public void playMovie(Movie movie) {
        if (movie == null) {
            return;
        }
        if (playingMovie != null && playingMovie != movie) {
            stopMovie(playingMovie);
        }
        if (movie.getSource() == 0 && !new File(movie.getFileName()).exists()) {
            movie.setState(Movie.STATE_PLAY_FAILED);
            notifyChanged(movie);
            return;
        }
        movie.setState(Movie.STATE_PLAYING);
        playingMovie = movie;
        movieOpened = true;
        notifyChanged(movie);
        MessageProxy.sendEmptyMessage(40120005);
    }

    public void stopMovie(Movie movie) {
        if (movie == null) {
            return;
        }
        movie.setState(Movie.STATE_READY);
        movie.setProgress(0);
        if (movie == playingMovie) {
            playingMovie = null;
            MessageProxy.sendEmptyMessage(40120005);
        }
        notifyChanged(movie);
    }

    /**
     * A movie set back to preparing (1) is checked again; one set back to playing (3) is played
     * again.
     */
    public void retryMovie(Movie movie) {
        if (movie.getState() == Movie.STATE_PLAYING) {
            playMovie(movie);
        } else if (movie.getState() == Movie.STATE_PREPARING) {
            boolean ready = movie.getSource() != 0 || new File(movie.getFileName()).exists();
            movie.setState(ready ? Movie.STATE_READY : Movie.STATE_PREPARE_FAILED);
            notifyChanged(movie);
        }
    }

    /**
     * The recommended list holds what the room was sent; reloading shows it again.
     */
    public void loadRecommendMovies(boolean refresh) {
        notifyChanged(null);
    }

    /**
     * The index of the playing movie in the list of the tab (0 local, 1 recommended), or -1.
     */
    public int getPlayingIndex(int tabType) {
        if (playingMovie == null) {
            return -1;
        }
        return (tabType == 0 ? localMovies : recommendMovies).indexOf(playingMovie);
    }

    public int getPlayingSource() {
        return playingMovie == null ? -1 : playingMovie.getSource();
    }

    public boolean isLocalMoviePlaying() {
        return isPlaying() && playingMovie.getSource() == 0;
    }

    public boolean isPlaying() {
        Movie movie = playingMovie;
        return movie != null && movie.getState() == Movie.STATE_PLAYING;
    }

    public boolean isMovieMode() {
        return playingMovie != null;
    }

    public boolean isOwnMovie() {
        Movie movie = playingMovie;
        return movie != null && movie.getOwnerId() == MasterManager.getMasterId();
    }

    public boolean isMovieOpened() {
        return movieOpened;
    }

    public boolean isEnabled() {
        return movieOpened;
    }

    public boolean isWifiConnected() {
        return NetworkHelper.isWifiConnected(AppContextHolder.getApplication());
    }

    private Movie findLocal(String path) {
        for (Movie movie : localMovies) {
            if (path.equals(movie.getFileName())) {
                return movie;
            }
        }
        return null;
    }

    private void notifyChanged(Movie movie) {
        MessageProxy.sendMessage(40120326, 0, movie);
    }
}
