/*
 * Displays the search history. The fragment carries no arguments, and its SearchHistoryPage
 * presenter reloads the history in onViewCreated, so every view recreation, such as coming back
 * from the back stack, refreshes it.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

import search.result.SearchHistoryPage;

public class SearchHistoryFragment extends PresenterFragment<SearchHistoryPage> {

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected SearchHistoryPage createPresenter() {
        return new SearchHistoryPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the base view setup is finished before the presenter
        // refreshes.
        presenter.refreshHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }
}
