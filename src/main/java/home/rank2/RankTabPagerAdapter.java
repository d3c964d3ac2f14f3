/*
 * Builds two rank tab pages that share the tab types 1 to 4. Position 0 passes type 2 and position
 * 1 passes type 1.
 */
package home.rank2;

import androidx.fragment.app.Fragment;

import chatroom.roomrank.RankTabsFragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public class RankTabPagerAdapter extends BaseFragmentAdapter {

    private final int[] tabTypes = new int[]{1, 2, 3, 4};

    public RankTabPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return RankTabsFragment.newInstance(2, tabTypes);
            case 1:
                return RankTabsFragment.newInstance(1, tabTypes);
            default:
                break;
        }
        // Any position other than 0 or 1 falls through the switch and gets no fragment.
        return null;
    }
}
