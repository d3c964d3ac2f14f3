/*
 * Lists room search results of one room type. newInstance stores both the SearchRequest and the
 * type integer in the arguments. onViewCreated reads them back and passes them together to the
 * SearchResultPage presenter's setSearchParams after the base view setup.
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
import search.result.SearchResultPage;

public class SearchRoomTypeFragment extends PresenterFragment<SearchResultPage> {

    public static SearchRoomTypeFragment newInstance(SearchRequest request, int type) {
        SearchRoomTypeFragment fragment = new SearchRoomTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("search_info", request);
        bundle.putInt("search_room_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected SearchResultPage createPresenter() {
        return new SearchResultPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            SearchRequest request = getArguments().getParcelable("search_info");
            // A missing "search_room_type" key gives 0. So newInstance(request, 2) reaches the
            // presenter as (request, 2), while a bundle lacking the key yields (request, 0).
            int searchRoomType = getArguments().getInt("search_room_type", 0);
            presenter.setSearchParams(request, searchRoomType);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result_list;
    }
}
