/*
 * Creates one rank list fragment per pager position from the id at that index. setIds must supply
 * an array covering every position before pages are built.
 */
package home.rank2;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

import renlalia.RankListFragment;

public class RankIdsPagerAdapter extends BaseFragmentAdapter {

    private int[] ids;

    public RankIdsPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        return RankListFragment.newInstance(ids[position]);
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }
}
