/*
 * A bottom-anchored dialog shows two tabs of movie lists, each a RoomMovieFragment filled from
 * MovieManager's local and recommended lists. A clear button appears only while the first tab is
 * selected and the local list is not empty. That check runs again on every tab change and whenever
 * message 40120326 arrives with a null movie. A weakly held handler is registered for that message
 * in onCreateView and unregistered in onDestroy. Playing a movie from either tab reaches
 * onMoviePlay here through the fragment listener and dismisses the dialog.
 */
package chatroom.movie.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import chatroom.movie.manager.MovieManager;
import chatroom.movie.model.Movie;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 房间影片列表弹框
 */

public class MovieListDialog extends DialogFragment implements View.OnClickListener, MovieAdapter.MovieActionListener {

    /**
     * Visible only while tab 0 is selected and the local list has at least one movie; it is hidden
     * otherwise.
     */
    private ImageView clearButton;
    /**
     * The same instance registered in onCreateView must be passed to unregister in onDestroy.
     */
    private DialogHandler handler;

    /**
     * Set only by show(activity) and used as the context of the clear confirmation in onClick, so
     * it stays null if the dialog is added any other way.
     */
    private BaseActivity activity;

    private YwTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * getPageTitle reads this for positions 0 and 1, so the string array must hold at least two
     * entries.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * Kept as fields so the clear action can refresh the local page directly; index 0 is local,
     * index 1 is recommended.
     */
    RoomMovieFragment localMovieFragment, remoteMovieFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set before the dialog is created so the frameless theme is in place.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.ui_movie_list, container);
        clearButton = contentView.findViewById(R.id.btn_clear_movie_list);
        tabLayout = contentView.findViewById(R.id.tab_layout);
        viewPager = contentView.findViewById(R.id.view_page);

        titles = createTitles();
        fragments = createFragments();

        // The child fragment manager makes the two pages belong to this dialog rather than to the
        // activity.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new YwTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(YwTabLayout.Tab tab) {
                if (tab.getPosition() == 0) {   //本地影片
                    if (MovieManager.getInstance().getLocalMovies().size() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                } else {    //热播影片
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(YwTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(YwTabLayout.Tab tab) {

            }
        });

        clearButton.setOnClickListener(this);
        handler = new DialogHandler(this);
        // Paired with the unregister in onDestroy; because the handler only holds a weak
        // reference, a message after the dialog is gone is dropped.
        MessageProxy.register(40120326, handler);

        return contentView;
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Tab type, list and listener are set before the fragment builds its view, because its
        // initViews reads them.
        localMovieFragment = RoomMovieFragment.newInstance();
        localMovieFragment.setTabType(0);
        localMovieFragment.setMovies(MovieManager.getInstance().getLocalMovies());
        localMovieFragment.setListener(this);

        remoteMovieFragment = RoomMovieFragment.newInstance();
        remoteMovieFragment.setTabType(1);
        remoteMovieFragment.setMovies(MovieManager.getInstance().getRecommendMovies());
        remoteMovieFragment.setListener(this);
        fragments.add(localMovieFragment);
        fragments.add(remoteMovieFragment);

        return fragments;
    }

    private List<String> createTitles() {
        // Wrapped in an ArrayList so the titles form an ordinary list instead of the fixed-size
        // array view.
        List<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.room_movie_list_title)));
        return titles;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //选中播放源
        try {
            // Tab 0 is chosen when a local movie is playing or local movies exist, unless the
            // playing source is 1. For example, with no local movies and nothing playing, tab 1 is
            // selected; with two local movies and source 1, tab 1 is selected as well.
            if (MovieManager.getInstance().isLocalMoviePlaying() || MovieManager.getInstance().getLocalMovies().size() > 0) {

                if (MovieManager.getInstance().getPlayingSource() == 1) {
                    Objects.requireNonNull(this.tabLayout.getTabAt(1)).select();
                } else {
                    Objects.requireNonNull(this.tabLayout.getTabAt(0)).select();
                }

            } else {
                Objects.requireNonNull(this.tabLayout.getTabAt(1)).select();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; it makes the dialog full width
        // at the bottom with a transparent background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 67% of the screen, truncated; a 1920 px screen gives 1286 px.
            lp.height = (int) (ScreenUtil.getScreenHeight() * 0.67f);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageProxy.unregister(40120326, handler);
    }

    public void show(BaseActivity activity) {
        // Does nothing for a null or finishing activity; commitAllowingStateLoss avoids the
        // exception after state is saved, but the add may then not survive a restore.
        if (activity != null && !activity.isFinishing()) {
            this.activity = activity;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(this, MovieListDialog.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear_movie_list) {
            DialogUtil.showCustomTextDialog(activity,
                    getString(R.string.common_prompt),
                    getString(R.string.movie_list_clear_tips),
                    getString(R.string.common_ok), getString(R.string.common_cancel),
                    (dialog, which) -> {
                        // Clearing happens on a background thread; the button change is posted back
                        // to the UI thread, as is the list refresh inside updateMovie(null) by refreshList.
                        Dispatcher.runOnCommonThread(() -> {
                            // Runs off the UI thread, so the view change on the next line must be
                            // posted back.
                            MovieManager.getInstance().clearLocalMovies(false);
                            // The button is disabled rather than hidden; its visibility changes
                            // only through tab selection or handleDialogMessage.
                            Dispatcher.runOnUiThread(() -> clearButton.setEnabled(false));
                            localMovieFragment.updateMovie((Movie) null, 0);
                        });
                    },
                    null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Static with a weak reference so a queued message does not keep the dialog alive; created in
     * onCreateView, it uses the main thread's looper.
     */
    private static class DialogHandler extends Handler {

        private WeakReference<MovieListDialog> dialogRef;

        public DialogHandler(MovieListDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialogRef.get() != null) {
                dialogRef.get().handleDialogMessage(msg);
            }
        }
    }

    /**
     * 处理消息
     */
    private void handleDialogMessage(Message message) {
        switch (message.what) {
            case 40120326:
                Movie movie = (Movie) message.obj;
                // A non-null movie means a single-item update, which does not affect the clear
                // button; only full-list updates, where obj is null, recheck it.
                if (movie != null) break;
                //影片列表更新后，检测是否需要以下操作
                //清空按钮显示/隐藏
                if (tabLayout.getSelectedTabPosition() == 0) {   //本地影片
                    if (MovieManager.getInstance().getLocalMovies().size() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                } else {    //热播影片
                    clearButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Left empty; of these callbacks, RoomMovieFragment forwards only onMoviePlay to its listener.
     */
    @Override
    public void onMovieDelete(Movie movie) {

    }

    @Override
    public void onMoviePlay(Movie movie) {
        // Playing from either tab closes the list; allowing state loss avoids an exception if this
        // arrives after state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onMovieStop(Movie movie) {

    }

    @Override
    public void onMovieRetry(Movie movie) {

    }

    /**
     * Returns the prebuilt fragment instances by position instead of creating new ones, so the
     * fields above stay the live pages.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

}
