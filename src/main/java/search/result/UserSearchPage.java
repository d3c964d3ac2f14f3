/*
 * Runs user searches through a UserSearchLoader and lists the results with pull-to-refresh and
 * load-more. startSearch records the query, shows a waiting dialog and creates a new loader.
 * Message 40330002 brings the results, which rebuild the adapter and close the refresh state. The
 * page also tracks the visible row count so that user info views in the list can be hidden or
 * shown through MediaUtils.
 */
package search.result;

import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsListView;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.BaseViewController;

import java.util.List;

import moment.data.MediaUtils;

import search.SearchNoteListFragment;
import search.adapter.UserSearchAdapter;
import search.loader.SearchHistoryManager;
import search.loader.UserSearchLoader;
import search.model.SearchRequest;

public class UserSearchPage extends BaseViewController<SearchNoteListFragment>
        implements OnRefreshListener, AbsListView.OnScrollListener {

    private PtrWithListView resultList;
    /**
     * Holds the visible row count from the last onScroll, not a position. It is 0 until the first
     * callback.
     */
    private int scrollPosition = 0;

    private UserSearchAdapter resultAdapter;
    /**
     * Null until startSearch. onSearchResult, refreshResults and both load callbacks use it, so
     * they rely on a search having been started.
     */
    private UserSearchLoader searchPresenter;

    public UserSearchPage(SearchNoteListFragment fragment) {
        super(fragment);

        resultList = findView(R.id.search_result_list);
        resultAdapter = new UserSearchAdapter(getAppContext());

        resultList.getListView().setAdapter(resultAdapter);
        resultList.getListView().setOnItemClickListener(resultAdapter);
        resultList.setOnRefreshListener(this);
        resultList.setOnScrollListener(this);
    }

    private void onSearchResult(Message msg) {
        getPresenter().dismissWaitingDialog();

        refreshResults();

        if (!NetworkHelper.isConnected(getAppContext())) {
            ToastUtil.show(R.string.common_network_unavailable);
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), searchPresenter.isDataEnd());
        } else {
            resultList.onRefreshComplete(resultAdapter.isEmpty(), searchPresenter.isDataEnd());
        }
    }

    /**
     * Resets the incoming request object to a non-exact type 1 search with an empty label, so both
     * the history entry and the search use the keyword.
     */
    private void onSearchRequest(Message msg) {
        SearchRequest request = (SearchRequest) msg.obj;
        request.setExact(false);
        request.setType(1);
        request.setLabel("");
        startSearch(request);
    }

    public void startSearch(SearchRequest request) {
        if (request != null) {
            // A non-empty label wins over the keyword for the saved history text.
            String text = TextUtils.isEmpty(request.getLabel()) ? request.getKeyword() : request.getLabel();
            SearchHistoryManager.saveUserNote(1, text);
            getPresenter().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
            resultAdapter.setSearch(request);
            searchPresenter = UserSearchLoader.create(request.getType());
            // Both the keyword and the label reach the loader, unlike the moment search, which
            // passes only the keyword.
            searchPresenter.search(request.getKeyword(), request.getLabel());
        }
    }

    /**
     * Passes the stored visible row count to MediaUtils to hide user info views. saveScroll makes
     * the matching show call.
     */
    public void restoreScroll() {
        MediaUtils.hideUserInfoViews(resultList.getListView(), scrollPosition);
    }

    public void saveScroll() {
        MediaUtils.showUserInfoViews(resultList.getListView(), scrollPosition);
    }

    /**
     * Replaces every item with the loader's current results and redraws. It then posts 40330010
     * with 1 and the empty flag, computed after the refill.
     */
    public void refreshResults() {
        resultAdapter.getItems().clear();
        resultAdapter.getItems().addAll(searchPresenter.getResults());
        resultAdapter.notifyDataSetChanged();
        MessageProxy.sendMessage(40330010, 1, resultAdapter.isEmpty());
    }

    /**
     * Left empty; only the visible count from onScroll is tracked.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.scrollPosition = visibleItemCount;
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Skipped while a load is running, so repeated bottom hits do not stack requests.
        if (searchPresenter.isLoading()) {
            return;
        }
        searchPresenter.loadData(false, false);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        if (searchPresenter.isLoading()) {
            return;
        }
        // Pull-to-refresh uses loadData(true, true), where load-more uses (false, false).
        searchPresenter.loadData(true, true);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330002, this::onSearchResult);
        builder.add(40330006, this::onSearchRequest);

        return builder.getEntries();
    }
}
