/*
 * Runs a group search for a SearchRequest passed in as a Parcelable argument. newInstance packs
 * the request under "search_info", createPresenter builds a GroupSearchPage, and onViewCreated
 * unpacks the request and starts the search after the base view setup. It shares the result list
 * layout with other search result fragments.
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

import search.model.SearchRequest;
import search.result.GroupSearchPage;

public class SearchGeneralListFragment extends PresenterFragment<GroupSearchPage> {

    public static SearchGeneralListFragment newInstance(SearchRequest request) {
        SearchGeneralListFragment fragment = new SearchGeneralListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("search_info", request);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected GroupSearchPage createPresenter() {
        return new GroupSearchPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments startSearch is never called, so no search starts. A bundle lacking the
        // key passes null on unchanged.
        if (getArguments() != null) {
            SearchRequest request = getArguments().getParcelable("search_info");
            presenter.startSearch(request);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result_list;
    }
}
