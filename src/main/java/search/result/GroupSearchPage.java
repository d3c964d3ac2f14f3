/*
 * Runs group searches through a GroupSearchLoader and shows the results in a list with
 * pull-to-refresh and load-more. startSearch records the query text, shows a waiting dialog and
 * creates a fresh loader for the request type. When message 40330004 arrives, the dialog is
 * dismissed, the adapter is refilled from the loader, and the list's refresh state is ended.
 * Message 40330006 restarts the search as a plain keyword search of type 3.
 */
package search.result;

import android.os.Message;
import android.text.TextUtils;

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

import search.SearchGeneralListFragment;
import search.adapter.GroupSearchAdapter;
import search.loader.GroupSearchLoader;
import search.loader.SearchHistoryManager;
import search.model.SearchRequest;

public class GroupSearchPage extends BaseViewController<SearchGeneralListFragment> implements OnRefreshListener {
    private PtrWithListView resultList;
    private GroupSearchAdapter adapter;
    /**
     * Null until the first startSearch. onSearchResult, onLoadMore and onPullToRefresh all
     * dereference it, so they rely on a search having been started first.
     */
    private GroupSearchLoader presenter;

    public GroupSearchPage(SearchGeneralListFragment fragment) {
        super(fragment);
        resultList = findView(R.id.search_result_list);
        adapter = new GroupSearchAdapter(getAppContext());
        resultList.getListView().setAdapter(adapter);
        resultList.getListView().setOnItemClickListener(adapter);
        resultList.setOnRefreshListener(this);
    }

    /**
     * Replaces every item with the loader's full result list rather than appending, so each load
     * rebuilds the list from getResults. It then posts 40330010 with 3 and the empty flag.
     */
    private void updateGroups() {
        adapter.getItems().clear();
        adapter.getItems().addAll(presenter.getResults());
        adapter.notifyDataSetChanged();
        MessageProxy.sendMessage(40330010, 3, adapter.isEmpty());
    }

    private void onSearchResult(Message msg) {
        getPresenter().dismissWaitingDialog();
        updateGroups();
        if (!NetworkHelper.isConnected(getAppContext())) {
            ToastUtil.show(R.string.common_network_unavailable);
            resultList.onRefreshCompleteError(adapter.isEmpty(), presenter.isDataEnd());
        } else {
            resultList.onRefreshComplete(adapter.isEmpty(), presenter.isDataEnd());
        }
    }

    /**
     * Rewrites the incoming request object itself into a non-exact type 3 search, so the sender's
     * object changes too. The "" label makes startSearch fall back to the keyword.
     */
    private void onSearchRequest(Message msg) {
        SearchRequest request = (SearchRequest) msg.obj;
        request.setExact(false);
        request.setType(3);
        request.setLabel("");
        startSearch(request);
    }

    public void startSearch(SearchRequest request) {
        if (request != null) {
            // A non-empty label wins. For example, label "music" with keyword "" saves "music",
            // while an empty label saves the keyword.
            String text = TextUtils.isEmpty(request.getLabel()) ? request.getKeyword() : request.getLabel();
            SearchHistoryManager.saveUserNote(255, text);
            getPresenter().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
            adapter.setSearchInfo(request);
            // A new loader replaces the old one on every search, so paging state from an earlier
            // query is dropped.
            presenter = GroupSearchLoader.create(request.getType());
            presenter.search(request.getKeyword(), request.getLabel());
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Does nothing while a load is running, so reaching the bottom repeatedly does not queue
        // duplicate requests.
        if (presenter.isLoading()) {
            return;
        }
        presenter.loadData(false, false);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        if (presenter.isLoading()) {
            return;
        }
        // Pull-to-refresh calls loadData(true, true), where load-more uses (false, false). Both
        // are skipped while loading.
        presenter.loadData(true, true);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330004, this::onSearchResult);
        builder.add(40330006, this::onSearchRequest);
        return builder.getEntries();
    }
}
