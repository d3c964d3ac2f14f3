/*
 * Room results tab container for a SearchRequest. newInstance stores the request under
 * "search_info", and onViewCreated passes it to the SearchResultTabPage presenter through
 * setSearchParams after the base setup. No message handlers are registered, and the fragment uses
 * its own room tab layout.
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
import search.result.SearchResultTabPage;

public class SearchRoomTabFragment extends PresenterFragment<SearchResultTabPage> {

    public static SearchRoomTabFragment newInstance(SearchRequest request) {
        SearchRoomTabFragment fragment = new SearchRoomTabFragment();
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
    protected SearchResultTabPage createPresenter() {
        return new SearchResultTabPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments setSearchParams is never called. A missing key gives null, which is
        // passed on unchanged.
        if (getArguments() != null) {
            SearchRequest request = getArguments().getParcelable("search_info");
            presenter.setSearchParams(request);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result_room_tab;
    }
}
