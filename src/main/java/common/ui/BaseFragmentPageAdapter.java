/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentStatePagerAdapter, and
 * remembers the page last made primary so its visibility hints can be switched as a whole.
 */
package common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BaseFragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    private BaseFragment currentFragment;

    public BaseFragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // The object is the fragment that the adapter created from getItem, so the cast holds
        // while the list contains only BaseFragment.
        currentFragment = (BaseFragment) object;
    }

    /**
     * Does nothing until the pager has made a page primary.
     */
    public void setFragmentVisible(boolean visible) {
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(visible);
            currentFragment.setMenuVisibility(visible);
        }
    }
}
