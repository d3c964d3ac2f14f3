/*
 * Shows one room ranking, chosen by rank type and period from the fragment arguments, as a
 * pull-to-refresh list whose first three entries are bound into a header view and the rest into
 * RankAdapter. onCreateView picks the shared loader for the type, registers this fragment as its
 * callback under the key rankType * 10 + periodType, and starts a refresh. The loader answers
 * through onResult, which hops to the UI thread and rebuilds the header and list in refreshList. A
 * refresh that fails for lack of network sets refreshPending, and onShowOnViewPager retries it
 * once the page is shown and connected. onDestroyView drops the callback under the same key.
 */
package chatroom.roomrank;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.AppContextHolder;

import chatroom.roomrank.adapter.RankAdapter;
import chatroom.roomrank.loader.RoomRankTypedLoader;
import chatroom.roomrank.manager.RoomRankManager;
import chatroom.roomrank.model.RoomRankInfo;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;
import home.rank2.RankHeaderBinder;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseFragment implements FrameworkUI.UpdateCallback, RoomRankTypedLoader.RoomRankTypedCallback, OnRefreshListener {

    private PtrWithListView listView;

    private View headerView;

    private int rankType;

    private int periodType;
    /**
     * Message ids passed to registerMessages in onCreateView; handleMessage answers the listed id
     * with a refresh.
     */
    private int[] registeredMessages = new int[]{
            40120248
    };

    /**
     * Set whenever a refresh ends for lack of network, and cleared by onShowOnViewPager just
     * before it retries.
     */
    private boolean refreshPending = false;

    /**
     * When false, refreshList shows an empty list whatever the loader holds. It starts true, so
     * the first refreshList uses the loader's items.
     */
    private boolean dataLoaded = true;

    /**
     * Measured height of the list header, which stays 0 until the post in setupHeaderHeight runs.
     * The filling view is pushed down by this much.
     */
    private int headerHeight;

    private View fillingView;

    private RankAdapter rankAdapter;
    private RoomRankTypedLoader dataSource;

    private boolean canLoadMore;

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40120248) {
            refreshData();
        }
        return false;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Picks the empty-list text from the flag and stores the flag for refreshList. It then redraws
     * with autoNotify true, so an empty result still ends the refresh indicator when the device is
     * online.
     */
    private void updateEmptyState(boolean dataLoaded) {
        if (dataLoaded) {
            listView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
        } else {
            listView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
        }
        this.dataLoaded = dataLoaded;
        refreshList(true);
    }

    private void loadMore() {
        this.dataSource.loadData(false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match those written by newInstance.
        periodType = getArguments().getInt("extra_room_rank_period_type");
        rankType = getArguments().getInt("extra_room_rank_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rank_room_item, container, false);
        listView = root.findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);

        fillingView = root.findViewById(R.id.view_filling);

        headerView = inflater.inflate(R.layout.header_rank_room, null);
        listView.getListView().addHeaderView(headerView);
        // The footer is customised only when the load-more helper and its footer exist; the cast
        // assumes the default footer view class.
        if (listView.getLoadMore() != null && listView.getLoadMore().getFooterView() != null) {
            ((LoadMoreDefaultFooterView) listView.getLoadMore().getFooterView()).setLoadFinishText(getString(R.string.cp_list_end));
        }

        // The measurements this needs are deferred with post, so it only relies on the views found
        // above.
        setupHeaderHeight();

        // Type 1 uses the first loader for this period; any other value uses the second.
        if (rankType == 1) {
            dataSource = RoomRankManager.getFirstTypeLoader(periodType);
        } else {
            dataSource = RoomRankManager.getSecondTypeLoader(periodType);
        }

        rankAdapter = new RankAdapter(getActivity(), new ArrayList<>());
        rankAdapter.setRankType(rankType);
        listView.getListView().setAdapter(rankAdapter);

        // Callbacks are keyed by rank type and period type together
        RoomRankManager.registerCallback(this, rankType * 10 + periodType);
        // The loading view stays until a refresh ends. If the loader holds nothing and the device
        // is online, refreshList(false) below draws without ending the refresh.
        listView.showLoadingView();
        refreshList(false);
        registerMessages(registeredMessages);
        refreshData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same key as onCreateView; for example, rank type 1 and period 3 give 13. Keys
        // stay distinct only while periodType is within 0 to 9.
        RoomRankManager.unregisterCallback(rankType * 10 + periodType);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delayCallback) {
        if (!canLoadMore) {
            loadMore();
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refreshData();
    }

    /**
     * Writes the two argument keys that onCreate reads back.
     */
    public static RankListFragment newInstance(int rankType, int period) {
        Bundle args = new Bundle();
        args.putInt("extra_room_rank_type", rankType);
        args.putInt("extra_room_rank_period_type", period);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the fixed message first. If showNetworkUnavailableIfNeed returns true, it ends the
     * refresh with an error; otherwise it starts a full load unless one is already running.
     */
    private void refreshData() {
        MessageProxy.sendEmptyMessage(40160017);
        if (showNetworkUnavailableIfNeed()) {
            refreshPending = true;
            // Posting runs the completion on a later turn of the handler's loop, after refreshData
            // returns. The flags tell the view whether the list is empty and whether more data
            // exists.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshCompleteError(dataSource.getItems().isEmpty(), !dataSource.isDataEnd());
                    showWhiteBackground();
                }
            });
        } else {

            // No second loadData is started while one is running; the pull indicator is just
            // ended.
            if (dataSource.isLoading()) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete(dataSource.getItems().isEmpty(), !dataSource.isDataEnd());
                        showWhiteBackground();
                    }
                });
                return;
            }
            dataSource.loadData(true, true);
        }
    }

    /**
     * The header height is read in a post because it is only measured after layout. Until then,
     * the height change listener adds 0.
     */
    private void setupHeaderHeight() {
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerView.getMeasuredHeight();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                lp.setMargins(0, headerHeight, 0, 0);
                fillingView.setLayoutParams(lp);
            }
        });

        if (listView.getHeaderView() != null) {
            ((PtrClassicHeader) listView.getHeaderView()).setHeaderHeightChangeListener(new PtrClassicHeader.OnHeaderHeightChangeListener() {
                @Override
                public void onHeightChange(int height) {
                    // While the pull header is dragged, the filling view sits below both headers;
                    // for example, a 120 px pull over a 300 px list header gives a top margin of
                    // 420 px.
                    int top = height + headerHeight;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                    lp.setMargins(0, top, 0, 0);
                    fillingView.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * autoNotify matters only when the list is empty and the network is up: true ends the refresh
     * as an empty result, while false leaves the loading view showing.
     */
    private void refreshList(boolean autoNotify) {
        List<RoomRankInfo> items = dataLoaded ? dataSource.getItems() : new ArrayList<>();

        // The first three entries go to the header, the rest to the list
        int headerItemNum = 3;
        // Copies the head so the header binder does not hold a view into the loader's list. For
        // example, 5 items give 3 header items and 2 list rows; 2 items give 2 header items and no
        // rows.
        List<RoomRankInfo> headerItems = new ArrayList<>(items.size() > headerItemNum ? items.subList(0, headerItemNum) : items);
        RankHeaderBinder rankHeaderBinder = new RankHeaderBinder();
        rankHeaderBinder.bindRoomRank(headerView, headerItems, rankType);
        // The adapter's own list, handed to it at construction, is cleared and refilled in place.
        rankAdapter.getItems().clear();
        if (items.size() > headerItemNum) {
            rankAdapter.getItems().addAll(items.subList(headerItemNum, items.size()));
        }
        rankAdapter.notifyDataSetChanged();

        boolean hasMore = !dataSource.isDataEnd();

        // Being offline with no items marks the refresh as pending, so onShowOnViewPager retries
        // it. A non-empty list always gets a transparent background, and an empty one a white
        // background.
        if (items.isEmpty()) {
            if (!NetworkHelper.isConnected(getContext())) {
                refreshPending = true;
                listView.onRefreshCompleteError(true, hasMore);
                showWhiteBackground();
            } else if (autoNotify) {
                listView.onRefreshComplete(true, hasMore);
                showWhiteBackground();
            }
        } else {
            listView.onRefreshComplete(false, hasMore);
            showTransparentBackground();
        }

        MessageProxy.sendEmptyMessage(40160017);
    }

    @Override
    public void onShowOnViewPager() {
        // Retries only after a refresh has failed offline. The flag is cleared first, so a retry
        // that fails again sets it anew.
        if (refreshPending && NetworkHelper.isConnected(getContext())) {
            refreshPending = false;
            refreshData();
        }
    }

    public void showTransparentBackground() {
        listView.setBackgroundColor(AppContextHolder.getApplication().getResources().getColor(R.color.transparent));
    }

    public void showWhiteBackground() {
        listView.setBackgroundColor(AppContextHolder.getApplication().getResources().getColor(R.color.white));
    }


    @Override
    public void onUpdate() {

        // listView is null before onCreateView has run. The list scrolls to the top only when
        // there are rows, as when the tab is clicked in RankTabsFragment.
        if (listView != null && !listView.getListView().getAdapter().isEmpty()) {
            listView.getListView().setSelection(0);
        }
    }

    @Override
    public void onResult(boolean isCache, boolean isMore, int nextPos, List<RoomRankInfo> list) {
        setCanLoadMore(isMore);
        Dispatcher.runOnUiThread(() -> updateEmptyState(isCache));
    }
}
