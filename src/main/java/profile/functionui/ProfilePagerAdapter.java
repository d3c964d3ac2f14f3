/*
 * Supplies the pages of a profile pager, each a PraiseListFragment: position 0 uses title state 2
 * and position 1 uses title state 1, which selects the other-user empty text.
 */
package profile.functionui;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public class ProfilePagerAdapter extends BaseFragmentAdapter {
    public ProfilePagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: {
                return PraiseListFragment.newInstance(2);
            }

            case 1: {
                return PraiseListFragment.newInstance(1);
            }

            default: {
                return null;
            }
        }
    }
}
