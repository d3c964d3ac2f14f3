/*
 * Lists user search results for a SearchRequest passed as a Parcelable argument and keeps the
 * list's scroll position across pause and resume. newInstance stores the request under
 * "search_info" and onViewCreated starts the search with it. The lifecycle overrides save and
 * restore the scroll position through the UserSearchPage presenter.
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
import search.result.UserSearchPage;

public class SearchNoteListFragment extends PresenterFragment<UserSearchPage> {
    public static SearchNoteListFragment newInstance(SearchRequest request) {
        SearchNoteListFragment fragment = new SearchNoteListFragment();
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
    protected UserSearchPage createPresenter() {
        return new UserSearchPage(this);
    }

    @Override
    public void onPause() {
        // The position is saved before super.onPause runs, while the fragment is still in its
        // resumed state.
        presenter.saveScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The position is restored before super.onResume, so it is applied ahead of the base
        // class's resume work.
        presenter.restoreScroll();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
