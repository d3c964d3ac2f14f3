/*
 * A three-column grid page shows the list given through setMovies and acts on the adapter's play,
 * stop, delete and retry callbacks through MovieManager. Depending on tabType, its bottom button
 * either opens a picker for local files or reloads recommendations. From its first view creation
 * until onDestroy it listens for message 40120326: a null movie refreshes the whole list, and a
 * movie updates its own cell. setTabType, setMovies and setListener must be called before the view
 * is built, since initViews reads them. refreshList posts to the UI thread, so background tasks
 * may call it.
 */
package chatroom.movie.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chatroom.movie.manager.MovieDialogHelper;
import chatroom.movie.manager.MovieManager;
import chatroom.movie.model.Movie;
import chatroom.music.manager.MusicPlaybackState;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间影片列表Fragment
 */

public class RoomMovieFragment extends BaseFragment implements View.OnClickListener, MovieAdapter.MovieActionListener {

    private RecyclerView recyclerView;
    private MovieAdapter adapter;
    /**
     * Replaced by setMovies; initViews hands whatever list is current to the adapter.
     */
    private List<Movie> movies = new ArrayList<>(100);
    private TextView emptyTipsView;

    GridLayoutManager layoutManager;

    /**
     * Fixed at setup; it selects the bottom button's action and the index passed to
     * getPlayingIndex.
     */
    private int tabType;    //0-本地影片；1-热播影片

    /**
     * Cached so that recreating the view reuses it, and messages are registered only once, with
     * the first inflation.
     */
    private View rootView2;

    MovieAdapter.MovieActionListener listener;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120326:
                Movie movie = (Movie) msg.obj;
                // arg1 carries the action: 1 means a progress update, and any other value redraws
                // the item.
                int whatAction = msg.arg1;
                updateMovie(movie, whatAction);
                break;
        }
        return false;
    }

    public static RoomMovieFragment newInstance() {
        return new RoomMovieFragment();
    }

    private int[] messageIds = new int[]{
            40120326,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView2 == null) {
            registerMessages(messageIds);
            rootView2 = inflater.inflate(R.layout.fragment_room_movie, container, false);
            initViews(rootView2);
        }

        return rootView2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterMessages(messageIds);
    }

    private void initViews(View rootView) {
        //RecyclerView
        recyclerView = rootView.findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MovieAdapter(getContext(), getMovies(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        emptyTipsView = rootView.findViewById(R.id.movie_list_empty_tips);

        // Only the recommended tab relabels the button and triggers a non-forced load once the
        // view has been laid out.
        if (tabType == 1) {
            ((TextView) rootView.findViewById(R.id.layout_bottom_button)).setText(R.string.refresh_recommend_movies);
            rootView.post(() -> MovieManager.getInstance().loadRecommendMovies(false));
        }

        //点击事件
        rootView.findViewById(R.id.layout_bottom_button).setOnClickListener(this);
        refreshList();
    }

    public void setListener(MovieAdapter.MovieActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null movie refreshes everything; otherwise the movie is found with indexOf, and one not in
     * this page's list is ignored. For other actions, a visible cell is rebound in place, and an
     * off-screen one is marked changed so it rebinds when shown.
     */
    public void updateMovie(Movie movie, int whatAction) {
        if (movie == null) {
            refreshList();
        } else {
            int index = movies.indexOf(movie);
            if (index >= 0) {
                if (whatAction == 1) {
                    MovieAdapter.MovieViewHolder holder = findViewHolder(index);
                    adapter.updateProgress(holder, movie);
                } else {
                    MovieAdapter.MovieViewHolder holder = findViewHolder(index);
                    if (holder != null) {
                        adapter.updateItem(holder, movie);
                    } else {
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * 根据索引寻找viewHolder
     */
    private MovieAdapter.MovieViewHolder findViewHolder(int index) {
        // findViewByPosition returns null for positions that are not currently laid out.
        View view = recyclerView.getLayoutManager().findViewByPosition(index);
        if (view != null) {
            return (MovieAdapter.MovieViewHolder) recyclerView.getChildViewHolder(view);
        }
        return null;
    }

    /**
     * 刷新影片列表
     */
    private void refreshList() {
        Dispatcher.runOnUiThread(() -> {
            // An empty adapter hides the grid and shows the tip; otherwise the data is redrawn and
            // the playing item of this tab is scrolled into view.
            if (adapter.getItemCount() <= 0) {  //列表空，显示提示
                recyclerView.setVisibility(View.GONE);
                emptyTipsView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTipsView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                int index = MovieManager.getInstance().getPlayingIndex(tabType);
                if (index >= 0) {
                    scrollToPosition(index);
                }
            }
        });
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPosition(int index) {
        if (layoutManager != null && index >= 0) {
            // Places the item 55 dp below the top edge of the grid instead of flush against it.
            layoutManager.scrollToPositionWithOffset(index, ViewHelper.dp2px(getContext(), 55));
        }
    }

    @Override
    public void onMovieDelete(Movie movie) {
        // Stops the movie before removing it, all off the UI thread; the refresh posts itself
        // back.
        Dispatcher.runOnCommonThread(() -> {
            onMovieStop(movie);
            MovieManager.getInstance().removeMovie(movie);
            refreshList();
        });
    }

    @Override
    public void onMoviePlay(Movie movie) {
        AppLogger.i("room_movie", "playMovie: " + movie.getMovieName() + ", fileName: " + movie.getFileName());
        // Without Wi-Fi, playback waits for the user to confirm, but the listener is told right
        // away, before the answer.
        if (MovieManager.getInstance().isWifiConnected()) {
            // Music playback is stopped first so the two do not play together.
            if (MusicPlaybackState.isPlaying()) {
                MusicPlaybackState.stop();
            }
            MovieManager.getInstance().playMovie(movie);
            if (listener != null) {
                listener.onMoviePlay(movie);
            }
        } else {
            MovieDialogHelper.showConfirmDialog(getContext(), R.string.chat_room_play_movie_network_prompt, (dialog, which) -> {
                if (MusicPlaybackState.isPlaying()) {
                    MusicPlaybackState.stop();
                }
                MovieManager.getInstance().playMovie(movie);
            });
            if (listener != null) {
                listener.onMoviePlay(movie);
            }
        }
    }

    @Override
    public void onMovieStop(Movie movie) {
        AppLogger.i("room_movie", "stopMovie: " + movie.getMovieId());
        MovieManager.getInstance().stopMovie(movie);
    }

    @Override
    public void onMovieRetry(Movie movie) {
        // Only states 2 and 5 can be retried; 2 becomes 1 and 5 becomes 3, then the cell is
        // redrawn.
        if (movie.getState() == 2 || movie.getState() == 5){
            movie.setState(movie.getState() == 2 ? 1 : 3);
            MovieManager.getInstance().retryMovie(movie);
            updateMovie(movie, 0);
        }
    }

    public List<Movie> getMovies() {
        return this.movies;
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_bottom_button) {
            if (tabType == 0) {
                //选择影片
                openPicker();
            } else {
                //换一批影片
                MovieManager.getInstance().loadRecommendMovies(true);
            }
        }
    }

    /**
     * 打开影片选择界面
     */
    private void openPicker() {
        // Allows picking up to 9 movies with multi-select and preview.
        MoviePicker.create()
                .setMaxCount(9)
                .setMultiSelect(true)
                .setPreviewEnabled(true)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 20188 and non-null data is handled; all
        // results still reach the superclass.
        if (requestCode == 20188 && resultCode == Activity.RESULT_OK && data != null) {
            final ArrayList<String> pathList = data.getExtras().getStringArrayList("MoviePickerUI_Path_List");
            final ArrayList<Integer> durationList = data.getExtras().getIntegerArrayList("MoviePickerUI_Duration_List");
            // An empty or missing path list is ignored; the duration list is passed on as
            // received, even if null.
            if (pathList != null && !pathList.isEmpty()) {
                Dispatcher.runOnCommonThread(() -> {
                    MovieManager.getInstance().addLocalMovies(pathList, durationList);
                    // Refreshes after adding so the grid and empty tip match the new local list.
                    refreshList();
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
