/*
 * Shows one leaderboard for a rank type and date type: the first three records go to the header
 * through RankHeaderBinder and the rest fill a pull-to-refresh list. On view creation it takes the
 * shared RecordRequest for its rank and date pair from RecordCache and registers itself as that
 * pair's listener. It then shows the cached records at once and starts a refresh. Results arrive
 * in onRecordsLoaded, which moves to the UI thread before rebuilding header and list. The list
 * background is white when empty and transparent when it has content.
 */
package werewolf.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.ui.DefaultPresenter;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.PresenterFragment;

import home.rank2.RankHeaderBinder;

import java.util.ArrayList;
import java.util.List;

import werewolf.chat.RankAdapter;
import werewolf.judge.RecordCache;
import werewolf.judge.RecordRequest;
import werewolf.role.model.OrderRecord;

public class WerewolfRankListFragment extends PresenterFragment<DefaultPresenter> implements OnRefreshListener, RecordRequest.RecordCallback {

    private PtrWithListView listView;//列表控件
    private RankAdapter listAdapter;//listview的adapter
    private View headerView;//排行榜头部
    private RecordRequest recordRequest;
    private int rankType;
    private int dateType;
    /**
     * Measured height of the list header, read after layout; it is the base top margin of
     * fillingView and is added to the pull-down header's height while dragging.
     */
    private int headerHeight = 0;
    private View fillingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be built through newInstance,
        // whose keys these match.
        rankType = getArguments().getInt("extra_werewolf_rank_type");
        dateType = getArguments().getInt("extra_werewolf_date_type");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        listView.setPageSize(5);
        fillingView = view.findViewById(R.id.view_filling);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rank_renlalia, null);
        LinearLayout mRankBg = headerView.findViewById(R.id.llRankBg);
        mRankBg.setBackgroundResource(R.drawable.rank_header_werewolf);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRankBg.getLayoutParams();
        // Fixes the header background at 220 dp, converted to this device's pixels.
        layoutParams.height = ViewHelper.dp2px(getActivity(), 220.0F);
        mRankBg.setLayoutParams(layoutParams);
        listView.getListView().addHeaderView(headerView);
        // Runs after addHeaderView so the posted measurement reads the header that is really in
        // the list.
        syncHeaderMargin();
        // The request is shared through the cache per rank and date pair, so records already
        // loaded for that pair are shown before the network answers.
        recordRequest = RecordCache.getRequest(rankType, dateType);
        RecordCache.addListener(this, rankType, dateType);
        listAdapter = new RankAdapter(getActivity(), rankType);
        listView.getListView().setAdapter(listAdapter);
        listView.showLoadingView();
        // scrollToTop is false here, so an empty cache while online leaves the loading view up
        // until refresh delivers a result.
        applyData(false, recordRequest.getRecords(), false);
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_room_item;
    }

    // 让填充视图始终位于列表头部（含下拉头）的下方
    private void syncHeaderMargin() {
        // Posted so the height is read after the header has been measured rather than before.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                layoutParams.setMargins(0, headerHeight, 0, 0);
                fillingView.setLayoutParams(layoutParams);
            }
        });
        if (listView.getHeaderView() != null) {
            ((PtrClassicHeader) listView.getHeaderView()).setHeaderHeightChangeListener(new PtrClassicHeader.OnHeaderHeightChangeListener() {
                @Override
                public void onHeightChange(int headerHeight) {
                    // The parameter shadows the field: the margin is the list header's height plus
                    // the pull-down header's current height, e.g. 600 + 120 = 720 px.
                    headerHeight = WerewolfRankListFragment.this.headerHeight + headerHeight;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                    layoutParams.setMargins(0, headerHeight, 0, 0);
                    fillingView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    private void applyData(boolean scrollToTop, List<OrderRecord> data, boolean dataEnd) {
        List<OrderRecord> topList = new ArrayList<>(3);
        List<OrderRecord> otherList = new ArrayList<>(data);
        // Moves up to three leading records into topList: 5 records give 3 on top and 2 in the
        // list, 2 records give 2 on top and an empty list.
        for (int i = 0; i < 3 && otherList.size() > 0; i++) {
            topList.add(otherList.get(0));
            otherList.remove(0);
        }
        new RankHeaderBinder().bindWerewolfRank(headerView, topList, rankType);
        // Replaces the adapter's items in place instead of appending, so each call shows exactly
        // the list it was given.
        listAdapter.getItems().clear();
        listAdapter.getItems().addAll(otherList);
        listAdapter.notifyDataSetChanged();
        boolean hasContent = !data.isEmpty();
        // Empty data only completes the refresh and shows the white background for a loaded result
        // or when offline; the first cache apply while online leaves the loading view as it is.
        if (!hasContent) {
            if (scrollToTop || !NetworkHelper.isConnected(getContext())) {
                listView.onRefreshComplete(true, dataEnd);
                showEmpty();
            }
        } else {
            listView.onRefreshComplete(false, dataEnd);
            showContent();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refresh();
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMore();
    }

    private void loadMore() {
        // Loads further records through the shared request; they come back in onRecordsLoaded.
        recordRequest.loadData(false, false);
    }

    private void refresh() {
        // Starts a load only when showNetworkUnavailableIfNeed returns false and no load is
        // running; otherwise the refresh is ended so the pull indicator stops.
        if (!showNetworkUnavailableIfNeed() && !recordRequest.isLoading()) {
            recordRequest.loadData(true, true);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Reports "no content" only when the request holds no records, and passes on
                    // its data-end state.
                    listView.onRefreshComplete(recordRequest.getRecords().isEmpty(), recordRequest.isDataEnd());
                    showEmpty();
                }
            });
        }
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        return builder.getEntries();
    }

    public void showContent() {
        listView.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.transparent));
    }

    public void showEmpty() {
        listView.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.white));
    }

    @Override
    protected DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    /**
     * Stores both types under the keys onCreate reads back.
     */
    public static WerewolfRankListFragment newInstance(int rankType, int dateType) {
        Bundle args = new Bundle();
        args.putInt("extra_werewolf_rank_type", rankType);
        args.putInt("extra_werewolf_date_type", dateType);
        WerewolfRankListFragment fragment = new WerewolfRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRecordsLoaded(boolean isSuccess, boolean isDataEnd, int rankType, int dateType, List<OrderRecord> list) {
        // The callback can come from any thread, so all view work is posted to the UI thread.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    listView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
                    applyData(true, list, isDataEnd);
                } else {
                    // On failure the list is cleared, marked as ended and given the no-data tip
                    // text.
                    listView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                    applyData(true, new ArrayList<>(), true);
                }
            }
        });
    }
}
