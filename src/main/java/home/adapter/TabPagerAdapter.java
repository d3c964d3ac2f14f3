/*
 * Pager adapter for room list tabs. It creates one room fragment per page id, as a grid or a list
 * depending on the setting read at creation time. It keeps weak references to the fragments by
 * position and tracks which page is primary. Each fragment reports scrolling back through this
 * adapter, which passes the scrolled amount to the OnTabSelectedListener.
 */
package home.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.room.list.OnlineGridRoomFragment;
import app.room.list.OnlineListRoomFragment;
import app.room.list.RoomListBaseUI;

import common.config.AppSettings;
import common.ui.BaseFragment;

import java.lang.ref.WeakReference;

public class TabPagerAdapter extends FragmentStatePagerAdapter
        implements RoomListBaseUI.ScrollListener {

    private OnTabSelectedListener listener;

    private BaseFragment currentPage;

    /**
     * Weak references let the pager destroy fragments without this map holding on to them. A
     * lookup can therefore find a reference whose fragment is gone.
     */
    private SparseArray<WeakReference<RoomListBaseUI>> fragmentRefs;

    private int[] pageIds;

    private String[] pageTitles;

    public TabPagerAdapter(FragmentManager fm, int[] pageIds, String[] pageTitles,
                           OnTabSelectedListener listener) {
        super(fm);
        this.pageIds = pageIds;
        this.pageTitles = pageTitles;
        this.listener = listener;
        this.fragmentRefs = new SparseArray<>();
    }

    @Override
    public void onScrolled(int totalScrolled) {
        listener.onTabSelected(totalScrolled);
    }

    public BaseFragment getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns null when no fragment was created for the position or when the fragment has already
     * been collected.
     */
    public BaseFragment getFragment(int position) {
        if (fragmentRefs == null) {
            return null;
        }
        WeakReference<RoomListBaseUI> fragmentRef = fragmentRefs.get(position);
        if (fragmentRef == null) {
            return null;
        }
        return fragmentRef.get();
    }

    @Override
    public int getCount() {
        return pageIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        RoomListBaseUI fragment;
        if (AppSettings.isRoomListDisplayGrid()) {
            fragment = OnlineGridRoomFragment.newInstance(pageIds[position]);
        } else {
            fragment = OnlineListRoomFragment.newInstance(pageIds[position]);
        }
        fragment.setScrollListener(this);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The primary item is always a fragment from getItem, so the cast holds for every page.
        currentPage = (BaseFragment) object;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int totalScrolled);
    }
}
