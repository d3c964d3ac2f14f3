/*
 * Maps each tab position to a new search fragment: 0 users, 1 rooms, 2 groups and 3 moments. The
 * titles list goes to BaseFragmentAdapter.
 */
package search.pager;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

import search.SearchGroupFragment;
import search.SearchMomentFragment;
import search.SearchRoomFragment;
import search.SearchUserFragment;

/**
 * The four search categories in tab order: users, rooms, groups and moments. Any other position
 * yields null.
 */
public class SearchCategoryPagerAdapter extends BaseFragmentAdapter {

    public SearchCategoryPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return SearchUserFragment.newInstance();
            case 1:
                return SearchRoomFragment.newInstance();
            case 2:
                return SearchGroupFragment.newInstance();
            case 3:
                return SearchMomentFragment.newInstance();
            // Positions outside 0 to 3 return null, so only four tabs have a fragment behind them.
            default:
                return null;
        }
    }
}
