/*
 * Supplies room rank list fragments to a pager, one per position, from the id at that index.
 * setParams must set the shared type and the id array before any page is created.
 */
package home.rank2;

import androidx.fragment.app.Fragment;

import chatroom.roomrank.RankListFragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public class RankDetailPagerAdapter extends BaseFragmentAdapter {

    private int type;
    private int[] ids;

    public RankDetailPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        return RankListFragment.newInstance(type, ids[position]);
    }

    public void setParams(int type, int[] ids) {
        this.type = type;
        this.ids = ids;
    }
}
