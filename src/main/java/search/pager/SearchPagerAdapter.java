/*
 * Supplies two tabs, each a SearchRoomTypeFragment built from the current query: position 0 passes
 * 1 and position 1 passes 0, and any other position gets null. The query is read when a fragment
 * is created, so setQuery must come before the pages are built.
 */
package search.pager;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

import search.SearchRoomTypeFragment;
import search.model.SearchRequest;

public class SearchPagerAdapter extends BaseFragmentAdapter {
    private SearchRequest query;

    public SearchPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return SearchRoomTypeFragment.newInstance(query, 1);
            case 1:
                return SearchRoomTypeFragment.newInstance(query, 0);
            default:
                return null;
        }
    }

    public void setQuery(SearchRequest query) {
        this.query = query;
    }
}
