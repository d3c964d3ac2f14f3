/*
 * Maps the three top-level rank pages to rank pager fragments. Position 0 gets rank type 4 with
 * the single date type 4; positions 1 and 2 get rank types 1 and 3 with date types 1, 2 and 3. Any
 * other position returns null.
 */
package werewolf.rank;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public class WerewolfRankPagerAdapter extends BaseFragmentAdapter {
    private final int[] titleTypes = {1, 2, 3};

    public WerewolfRankPagerAdapter(List<String> titleList) {
        super(titleList);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return WerewolfRankPagerFragment.newInstance(4, 4);
            case 1:
                return WerewolfRankPagerFragment.newInstance(1, titleTypes);
            case 2:
                return WerewolfRankPagerFragment.newInstance(3, titleTypes);
            default:
                break;
        }
        return null;
    }
}
