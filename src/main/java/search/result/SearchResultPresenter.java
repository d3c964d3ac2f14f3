/*
 * Drives the search screen by turning a query typed in the header, or passed to startSearch, into
 * a loader request and then showing either the grouped results or an empty or error panel.
 * doSearch records the query in history, shows a waiting dialog and asks the SearchAllLoader to
 * search. The outcome arrives as a registered message whose Boolean payload says whether it
 * succeeded, and on success refreshResults reads the loader's stored result back with getResult.
 * Three other registered messages pass their payload to every bound section of the result layout.
 * The query field holds the last searched text so both retry paths can repeat it.
 */
package search.result;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

import search.SearchResultUI;
import search.loader.SearchAllLoader;
import search.loader.SearchHistoryManager;
import search.model.SearchResult;
import search.widget.SearchAllLayout;
import search.widget.SearchEmptyAndErrorView;
import search.widget.SearchHeaderView;

public class SearchResultPresenter extends BaseViewController<SearchResultUI> {

    // 搜索结果展示类别
    private int searchType = 1;
    /**
     * Set only by doSearch (non-empty text) and startSearch (which turns null or empty into ""),
     * so a retry resends the last query or does nothing.
     */
    private String query;

    private SearchHeaderView searchHeader;
    private SearchAllLayout resultLayout; // 搜索结果布局
    private View resultRoot;
    private SearchAllLoader searchManager;
    private SearchEmptyAndErrorView emptyView;

    public SearchResultPresenter(SearchResultUI ui) {
        super(ui);

        // The layout must hold views of these exact types under these ids, or these casts throw
        // ClassCastException.
        searchHeader = (SearchHeaderView) findView(R.id.search_header);
        resultLayout = (SearchAllLayout) findView(R.id.search_result_list);
        resultRoot = findView(R.id.search_result_root);
        emptyView = (SearchEmptyAndErrorView) findView(R.id.search_empty_view);

        // Starts with the whole empty/error frame hidden, so no panel shows before the first
        // search finishes.
        emptyView.hideAll();
        // Shows the back button and hint and hides the cancel button.
        searchHeader.setOptions(true, R.string.search_edit_text_hint, false);
        // 返回按钮
        searchHeader.setBackClickListener(v -> ui.finish());
        // 搜索按钮
        searchHeader.setOnSearchListener(this::doSearch);

        // The loader keeps the latest result itself; refreshResults reads it back rather than
        // taking it from the message.
        searchManager = SearchAllLoader.create();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder hb) {
        // onSearchResult casts msg.obj to boolean, so the message sent under this id must carry a
        // non-null Boolean or the unboxing throws.
        hb.add(40330001, this::onSearchResult);
        hb.add(40200004, this::onItemUpdated);
        hb.add(40200014, this::onItemRefreshed);
        hb.add(40030035, this::onClearResults);
        return hb.getEntries();
    }

    /**
     * 搜索结果回调
     */
    private void onSearchResult(Message msg) {
        // Closes the dialog opened in doSearch on both success and failure.
        getPresenter().dismissWaitingDialog();
        boolean success = (boolean) msg.obj;
        if (success) {
            refreshResults();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultRoot.setVisibility(View.GONE);
            // Without a connection the failure shows the error panel with retry; when connected it
            // shows the "no results" panel.
            if (!NetworkHelper.isConnected(getAppContext())) {
                emptyView.showError(SearchResultPresenter.this::onRetryFromEmpty);
            } else {
                emptyView.showEmpty();
            }
        }
    }

    private void onRetryFromEmpty(View v) {
        doSearch(query);
    }

    private void onItemUpdated(Message msg) {
        // Passes the payload unchanged to each section bound in the latest showResults.
        resultLayout.updateAll(msg.obj);
    }

    private void onItemRefreshed(Message msg) {
        resultLayout.updateAll(msg.obj);
    }

    private void onClearResults(Message msg) {
        // Each section's adapter gets null through onDataChanged.
        resultLayout.updateAll(null);
    }

    /**
     * 执行搜索
     *
     * @param text 搜索keyword
     */
    private void doSearch(String text) {
        // Null or empty text adds no history, opens no dialog and sends no request.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        query = text;
        SearchHistoryManager.addHistory(text);

        // Dialog timeout is 15 * 1000 = 15000 ms.
        getPresenter().showWaitingDialog(R.string.search_waiting_dialog_message, 15 * 1000);

        // Uses the searchType last set by startSearch, or 1 if it was never called.
        searchManager.search(text, searchType);
    }

    private void onRetryFromError(View v) {
        doSearch(query);
    }

    private void refreshResults() {
        SearchResult result = searchManager.getResult();
        // With no stored result nothing changes on screen.
        if (result != null) {
            // Clears the old sections before either branch, so an empty result does not leave
            // stale rows behind.
            resultLayout.removeAllViews();
            // A result counts as empty only when all four lists are null or empty; for example, no
            // users, null rooms, no groups and one moment still takes the display branch.
            if ((result.getUsers() == null || result.getUsers().isEmpty()) && (result.getRooms() == null || result.getRooms().isEmpty())
                    && (result.getGroups() == null || result.getGroups().isEmpty()) && (result.getMoments() == null || result.getMoments().isEmpty())) {
                emptyView.setVisibility(View.VISIBLE);
                resultRoot.setVisibility(View.GONE);
                if (!NetworkHelper.isConnected(getAppContext())) {
                    // Unlike the failure path in onSearchResult, this path also shows a toast
                    // before the error panel.
                    ToastUtil.showToast(R.string.common_network_unavailable);
                    emptyView.showError(this::onRetryFromError);
                } else {
                    emptyView.showEmpty();
                }
            } else {
                emptyView.hideAll();
                resultRoot.setVisibility(View.VISIBLE);
                resultLayout.showResults(searchType, result);
            }
        }
    }

    /**
     * 设置并展示搜索内容，然后开始搜索。
     */
    public void startSearch(String word, int searchType) {
        // A null word becomes "" so setText gets a non-null string; doSearch then stops at its
        // empty check and only the header is cleared.
        if (TextUtils.isEmpty(word)) {
            query = "";
        } else {
            query = word;
        }
        // Stored before doSearch because doSearch reads it when it sends the request.
        this.searchType = searchType;
        searchHeader.setText(query);
        doSearch(query);
    }


}
