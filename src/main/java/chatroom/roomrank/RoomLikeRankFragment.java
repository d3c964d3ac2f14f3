/*
 * Displays a room's like ranking. The loader built in loadInitialData fetches rows for the room id
 * in the arguments and returns them through onResult, which moves to the UI thread and calls
 * showItems. showItems puts the first three rows in the ContributionHeaderView and the rest in a
 * RankSelectAdapter created with 1 as its last argument, where the contribution screen passes 0.
 * onViewCreated must call initHeader before loadInitialData, because the latter relies on the list
 * and header views it sets up.
 */
package chatroom.roomrank;

import android.os.Bundle;
import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import chatroom.roomrank.adapter.RankSelectAdapter;
import chatroom.roomrank.loader.RoomRankLoader;
import chatroom.roomrank.model.RoomContributionInfo;
import chatroom.roomrank.widget.ContributionHeaderView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.UIFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Same layout and flow as the contribution ranking, but data comes from RoomRankLoader.
 */
public class RoomLikeRankFragment extends UIFragment implements RoomRankLoader.RoomRankCallback, OnRefreshListener {

    private PtrWithListView listView;
    private ContributionHeaderView headerView;
    private RankSelectAdapter adapter;
    private RoomRankLoader loader;

    /**
     * The room id is stored as a long and read back in loadInitialData with a cast to int,
     * defaulting to 0.
     */
    public static RoomLikeRankFragment newInstance(int roomId) {
        Bundle args = new Bundle();
        args.putLong("extra_room_id", roomId);
        RoomLikeRankFragment fragment = new RoomLikeRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder) {
        return builder.build();
    }

    @Override
    protected Presenter createPresenter() {
        // Reuses the contribution presenter, which only forwards this fragment as its host.
        return new RoomContributionPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeader();
        loadInitialData();
    }

    private void initHeader() {
        // The header container is inflated without a parent, filled with the
        // ContributionHeaderView at full width, and added to the list as a scrolling header.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_rank_header, null);
        headerView = new ContributionHeaderView(getContext());
        header.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        listView = $(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        listView.getListView().addHeaderView(header);
        listView.setLoadMoreEnabled(false);
        listView.setPageSize(10);
    }

    private void loadInitialData() {
        // The loader is created before refresh runs below, since refresh calls loader.isLoading
        // and loader.loadData.
        loader = new RoomRankLoader((int) getArguments().getLong("extra_room_id", 0), this);

        adapter = new RankSelectAdapter(getContext(), new ArrayList<>(), 1);
        listView.getListView().setAdapter(adapter);
        // Shows the still-empty adapter list first, so the header and rows start blank before the
        // first request is sent.
        showItems(adapter.getItems());
        refresh();
        listView.showLoadingView();
    }

    private void refresh() {
        // Sends a request only when no network warning appeared and the loader is idle. Otherwise
        // it finishes the refresh indicator on a later handler pass, using whether the adapter is
        // empty.
        if (!showNetworkUnavailableIfNeed() && !loader.isLoading()) {
            loader.loadData(true, true);
        } else {
            getHandler().post(() -> listView.onRefreshComplete(adapter.isEmpty()));
        }
    }

    private void showItems(List<RoomContributionInfo> items) {
        // the first three items are shown in the header, the rest in the list
        List<RoomContributionInfo> headerItems = new ArrayList<>(3);
        List<RoomContributionInfo> list = new ArrayList<>(items); // make a clone
        // Takes up to three items off the front. From 4 items the header gets items 0 to 2 and the
        // list keeps item 3. From none, both stay empty.
        for (int i = 0; i < 3; i++) {
            if (list.size() > 0) {
                headerItems.add(list.get(0));
                list.remove(0);
            } else {
                break;
            }
        }
        headerView.setTopItems(headerItems);

        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();

        // Emptiness is judged on all items, so a result of only three rows, all in the header,
        // still counts as non-empty.
        listView.onRefreshComplete(items.isEmpty());
    }

    @Override
    public void onResult(boolean initialLoad, boolean loadMore, List<RoomContributionInfo> list) {
        // Views are updated on the UI thread, whatever thread the loader calls back on.
        Dispatcher.runOnUiThread(() -> {
            // An empty initial load shows the contribution no-data text, and later loads use the
            // library's generic tip.
            if (initialLoad) {
                listView.setEmptyText(R.string.chat_room_contribution_no_data);
            } else {
                listView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
            }
            showItems(list);
            listView.onRefreshComplete(list.isEmpty(), loadMore);
            dismissWaitingDialog();
        });
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Requests more with the first flag false. load-more was turned off on the list view in
        // initHeader.
        loader.loadData(false, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_ptr_list_view_wrapper;
    }
}
