/*
 * Builds the three tab pages of RenlaliaUI and remembers each one by position through a
 * WeakReference. Positions 0, 1 and 2 map to RenlaliaTabFragment loaderIds 5, 6 and 4; any other
 * position yields null and is not cached. getCachedFragment returns the last fragment created for
 * a position, or null if none was made or it has been collected.
 */
package renlalia;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class RenlaliaPagerAdapter extends BaseFragmentAdapter {

    private SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

    public RenlaliaPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = RenlaliaTabFragment.newInstance(5);
                break;
            case 1:
                fragment = RenlaliaTabFragment.newInstance(6);
                break;
            case 2:
                fragment = RenlaliaTabFragment.newInstance(4);
                break;
        }
        if (fragment != null) {
            // A later createFragment for the same position replaces the entry.
            fragmentRefs.put(position, new WeakReference<>(fragment));
        }
        return fragment;
    }

    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        return (ref != null) ? ref.get() : null;
    }
}
