package valbevo;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

/**
 * The pages of the draw-and-guess rank: rank types 1 to 3 in tab order.
 */
public class ValbeVoRankPagerAdapter extends BaseFragmentAdapter {

    public ValbeVoRankPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        return ValbeVoRankFragment.newInstance(position + 1);
    }
}
