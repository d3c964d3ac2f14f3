/*
 * Runs a paged group search and shows its results, with pull-to-refresh and load-more. Message
 * 40330006 resets the SearchParams to type 3 and calls startSearch, which shows a waiting dialog
 * and asks a GroupSearchLoader for that type to search. Message 40330004 then closes the dialog,
 * copies loader.getResults into the adapter and switches the empty view. It also tells the list
 * whether the result is empty and whether the loader has no more pages. The loader exists only
 * after the first startSearch, and the refresh and load-more callbacks depend on it.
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

import common.ui.Presenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

import search.GroupResultListFragment;
import search.adapter.GroupResultAdapter;
import search.data.GroupSearchLoader;
import search.model.SearchParams;

/**
 * 群组搜索结果页Presenter
 */
public class GroupResultListPresenter extends Presenter<GroupResultListFragment>
        implements OnRefreshListener {

    private PtrWithListView resultList = (PtrWithListView) findView(R.id.search_result_list);
    private GroupResultAdapter adapter;
    private GroupSearchLoader loader;
    private final View emptyView = findView(R.id.search_empty_view);

    public GroupResultListPresenter(GroupResultListFragment ui) {
        super(ui);

        adapter = new GroupResultAdapter(getContext());
        resultList.getListView().setAdapter(adapter);
        resultList.getListView().setOnItemClickListener(adapter);
        resultList.setOnRefreshListener(this);
        resultList.setEmptyViewEnabled(false);
    }

    public void startSearch(SearchParams searchParams) {
        if (searchParams != null) {
            // 显示等待对话框
            getContainer().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);

            adapter.setSearchParams(searchParams);
            // A loader is obtained for each search, so later refresh and load-more calls go to the
            // loader for the latest type.
            loader = GroupSearchLoader.obtain(searchParams.getType());
            loader.search(searchParams.getKeyword(), searchParams.getFilter());
        }
    }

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

        // Posts 40330010 with 3 and the empty flag after every refresh, so the flag follows each
        // reload and not only the first search.
        MessageProxy.sendMessage(40330010, 3, adapter.isEmpty());
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40330004, msg -> {
            getContainer().dismissWaitingDialog();
            refreshList();
            resultList.onRefreshComplete(adapter.isEmpty(), !loader.hasMore());
        }).register(40330006, msg -> {
            SearchParams searchParams = (SearchParams) msg.obj;
            // The incoming params are changed in place before searching: the flag is cleared, the
            // type is forced to 3 and the label is emptied.
            searchParams.setFlag(false);
            searchParams.setType(3);
            searchParams.setLabel("");
            startSearch(searchParams);
        }).build();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // While the loader is busy, both gestures do nothing, so a second request is not started
        // while one is still running.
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
}
