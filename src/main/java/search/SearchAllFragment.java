/*
 * Hosts a SearchCategoryTabPage whose first selected tab comes from the fragment arguments.
 * newInstance stores the tab index under "current_tab", and onViewCreated reads it back after the
 * base view setup and passes it to setupTabs. No message handlers are registered.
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

import search.result.SearchCategoryTabPage;

public class SearchAllFragment extends PresenterFragment<SearchCategoryTabPage> {

    public static SearchAllFragment newInstance(int current) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("current_tab", current);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected SearchCategoryTabPage createPresenter() {
        return new SearchCategoryTabPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, or no "current_tab" key, setupTabs receives 0; newInstance(2) makes
        // it receive 2.
        int current = 0;
        if (getArguments() != null) {
            current = getArguments().getInt("current_tab", 0);
        }
        presenter.setupTabs(current);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_all;
    }
}
