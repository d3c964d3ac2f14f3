/*
 * Runs user searches through a UserSearchLoader chosen by search type and shows the results in a
 * pull-to-refresh list. search opens a waiting dialog and starts the loader. Message 40330002
 * closes the dialog, copies the loader's results into the adapter, toggles the empty view and
 * tells the list whether it is empty and whether more pages remain. Each update broadcasts
 * 40330010 with the empty flag, which SearchResultListPresenter uses to hide its title row.
 * Message 40330006 turns a header search into a plain keyword user search.
 */
package search.presenter;

import androidx.core.util.Pair;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;

import java.util.List;

import search.UserResultListFragment;
import search.adapter.UserResultAdapter;
import search.manager.UserSearchLoader;
import search.model.SearchParams;

public class UserResultListPresenter extends Presenter<UserResultListFragment> implements OnRefreshListener {

    private PtrWithListView listView;
    private final View emptyView;
    /**
     * Null until the first search; the 40330002 handler and the refresh callbacks dereference it,
     * so search must run first.
     */
    private UserSearchLoader searchLoader;
    private UserResultAdapter resultAdapter;

    public UserResultListPresenter(UserResultListFragment fragment) {
        super(fragment);
        this.listView = (PtrWithListView) findView(R.id.search_result_list);
        this.emptyView = findView(R.id.search_empty_view);
        this.resultAdapter = new UserResultAdapter(getContext2());

        listView.getListView().setAdapter(resultAdapter);
        listView.getListView().setOnItemClickListener(resultAdapter);
        listView.setOnRefreshListener(this);
        // The widget's own empty view is off because updateResults toggles emptyView itself.
        listView.setEmptyViewEnabled(false);
    }

    /**
     * 执行搜索请求
     */
    public void search(SearchParams request) {
        if (request == null) return;
        getContainer().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
        resultAdapter.setSearchParams(request);
        // The loader is picked by the request's type, which is 1 for header searches.
        searchLoader = UserSearchLoader.getInstance(request.getSearchType());
        searchLoader.search(request.getKeyword(), request.getLabel());
    }

    /**
     * 更新显示列表
     */
    public void updateResults() {
        resultAdapter.getItems().clear();
        // The whole list is replaced with the loader's current results rather than appended to.
        resultAdapter.getItems().addAll(searchLoader.getResults());
        resultAdapter.notifyDataSetChanged();
        if (resultAdapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        MessageProxy.sendMessage(40330010, 1, resultAdapter.isEmpty());
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40330002, msg -> {
            getContainer().dismissWaitingDialog();
            updateResults();
            // The second flag is true once the loader reports no more pages, which marks the end
            // of the list.
            listView.onRefreshComplete(resultAdapter.isEmpty(), !searchLoader.hasMore());
        }).register(40330006, msg -> {
            SearchParams params = (SearchParams) msg.obj;
            // The label search is cleared and the type forced to 1, so a header search from a
            // label list also becomes a keyword user search. The params object is the sender's
            // own, so the sender sees these changes too.
            params.setLabelSearch(false);
            params.setSearchType(1);
            params.setLabel("");
            search(params);
        }).build();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // Skipped while a load is running, so requests never overlap.
        if (searchLoader.isLoading()) return;
        searchLoader.load(true, true);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        if (searchLoader.isLoading()) return;
        searchLoader.load(false, false);
    }
}
