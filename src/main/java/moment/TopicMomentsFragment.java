/*
 * Shows a paged list of moments for one keyword and keeps it in step with the rest of the app.
 * onViewCreated starts the first load, and load lets only one request run at a time before handing
 * it to the subclass's requestPage. That answer must come back through onPageLoaded, which clears
 * the loading flag and fills the adapter. Refresh, load-more and the pager's refresh all go
 * through load, and broadcast messages about changed or removed moments patch the adapter's list
 * in place. Scroll state changes go to the pager listener and, at rest, start GIF playback for the
 * visible rows.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.List;

import moment.adapter.MomentListAdapter;
import moment.data.MediaUtils;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

/**
 * One tab of a topic's screen: the topic's moments in pages, with pull-to-refresh and load-more.
 * Subclasses say how a page is requested; the list scrolling hides the screen's compose tip and
 * its rest shows it again.
 */
public abstract class TopicMomentsFragment extends BaseFragment implements OnRefreshListener,
        MomentPagerAdapter.Pausable, MomentPagerAdapter.Refreshable {

    /**
     * Bundle key written by keywordArgs and read back in onCreate.
     */
    protected static final String EXTRA_KEYWORD = "extra_keyword";

    /** 40200025 a moment changed, 40200002 and 40200004 one was deleted or hidden. */
    private final int[] messageCodes = new int[]{40200025, 40200002, 40200004};

    /**
     * Wrapper holding the ListView with its loading and load-more views; set in onCreateView and
     * checked by onPageLoaded and refresh before use.
     */
    private PtrWithListView listView;
    private MomentListAdapter adapter;
    /**
     * May stay null; the scroll listener then skips both the pager callbacks and GIF playback.
     */
    private MomentPagerAdapter.PageListener scrollListener;
    private String keyword;
    /**
     * True from load until onPageLoaded; a request issued while it is set is dropped, not queued.
     */
    private boolean loading;
    /**
     * Row count last reported by onScroll and passed to GIF autoplay; 3 is used until the first
     * onScroll report.
     */
    private int visibleCount = 3;

    /**
     * Builds the arguments that onCreate reads the keyword from; a null keyword is stored as such
     * and gives a null getKeyword.
     */
    protected static Bundle keywordArgs(String keyword) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEYWORD, keyword);
        return args;
    }

    public void setScrollListener(MomentPagerAdapter.PageListener listener) {
        this.scrollListener = listener;
    }

    protected String getKeyword() {
        return keyword;
    }

    /**
     * Requests a page of the topic; a refresh starts from the first. The result must come back
     * through onPageLoaded.
     */
    protected abstract void requestPage(boolean refresh, List<MomentInfo> shown);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the keyword stays null.
        keyword = getArguments() != null ? getArguments().getString(EXTRA_KEYWORD) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        listView = root.findViewById(R.id.ptr_listview);
        adapter = new MomentListAdapter(getActivity());
        adapter.setActionListener(new MomentListAdapter.OnMomentActionListener() {
            @Override
            public void onMomentPrimary(MomentInfo info) {
                // A row's main action opens the moment's details; the secondary action plays its
                // media through the shared play-record helper.
                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(info));
            }

            @Override
            public void onMomentSecondary(MomentInfo info) {
                MomentPlayRecordHelper.getInstance().playMoment(info);
            }
        });
        listView.getListView().setAdapter(adapter);
        // The list's drags fold and open the screen's header, and the screen's layout refreshes the tab
        listView.getListView().setNestedScrollingEnabled(true);
        // The wrapper's own pull gesture is off, yet this fragment is still registered as its
        // refresh listener.
        listView.setPullToRefreshEnabled(false);
        listView.setOnRefreshListener(this);
        listView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Without a pager listener the method returns before GIF autoplay as well, so no
                // GIFs start at rest.
                if (scrollListener == null) {
                    return;
                }
                // Any other state, touch scrolling or fling, counts as leaving the page.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollListener.onPageSelected();
                    MediaUtils.autoPlayGifInList(listView.getListView(), visibleCount);
                } else {
                    scrollListener.onPageDeselected();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the visible count is kept; the first visible position and the total are
                // ignored.
                visibleCount = visibleItemCount;
            }
        });
        // Registers the three codes so handleMessage receives them.
        registerMessages(messageCodes);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view stays until onPageLoaded calls onRefreshComplete.
        listView.showLoadingView();
        load(true);
    }

    private void load(boolean refresh) {
        // A load-more arriving while the first page is still pending returns here and is lost, and
        // a refresh can be ignored the same way.
        if (loading) {
            return;
        }
        loading = true;
        // Passes what the adapter currently shows along with the refresh flag.
        requestPage(refresh, adapter.getItems());
    }

    /**
     * A refreshed first page replaces the list; later pages are added, each moment once.
     */
    protected void onPageLoaded(boolean refresh, boolean success, List<MomentInfo> moments, boolean finished) {
        // Cleared before the view check, so a result arriving without a view still lets the next
        // load through.
        loading = false;
        if (listView == null) {
            return;
        }
        // A failed or null page leaves the list untouched but still ends the spinner below.
        if (success && moments != null) {
            if (refresh) {
                adapter.getItems().clear();
            }
            for (MomentInfo moment : moments) {
                // Duplicates are found by MomentInfo.equals: with A and B shown and a page of B
                // and C, only C is added, giving A, B, C.
                if (!adapter.getItems().contains(moment)) {
                    adapter.getItems().add(moment);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Tells the wrapper whether to show the empty view and whether more pages remain.
        listView.onRefreshComplete(adapter.isEmpty(), finished);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        load(true);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        load(false);
    }

    @Override
    public void pause() {
        load(false);
    }

    @Override
    public void refresh() {
        if (listView != null) {
            // Jumps to the top before reloading the first page; does nothing until the view
            // exists.
            listView.getListView().setSelection(0);
            load(true);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200025:
                if (msg.obj instanceof MomentInfo) {
                    // indexOf matches by equals, so the incoming object replaces the stale one at
                    // the same position; an unknown moment is ignored.
                    int index = adapter.getItems().indexOf(msg.obj);
                    if (index >= 0) {
                        adapter.getItems().set(index, (MomentInfo) msg.obj);
                    }
                }
                // Redraws even when nothing matched.
                adapter.notifyDataSetChanged();
                break;
            case 40200002:
            case 40200004:
                if (msg.obj instanceof MomentInfo) {
                    // remove also matches by equals.
                    adapter.getItems().remove(msg.obj);
                }
                adapter.notifyDataSetChanged();
                break;
        }
        // false is returned for every code, handled or not.
        return false;
    }
}
