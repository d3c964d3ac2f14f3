/*
 * Shows the saved search history in a vertical list inside a panel. The panel is closed by
 * broadcasting message 40330011, which happens when history is cleared, when the stored list is
 * empty on refresh, or when the blank area is tapped. Tapping an entry broadcasts its text as
 * message 40330007 and adds it to history again. Deleting an entry goes straight to
 * SearchHistoryManager. Message 40330008 reloads the list from the manager.
 */
package search.result;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

import search.SearchHistoryFragment;
import search.adapter.HistoryAdapter;
import search.loader.SearchHistoryManager;
import search.model.SearchTerm;

public class SearchHistoryPage extends BaseViewController<SearchHistoryFragment> {

    private View historyRoot;
    private RecyclerView historyList;
    private TextView clearButton;
    /** 历史记录适配器 */
    private HistoryAdapter historyAdapter;

    public SearchHistoryPage(SearchHistoryFragment controller) {
        super(controller);
        historyRoot = findView(R.id.search_history_root);
        historyList = (RecyclerView) findView(R.id.search_history_list);
        clearButton = (TextView) findView(R.id.search_history_clear);
        clearButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clear();
            }
        });
        historyRoot.setOnClickListener((v) -> onHistoryRootClick(v));

        LinearLayoutManager layoutManager = new LinearLayoutManager(controller.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyAdapter.setListener(new HistoryAdapter.HistoryListener() {
            @Override
            public void onDelete(SearchTerm item) {
                // Only the stored history changes here; the adapter's items stay as they are until
                // the next refreshHistory.
                if (item != null)
                    SearchHistoryManager.removeHistory(item);
            }

            @Override
            public void onItemClick(SearchTerm item) {
                if (item != null) {
                    onHistoryItemSelected(item);
                }
            }
        });
    }


    @Override
    public List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330008, (message -> onHistoryRefresh(message)));
        return builder.getEntries();
    }

    /**
     * 刷新历史记录
     */
    private void onHistoryRefresh(Message message) {
        refreshHistory();
    }


    /**
     * 历史记录点击事件
     */
    private void onHistoryItemSelected(SearchTerm item) {
        if (item != null) {
            // The text is broadcast before it is re-added to history. SearchMainPage handles
            // 40330007 by running performSearch, which also adds the keyword to history.
            MessageProxy.sendMessage(40330007, item.getText());
            SearchHistoryManager.addHistory(item.getText());
        }
    }

    /**
     * 空白区域点击关闭 历史记录弹框
     */
    private void onHistoryRootClick(View v) {
        MessageProxy.sendEmptyMessage(40330011);
        // The keyboard is hidden together with the panel, so a tap outside both closes the popup
        // and drops the input method.
        ActivityHelper.hideSoftInput(getPresenter().getActivity());
    }

    public void refreshHistory() {
        List<SearchTerm> historyList = SearchHistoryManager.getHistory();
        // With an empty history the adapter keeps its old items, and the panel is asked to close
        // instead of showing an empty list.
        if (historyList.size() > 0) {
            historyAdapter.getItems().clear();
            historyAdapter.getItems().addAll(historyList);
            historyAdapter.notifyDataSetChanged();
        } else {
            MessageProxy.sendEmptyMessage(40330011);
        }
    }

    /**
     * 清除历史记录 并关闭弹框
     */
    @Override
    public void clear() {
        // The store is emptied before the close request goes out. The adapter's items are left as
        // they were until the next refresh.
        SearchHistoryManager.clearHistory();
        MessageProxy.sendEmptyMessage(40330011);
    }
}
