/*
 * Serves a fixed set of pages to a ViewPager from two caller-supplied lists, where position n
 * gives both the fragment and its tab title.
 */
package search.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class SearchTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Only the reference is stored, so a caller that edits this list and then calls
     * notifyDataSetChanged changes the pages; titles needs an entry for every fragment position.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public SearchTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
