/*
 * Supplies one DynamicMomentFragment per page id for a view pager and keeps refresh flags for each
 * page. Each page id gets its own map of flags, which instantiateItem hands to the fragment along
 * with the shared pendingIds list. setPrimaryItem records the fragment on screen and marks flags
 * when the selected page changes. consumeCompletedCount and takeSelectedCodes read that shared
 * state and then clear it, and scroll offsets from the fragments are forwarded to the
 * PageChangeListener.
 */
package moment.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moment.DynamicMomentFragment;

public class MomentPagerAdapter extends FragmentStatePagerAdapter implements DynamicMomentFragment.ScrollOffsetListener {

    private int[] pageIds;
    private String[] titles;
    private BaseFragment currentFragment;
    /**
     * 按页面 id 保存的刷新状态
     */
    private Map<Integer, Map<String, Boolean>> pageStates;
    private PageChangeListener listener;
    /**
     * This list is handed to every instantiated fragment through setLoaderIds; takeSelectedCodes
     * reads it and empties it.
     */
    private List<Integer> pendingIds = new ArrayList<>();
    /**
     * Starts at -1 before any page is shown, so the first setPrimaryItem call always counts as a
     * page change.
     */
    private int currentPosition = -1;

    /**
     * ids and titles are both indexed by pager position, and getPageTitle reads titles[position],
     * so the two arrays need the same length.
     */
    public MomentPagerAdapter(FragmentManager fm, int[] ids, String[] titles, PageChangeListener listener) {
        super(fm);
        pageStates = new HashMap<>();
        this.pageIds = ids;
        this.titles = titles;
        for (int id : ids) {
            pageStates.put(id, new HashMap<>());
        }
        this.listener = listener;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Returns the number of flags for the page only when every flag is true, and then clears them.
     * A null or false flag returns 0 and leaves the map unchanged. Example: {a=true, b=true} gives
     * 2 and empties the map, while {a=true, b=false} gives 0. An unknown page id or an empty map
     * gives 0.
     */
    public int consumeCompletedCount(int pageId) {
        Map<String, Boolean> statusMap = pageStates.get(pageId);
        if (statusMap == null)
            return 0;
        for (String key : statusMap.keySet()) {
            Boolean isUpdated = statusMap.get(key);
            if (isUpdated == null || !isUpdated)
                return 0;
        }
        int count = statusMap.size();
        statusMap.clear();
        return count;
    }

    /**
     * Maps each pending page id to a code (5→1, 1→3, 7→2, 8→4), skips other ids, joins the codes
     * with commas and clears the list. Example: pending [5, 8, 3] builds "1,4," and returns "1,4";
     * pending [3] builds an empty builder and returns "".
     */
    public String takeSelectedCodes() {
        if (pendingIds.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        for (int id : pendingIds) {
            switch (id) {
                case 5:
                    builder.append("1,");
                    break;
                case 1:
                    builder.append("3,");
                    break;
                case 7:
                    builder.append("2,");
                    break;
                case 8:
                    builder.append("4,");
                    break;
                default:
                    break;
            }
        }
        StringBuilder nextPage;
        // Drops the trailing comma. The builder is empty when no pending id had a code.
        if (builder.length() > 1) {
            nextPage = new StringBuilder(builder.substring(0, builder.length() - 1));
        } else {
            nextPage = builder;
        }
        pendingIds.clear();

        return nextPage.toString();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Applies visibility to the fragment last made primary, and does nothing before setPrimaryItem
     * has run.
     */
    public void setFragmentVisible(boolean visible) {
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(visible);
            currentFragment.setMenuVisibility(visible);
        }
    }

    @Override
    public int getCount() {
        return pageIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        DynamicMomentFragment momentFragment = DynamicMomentFragment.newInstance(pageIds[position]);
        momentFragment.setScrollListener(this);
        return momentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Each time the pager asks for a page, this attaches the page's flag map and the shared
     * pending list. The map is looked up by the fragment's own loader id, not by the position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DynamicMomentFragment momentFragment = (DynamicMomentFragment) super.instantiateItem(container, position);
        momentFragment.setVisibleMap(pageStates.get(momentFragment.getLoaderId()));
        momentFragment.setLoaderIds(pendingIds);
        return momentFragment;
    }

    /**
     * The pager calls this often, so the flag update runs only when the position differs from the
     * last one. It sets null or false flags to true in HashMap iteration order and stops at the
     * first flag that is already true. Example: iterating a=false, b=true, c=false sets a and
     * stops, leaving c false.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (BaseFragment) object;
        if (currentPosition != position) {
            currentPosition = position;
            int index = pageIds[position];
            Map<String, Boolean> status = pageStates.get(index);
            if (status == null || status.size() == 0) {
                return;
            }
            for (String key : status.keySet()) {
                Boolean ret = status.get(key);
                if (ret == null || !ret) {
                    status.put(key, true);
                } else {
                    break;
                }
            }
        }

    }

    /**
     * Every fragment created in getItem reports its scroll offset here, and it is forwarded to the
     * single listener given to the constructor.
     */
    @Override
    public void onScrollOffset(int offset) {
        listener.onPageChanged(offset);
    }

    public interface PageChangeListener {
        void onPageChanged(int offset);
    }
}
