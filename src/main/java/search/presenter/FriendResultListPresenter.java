/*
 * Shows the friends that match a keyword in a list. The search runs when message 40330006 brings
 * SearchParams or when onSearchRequest is called directly, and both paths go through showResults.
 * That method takes the result of one synchronous SearchRecordManager.searchFriends call, replaces
 * the adapter's items and switches between its own empty view and the list. It then posts message
 * 40330010 with -1 and whether the list came out empty.
 */
package search.presenter;

import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.Presenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

import search.FriendResultListFragment;
import search.data.SearchRecordManager;
import search.model.SearchParams;

/**
 * 搜索好友结果Presenter
 */
public class FriendResultListPresenter extends Presenter<FriendResultListFragment> {

    private PtrWithListView resultList = (PtrWithListView) findView(R.id.search_result_list);
    private search.adapter.FriendResultAdapter adapter;
    private final View emptyView = findView(R.id.search_empty_view);

    public FriendResultListPresenter(FriendResultListFragment ui) {
        super(ui);

        // Pull-to-refresh and load-more stay off because the whole result arrives from a single
        // call, with no paging.
        resultList.setPullToRefreshEnabled(false);
        resultList.setLoadMoreEnabled(false);

        adapter = new search.adapter.FriendResultAdapter(getContext());
        resultList.getListView().setAdapter(adapter);
        resultList.getListView().setOnItemClickListener(adapter);
        // The list's built-in empty view is turned off because showResults switches between
        // emptyView and the list itself.
        resultList.setEmptyViewEnabled(false);
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40330006, msg -> {
                    SearchParams searchParams = (SearchParams) msg.obj;
                    if (searchParams != null) {
                        showResults(searchParams.getKeyword());
                    }
                }).build();
    }

    public void onSearchRequest(SearchParams searchParams) {
        if (searchParams != null) {
            showResults(searchParams.getKeyword());
        }
    }

    private void showResults(String keyword) {
        // A null or empty keyword leaves the previous results on screen unchanged.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        List<Friend> friends = SearchRecordManager.searchFriends(keyword);

        // The keyword is given to the adapter before the items change, so the notifyDataSetChanged
        // that follows redraws every row with the new keyword.
        adapter.setKeyword(keyword);
        adapter.getItems().clear();
        adapter.getItems().addAll(friends);
        adapter.notifyDataSetChanged();

        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }

        MessageProxy.sendMessage(40330010, -1, adapter.isEmpty());
    }
}
