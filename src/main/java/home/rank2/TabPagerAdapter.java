/*
 * Pager adapter that creates one RankRoomFragment per tab, passing a tab index that differs from
 * the pager position.
 */
package home.rank2;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import couple.RankRoomFragment;

import java.util.List;

public class TabPagerAdapter extends BaseFragmentAdapter {
    /**
     * Position 0 opens index 1 and position 3 opens index 0; only positions 0 to 3 have an entry.
     */
    private final int[] tabIndices = new int[]{1, 2, 3, 0};

    public TabPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        return RankRoomFragment.newInstance(tabIndices[position]);
    }
}
