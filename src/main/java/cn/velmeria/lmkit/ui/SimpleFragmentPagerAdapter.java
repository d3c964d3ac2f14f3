/*
 * Backs a pager with a fixed list of fragments and also records which fragment instance occupies
 * each position. getFragment then returns that fragment, or null once its page has been destroyed.
 */
package cn.velmeria.lmkit.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mItems;
    /**
     * Keyed by page position; holds only pages that are currently created.
     */
    private SparseArray<Fragment> mFragmentMap;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> items) {
        super(fm);
        mItems = items;
        mFragmentMap = new SparseArray<>();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reattach a fragment the FragmentManager already holds without calling
        // getItem, so the returned instance is recorded here.
        Object item = super.instantiateItem(container, position);
        mFragmentMap.put(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After this, getFragment returns null for the position until the page is created again.
        mFragmentMap.remove(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public Fragment getFragment(int position) {
        return mFragmentMap.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position prints the stack trace and returns null rather than throwing.
        try {
            Fragment fragment = mItems.get(position);
            mFragmentMap.put(position, fragment);
            return fragment;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
