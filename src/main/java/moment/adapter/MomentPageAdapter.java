/*
 * Supplies a fixed list of moment fragments to a ViewPager through FragmentStatePagerAdapter, so
 * off-screen pages can have their fragment state saved and views torn down. The pager reports its
 * primary page through setPrimaryItem, and that page is remembered so setCurrentFragmentVisible
 * can later switch its visibility hint and menu together.
 */
package moment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import common.ui.BaseFragment;

import java.util.List;

import moment.DynamicMomentFragment;

/**
 * 说说页面Adapter
 */
public class MomentPageAdapter extends FragmentStatePagerAdapter {

    private List<DynamicMomentFragment> fragments;
    private BaseFragment currentFragment;

    public MomentPageAdapter(FragmentManager fm, List<DynamicMomentFragment> fragments) {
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
        // The cast throws ClassCastException if a page object is not a BaseFragment.
        this.currentFragment = (BaseFragment) object;
    }

    public void setCurrentFragmentVisible(boolean visible) {
        // The field stays null until the pager first calls setPrimaryItem, so an earlier call does
        // nothing.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(visible);
            currentFragment.setMenuVisibility(visible);
        }
    }
}
