/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager through FragmentStatePagerAdapter.
 * List position is the page index and list size is the page count. It also remembers whichever
 * fragment the pager reports as its primary page.
 */
package ornament.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import common.ui.BaseFragment;

import java.util.List;

public class OrnamentPageAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private BaseFragment currentFragment;

    public OrnamentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
        // The cast holds because each page object the pager passes here came from getItem, which
        // returns only elements of the BaseFragment list.
        currentFragment = ((BaseFragment) object);
    }
}
