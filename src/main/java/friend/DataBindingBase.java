package friend;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

/**
 * The pages of FavoriteUI: 0 the users the master follows, 1 the master's followers.
 */
class DataBindingBase extends BaseFragmentAdapter {

    DataBindingBase(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return new FollowersListFragment();
        }
        return new FocusListFragment();
    }
}
