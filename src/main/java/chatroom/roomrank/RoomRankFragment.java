/*
 * Shows one ranking page for a rank type and a period type, with the first three rows in a
 * RoomRankHeaderView and the rest in a RoomRankAdapter list. Its loader is taken from
 * RoomRankManager according to the rank type. Results arrive through onDataLoaded after the
 * fragment registers with the manager under a key built from both types. onDataLoaded moves to the
 * UI thread and calls updateList, which reads the loader's items. Pull-to-refresh and the
 * registered message both lead to refresh, and onDestroyView removes the registration made in
 * onCreateView.
 */
package chatroom.roomrank;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chatroom.roomrank.adapter.RoomRankAdapter;
import chatroom.roomrank.loader.RoomRankLoader;
import chatroom.roomrank.manager.RoomRankManager;
import chatroom.roomrank.model.RoomRankItem;
import chatroom.roomrank.widget.RoomRankHeaderView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

public class RoomRankFragment extends BaseFragment implements RoomRankLoader.Listener, OnRefreshListener, FrameworkUI.Reloadable {

    private PtrWithListView listView;
    private RoomRankHeaderView headerView;
    private RoomRankAdapter adapter;
    private RoomRankLoader loader;

    private int rankType;
    private int periodType;
    /**
     * updateList reads the loader's items only while this is true. It starts true, and
     * onDataLoaded sets it to each result's initialLoad flag; when it is false an empty list is
     * shown.
     */
    private boolean loading = true;
    /**
     * Copied from the loadMore flag of the last onDataLoaded; onLoadMore does nothing while it is
     * true.
     */
    private boolean loadingMore;
    /**
     * Receiving this message triggers a refresh; see handleMessage.
     */
    private int[] messages = {40120248};

    public static RoomRankFragment newInstance(int roomRankType, int roomRankPeriodType) {
        Bundle args = new Bundle();
        args.putInt("extra_room_rank_type", roomRankType);
        args.putInt("extra_room_rank_period_type", roomRankPeriodType);
        RoomRankFragment fragment = new RoomRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both types are read here, before onCreateView uses them to pick the loader and build the
        // listener key.
        periodType = getArguments().getInt("extra_room_rank_period_type");
        rankType = getArguments().getInt("extra_room_rank_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);

        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.custom_rank_header, null);
        headerView = new RoomRankHeaderView(getActivity());
        headerView.setRoomRankType(rankType);
        header.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        listView = view.findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        listView.getListView().addHeaderView(header);
        // Rank type 1 takes the primary loader for this period, and any other value takes the
        // secondary one.
        if (rankType == 1) {
            loader = RoomRankManager.getPrimaryLoader(periodType);
        } else {
            loader = RoomRankManager.getSecondaryLoader(periodType);
        }

        adapter = new RoomRankAdapter(getActivity(), new ArrayList<>());
        listView.getListView().setAdapter(adapter);

        // listeners are keyed by rank type and period type
        RoomRankManager.registerListener(this, rankType * 10 + periodType);
        listView.showLoadingView();
        // Fills the views from whatever the loader already holds before the request starts,
        // because loading is still true at this point.
        updateList(false);
        refresh();

        // Subscribes to the id listed in messages, which handleMessage answers with a refresh.
        registerMessages(messages);
        return view;
    }

    private void updateList(boolean reLoad) {
        List<RoomRankItem> list;
        if (loading) {
            list = loader.getItems();
        } else {
            list = new ArrayList<>();
        }

        // the first three items are shown in the header, the rest in the list
        List<RoomRankItem> headerItems = new ArrayList<>(list.size() > 3 ? list.subList(0, 3) : list);
        // The header rows are copied out of subList into a new list. With 7 items the header gets
        // items 0 to 2 and the adapter 3 to 6. With 3 or fewer, all go to the header and the
        // adapter is empty.
        headerView.setTopItems(headerItems);

        adapter.getItems().clear();
        if (list.size() > 3)
            adapter.getItems().addAll(list.subList(3, list.size()));
        adapter.notifyDataSetChanged();

        // hasMore from the loader decides whether another page is offered, and emptiness of the
        // whole list picks the empty view.
        boolean loadMore = loader.hasMore();
        if (list.isEmpty())
            listView.onRefreshComplete(true, loadMore);
        else
            listView.onRefreshComplete(false, loadMore);
    }

    private void refresh() {
        // Sends a first-page request only when no network warning appeared and the loader is idle.
        // Otherwise the refresh indicator is finished on a later handler pass, using the loader's
        // current items and hasMore.
        if (!showNetworkUnavailableIfNeed() && !loader.isLoading()) {
            loader.load(true, true);
        } else {
            getHandler().post(() -> listView.onRefreshComplete(loader.getItems().isEmpty(), loader.hasMore()));
        }
    }

    private void loadMore() {
        // Passes false for both flags, where refresh passes true for both.
        loader.load(false, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in onCreateView, using the same key formula.
        RoomRankManager.unregisterListener(rankType * 10 + periodType);
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Only this id triggers a refresh, and false is returned in every case.
        if (message.what == 40120248) {
            refresh();
        }
        return false;
    }

    @Override
    public void onDataLoaded(boolean initialLoad, boolean loadMore, int code, List<RoomRankItem> list) {
        // The flag is set on the calling thread at once, before the UI work is posted, so
        // onLoadMore sees it without waiting for the UI update.
        setLoadingMore(loadMore);
        Dispatcher.runOnUiThread(() -> {
            // An initial load shows the please-wait empty text, and later loads show the library's
            // generic tip.
            if (initialLoad) {
                listView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
            } else {
                listView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
            }
            // With initialLoad false, updateList replaces the rows with an empty list rather than
            // the loader's items.
            loading = initialLoad;
            updateList(true);
        });
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        if (loadingMore)
            return;
        loadMore();
    }

    @Override
    public void scrollToTop() {
        // listView is null before onCreateView, and an empty adapter leaves nothing to scroll.
        // Position 0 is the first header view, so the top of the ranking comes back into view.
        if (listView != null && !listView.getListView().getAdapter().isEmpty()) {
            listView.getListView().setSelection(0);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
}
