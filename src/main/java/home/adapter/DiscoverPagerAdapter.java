/*
 * Supplies the fragments for a two-level tab pager: three groups, with child counts taken from the
 * title table, and each page a new fragment whose only argument is a loader ID under
 * extra_loader_id. Children of group 1 become RenlaliaListViewFragment pages, and every other
 * child becomes a DynamicMomentFragment page.
 */
package home.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import common.widget.groupviewpager.GroupPagerAdapter;

import moment.DynamicMomentFragment;

import renlalia.RenlaliaListViewFragment;

@Deprecated
public class DiscoverPagerAdapter extends GroupPagerAdapter {

    /**
     * The row lengths set the child counts at 4, 4 and 1; the titles themselves are never read in
     * this class.
     */
    private static final String[][] tabTitles = {{"全部", "美女", "帅哥", "录音"}, {"全部", "新秀", "美女", "帅哥"}, {""}};

    @Override
    public Fragment getChildFragment(int groupPosition, int childPosition) {
        // Group 1 builds RenlaliaFragmentUI pages; every other group, including group 2, builds
        // moment pages.
        if (groupPosition == 1) {
            // Group 1 mapping: children 0 and 1 both get 5, child 2 gets 6 and child 3 gets 4.
            int loaderId;
            switch (childPosition) {
                case 1:
                    loaderId = 5;
                    break;
                case 2:
                    loaderId = 6;
                    break;
                case 3:
                    loaderId = 4;
                    break;
                default:
                    loaderId = 5;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("extra_loader_id", loaderId);
            RenlaliaListViewFragment fragmentUI = new RenlaliaListViewFragment();
            fragmentUI.setArguments(bundle);
            return fragmentUI;
        }
        int loaderId;
        // Other groups: child 0 gets 1, child 1 gets 2, child 2 gets 3 and child 3 gets 4, so the
        // single child of group 2 loads ID 1.
        switch (childPosition) {
            case 1:
                loaderId = 2;
                break;
            case 2:
                loaderId = 3;
                break;
            case 3:
                loaderId = 4;
                break;

            default:
                loaderId = 1;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("extra_loader_id", loaderId);

        DynamicMomentFragment fragmentUI = new DynamicMomentFragment();
        fragmentUI.setArguments(bundle);
        return fragmentUI;

    }

    @Override
    public int getGroupCount() {
        return tabTitles.length;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return tabTitles[groupPosition].length;
    }

}
