/*
 * Runs one pull-to-refresh result list backed by a RoomSearchLoader. setSearchParams must be
 * called first, because it creates the adapter and loader for the given type and starts the first
 * search. Message 40330003 closes the waiting dialog and copies the loader's results into the
 * adapter. Message 40330006 reruns the search as a non-exact type 2 request.
 */
package search.result;

import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.toast.ToastUtil;

import java.util.List;

import search.SearchRoomTypeFragment;
import search.adapter.RoomSearchAdapter;
import search.loader.RoomSearchLoader;
import search.loader.SearchHistoryManager;
import search.model.SearchRequest;

/**
 * 搜索结果页
 */

public class SearchResultPage extends BaseViewController<SearchRoomTypeFragment> implements OnRefreshListener {
    /** 结果列表 */
    private PtrWithListView resultList;
    /** 结果适配器 */
    private RoomSearchAdapter resultAdapter;
    /** 搜索模型 */
    private RoomSearchLoader resultModel;
    /** 搜索类型 */
    private int searchType;

    public SearchResultPage(SearchRoomTypeFragment controller) {
        super(controller);
        resultList = (PtrWithListView) findView(R.id.search_result_list);
        resultList.setOnRefreshListener(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330003, (message) -> onSearchResultsReceived(message));
        builder.add(40330006, (message) -> onSearchRetry(message));
        return builder.getEntries();
    }

    private void onSearchRetry(Message message) {
        SearchRequest searchParam = (SearchRequest) message.obj;
        // The retry clears the label and the exact flag, so startSearch falls back to the keyword.
        // The request object from the message is changed in place.
        searchParam.setExact(false);
        searchParam.setType(2);
        searchParam.setLabel("");
        startSearch(searchParam);
    }

    private void onSearchResultsReceived(Message message) {
        getPresenter().dismissWaitingDialog();
        refreshResultAdapter();
        // The list is refreshed from the loader in both cases. Without a network the user sees a
        // toast and the list finishes in its error state.
        if (!NetworkHelper.isConnected(getAppContext())) {
            ToastUtil.showToast(R.string.common_network_unavailable);
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), resultModel.isDataEnd());
        } else
            resultList.onRefreshComplete(resultAdapter.isEmpty(), resultModel.isDataEnd());
    }

    private void refreshResultAdapter() {
        // The adapter's items are replaced with whatever getResults returns each time a result
        // message arrives.
        resultAdapter.getItems().clear();
        resultAdapter.getItems().addAll(resultModel.getResults());
        resultAdapter.notifyDataSetChanged();
    }

    public void setSearchParams(SearchRequest searchParams, int type) {
        searchType = type;
        //创建结果适配器
        resultAdapter = new RoomSearchAdapter(getAppContext(), searchType);
        resultList.getListView().setAdapter(resultAdapter);
        resultList.getListView().setOnItemClickListener(resultAdapter);
        //创建结果模型
        resultModel = RoomSearchLoader.create(searchParams.getType(), searchType);
        //开始搜索
        startSearch(searchParams);
    }

    /**
     * 开始搜索
     */
    private void startSearch(SearchRequest searchParams) {
        if (searchParams == null) return;
        // A non-empty label takes precedence over the keyword: with label "x" and keyword "y", "x"
        // is stored.
        String query = !TextUtils.isEmpty(searchParams.getLabel())?searchParams.getLabel():searchParams.getKeyword();
        // searchType is the value given to setSearchParams and passed to both the adapter and the
        // loader. Only a value of 1 saves the query as a user note.
        if (searchType==1){
            SearchHistoryManager.saveUserNote(2,query);
        }
        // The waiting dialog gets 15000 as its second argument and is dismissed when message
        // 40330003 arrives.
        getPresenter().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
        resultAdapter.setSearch(searchParams);
        resultModel.setLoaderId(searchParams.getType());
        // The adapter receives the whole request before the loader starts with the keyword and the
        // label.
        resultModel.search(searchParams.getKeyword(), searchParams.getLabel());
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Load-more and pull-to-refresh are ignored while a load is running, so requests do not
        // overlap.
        if (resultModel.isLoading())
            return;
        resultModel.loadData(false, false);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (resultModel.isLoading())
            return;
        resultModel.loadData(true, true);
    }
}
