/*
 * Runs a combined search across rooms, users and groups and lays out one section for each kind
 * that has results. A keyword from startSearch or from the header shows a waiting dialog and hands
 * the text and the current type to the shared SearchManager. When message 40330001 arrives, the
 * dialog is dismissed and, if the payload is true, the manager's latest result set is rendered.
 * The type decides which section comes first, and the other sections follow in a fixed order. When
 * all three kinds are empty, only the empty view is shown.
 */
package search.presenter;

import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;

import java.util.List;

import search.SearchResultUI;
import search.manager.SearchManager;
import search.model.SearchResultSet;
import search.widget.SearchAllItemView;
import search.widget.SearchEmptyView;
import search.widget.SearchHeaderView;

public class SearchResultPresenter extends Presenter<SearchResultUI> {

    private SearchHeaderView searchHeader;
    private LinearLayout resultList;
    private View resultRoot;
    private SearchEmptyView emptyView;
    private SearchManager searchManager;

    private String keyword;
    /**
     * Used when the header searches before startSearch has run; type 1 puts rooms first.
     */
    private int searchType = 1;

    public SearchResultPresenter(SearchResultUI ui) {
        super(ui);
        this.searchHeader = (SearchHeaderView) findView(R.id.search_header);
        this.resultList = (LinearLayout) findView(R.id.search_result_list);
        this.resultRoot = findView(R.id.search_result_root);
        this.emptyView = (SearchEmptyView) findView(R.id.search_empty_view);

        searchHeader.setEditHint(true, R.string.search_edit_text_hint, false);
        searchHeader.setBackClickListener(v -> { ui.finish(); });
        // Header searches reuse the searchType from the last startSearch but leave the keyword
        // field unchanged.
        searchHeader.setOnSearchListener(text -> { doSearch(text); });
        searchManager = SearchManager.getInstance();
    }

    public void startSearch(String keyword, int searchType) {
        this.keyword = keyword;
        this.searchType = searchType;
        searchHeader.setText(this.keyword);
        doSearch(this.keyword);
    }

    private void doSearch(String text) {
        // Null or empty text starts nothing, so no waiting dialog is left open.
        if (TextUtils.isEmpty(text)) return;
        // The dialog is closed by the 40330001 handler, whether the search succeeded or not.
        getContainer().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
        searchManager.search(text, searchType);
    }

    /**
     * 创建搜索项映射视图
     */
    private SearchAllItemView createItemView(SearchResultSet resultSet, int searchType) {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 6 dp top margin separates the stacked sections.
        itemParams.topMargin = ViewHelper.dp2px(getContext2(), 6.0F);

        SearchAllItemView itemView = new SearchAllItemView(getContext2());
        itemView.setLayoutParams(itemParams);

        // Here 1 fills rooms, 2 users and 3 groups; any other type returns a view with no results
        // set on it.
        switch (searchType) {
            case 1:
                itemView.setRoomResults(resultSet.getRoomResults());
                break;
            case 2:
                itemView.setUserResults(resultSet.getUserResults());
                break;
            case 3:
                itemView.setGroupResults(resultSet.getGroupResults());
                break;
        }
        return itemView;
    }

    private void refreshResults() {
        SearchResultSet resultSet = searchManager.getSearchResult();
        // With no result set yet, the previous sections stay on screen.
        if (resultSet == null) return;
        // Old sections are removed before either state is shown, so repeated searches never stack
        // sections.
        resultList.removeAllViews();
        // A null list counts the same as an empty one; the empty view appears only when all three
        // lists are missing.
        if ((resultSet.getRoomResults() == null || resultSet.getRoomResults().isEmpty()) &&
                (resultSet.getUserResults() == null || resultSet.getUserResults().isEmpty()) &&
                (resultSet.getGroupResults() == null || resultSet.getGroupResults().isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
            resultRoot.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        resultRoot.setVisibility(View.VISIBLE);

        SearchAllItemView roomView = null;
        SearchAllItemView userView = null;
        SearchAllItemView groupView = null;
        if (resultSet.getRoomResults() != null && !resultSet.getRoomResults().isEmpty()) {
            roomView = createItemView(resultSet, 1);
        }
        if (resultSet.getUserResults() != null && !resultSet.getUserResults().isEmpty()) {
            userView = createItemView(resultSet, 2);
        }
        if (resultSet.getGroupResults() != null && !resultSet.getGroupResults().isEmpty()) {
            groupView = createItemView(resultSet, 3);
        }
        // Type 1 lists rooms, users, groups; type 2 puts users first; type 3 puts groups first.
        // For any other type, such as 4 passed to startSearch, nothing is added even though the
        // result root is visible.
        if (searchType == 1) {
            if (roomView != null) resultList.addView(roomView);
            if (userView != null) resultList.addView(userView);
            if (groupView != null) resultList.addView(groupView);
        } else if (searchType == 2){
            if (userView != null) resultList.addView(userView);
            if (roomView != null) resultList.addView(roomView);
            if (groupView != null) resultList.addView(groupView);
        } else if (searchType == 3) {
            if (groupView != null) resultList.addView(groupView);
            if (roomView != null) resultList.addView(roomView);
            if (userView != null) resultList.addView(userView);
        }
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40330001, msg -> {
            getContainer().dismissWaitingDialog();
            // The payload must be a Boolean. On false the dialog still closes but the previous
            // sections stay.
            boolean success = (Boolean) msg.obj;
            if (success) {
                refreshResults();
            }
        }).build();
    }
}
