/*
 * Shows room search results for the room type given to bindSearch, with pull-to-refresh and
 * load-more. bindSearch must run first. It creates the adapter for that room type, attaches it to
 * the list, obtains a RoomSearchLoader and starts the search; until then adapter and loader are
 * null, and the handlers and gestures depend on them. Message 40330003 closes the waiting dialog
 * and reloads the list from the loader. Message 40330006 restarts the search with the type forced
 * to 2.
 */
package search.presenter;

import androidx.core.util.Pair;
import android.view.View;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.Presenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

import search.RoomResultListFragment;
import search.data.RoomSearchLoader;
import search.adapter.RoomResultAdapter;
import search.model.SearchParams;

/**
 * 搜索房间结果Presenter
 */
public class RoomResultListPresenter extends Presenter<RoomResultListFragment>
        implements OnRefreshListener {

    private PtrWithListView resultList = (PtrWithListView) findView(R.id.search_result_list);
    private RoomResultAdapter adapter;
    private RoomSearchLoader loader;
    private final View emptyView = findView(R.id.search_empty_view);
	
    /**
     * The room type that the owning tab chooses; bindSearch passes it to both the adapter and the
     * loader.
     */
    private int roomType;

    public RoomResultListPresenter(RoomResultListFragment ui) {
        super(ui);

        resultList.setOnRefreshListener(this);
        resultList.setEmptyViewEnabled(false);
    }

    private void startSearch(SearchParams searchParams) {
        if (searchParams != null) {
            // 显示等待对话框
            getContainer().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);

            adapter.setSearchParams(searchParams);
            // The loader that bindSearch obtained is reused here and only its type is updated, so
            // a new search keeps the same room type.
            loader.setType(searchParams.getType());
            loader.search(searchParams.getKeyword(), searchParams.getFilter());
        }
    }

    /**
     * Unlike the friend and group lists, this method posts no 40330010 message;
     * RoomResultTabPresenter posts it after combining both tabs.
     */
    private void refreshList() {
        adapter.getItems().clear();
        adapter.getItems().addAll(loader.getResults());
        adapter.notifyDataSetChanged();

        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40330003, msg -> {
            getContainer().dismissWaitingDialog();
            refreshList();
            resultList.onRefreshComplete(adapter.isEmpty(), !loader.hasMore());
        }).register(40330006, msg -> {
            SearchParams searchParams = (SearchParams) msg.obj;
            searchParams.setFlag(false);
            searchParams.setType(2);
            searchParams.setLabel("");
            startSearch(searchParams);
        }).build();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // Nothing is done while the loader is busy, so loads never overlap on the loader.
        if (loader.isLoading()) {
            return;
        }
        loader.load(true, true);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        if (loader.isLoading()) {
            return;
        }
        loader.load(false, false);
    }

    public void bindSearch(SearchParams params, int roomtype) {

        this.roomType = roomtype;
        adapter = new RoomResultAdapter(getContext(), roomType);
        resultList.getListView().setAdapter(adapter);
        resultList.getListView().setOnItemClickListener(adapter);

        // The loader is obtained using both the search type and the room type given to this tab.
        loader = RoomSearchLoader.obtain(params.getType(), roomType);
        startSearch(params);
    }

}
