package common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A ViewPager adapter whose pages come from a BaseFragmentAdapter: one page per title, each made
 * by its createFragment, with the title as the page title.
 */
public class BannerAdapter extends FragmentStatePagerAdapter {

    private final BaseFragmentAdapter adapter;

    public BannerAdapter(FragmentManager fm, BaseFragmentAdapter adapter) {
        super(fm);
        this.adapter = adapter;
    }

    @Override
    public Fragment getItem(int position) {
        return adapter.createFragment(position);
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getItems().get(position);
    }
}
