/*
 * Shows friends that match a keyword, taken from a local lookup. Pull-to-refresh and load-more are
 * both turned off, so the list is a single static page. A search starts either from startSearch or
 * from message 40330006 carrying a SearchRequest. Both paths feed searchByKeyword, which replaces
 * the adapter items, ends the list's refresh state and then posts 40330010 with -1 and the empty
 * flag.
 */
package search.result;

import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.BaseViewController;

import java.util.List;

import search.SearchGeneralResultFragment;
import search.adapter.FriendSearchAdapter;
import search.loader.SearchHistoryManager;
import search.model.SearchRequest;

public class FriendSearchPage extends BaseViewController<SearchGeneralResultFragment> {
    private PtrWithListView resultList;
    private FriendSearchAdapter adapter;

    public FriendSearchPage(SearchGeneralResultFragment fragment) {
        super(fragment);
        resultList = findView(R.id.search_result_list);
        resultList.setPullToRefreshEnabled(false);
        resultList.setLoadMoreEnabled(false);
        adapter = new FriendSearchAdapter(getAppContext());
        resultList.getListView().setAdapter(adapter);
        resultList.getListView().setOnItemClickListener(adapter);
    }

    private void onSearchMessage(Message msg) {
        // A null payload is ignored rather than starting a search.
        SearchRequest request = (SearchRequest) msg.obj;
        if (request != null) {
            searchByKeyword(request.getKeyword());
        }
    }

    /**
     * A null or empty keyword returns before touching the list, so the previous results stay
     * shown. Matches come from SearchHistoryManager and not a request, so the connection check
     * only decides between error and normal completion, with a toast when offline.
     */
    private void searchByKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<Friend> userList = SearchHistoryManager.searchFriends(keyword);
        adapter.setSearchKeyword(keyword);
        adapter.getItems().clear();
        adapter.getItems().addAll(userList);
        adapter.notifyDataSetChanged();

        if (!NetworkHelper.isConnected(getAppContext())) {
            ToastUtil.show(R.string.common_network_unavailable);
            resultList.onRefreshCompleteError(adapter.isEmpty(), false);
        } else {
            resultList.onRefreshComplete(adapter.isEmpty(), false);
        }
        // Sent last, after the adapter is refilled, so the empty flag reflects the new results.
        // This page passes -1 where the other result pages pass 1, 3 or 4.
        MessageProxy.sendMessage(40330010, -1, adapter.isEmpty());
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330006, this::onSearchMessage);
        return builder.getEntries();
    }

    public void startSearch(SearchRequest request) {
        if (request != null) {
            searchByKeyword(request.getKeyword());
        }
    }

}
