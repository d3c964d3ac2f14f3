/*
 * Maps a flat ViewPager page position onto a pair of group index and index within the group, with
 * the groups laid out one after another. getCount, getItem and the index helpers each walk the
 * groups from zero and sum getChildCount, so subclasses must return the same counts between calls.
 * getItem turns the flat position into the pair through mapPosition and then asks getChildFragment
 * for the page.
 */
package common.widget.groupviewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * 多组Fragment的Adapter，按组对页面进行索引。
 * 其中，页面索引分为组索引 和 组内索引。
 * 组索引就是第几组，组内索引就是每组内第几个。
 * <p>
 * 例如：
 * 0组  - 0组0个
 * |
 * - 1组0个
 * |
 * - 1组1个
 * |
 * - 1组2个
 */
public abstract class GroupPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Set to the page object each time the pager calls setPrimaryItem, and null until the first
     * call.
     */
    public Fragment primaryFragment; // 当前页面

    protected GroupPagerAdapter() {
        super(null);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryFragment = (Fragment) object;
    }

    @Override
    public Fragment getItem(int position) {
        int[] positionArray = new int[2];
        // Slot 0 receives the group and slot 1 the child; a position beyond every group leaves
        // both at 0.
        mapPosition(positionArray, position);
        return getChildFragment(positionArray[0], positionArray[1]);
    }

    /**
     * 根据页面索引获取对应的分组索引
     */
    public int getGroupIndex(int position) {
        int[] positionArray = new int[2];
        mapPosition(positionArray, position);
        return positionArray[0];
    }

    /**
     * 根据页面索引获取对应的组内索引
     */
    public int getChildIndex(int position) {
        int[] positionArray = new int[2];
        mapPosition(positionArray, position);
        return positionArray[1];
    }

    /**
     * 根据页面索引，解析出该页面对应的组索引和组内索引
     */
    public void mapPosition(int[] positionArray, int position) {
        // Example with child counts [1, 3]: position 2 is outside group 0's range [0,1), so
        // flatPosition becomes 1; it then falls in group 1's range [1,4), giving group 1, child 1.
        // If no group matches, positionArray is left unchanged.
        int flatPosition = 0;
        for (int groupIndex = 0; groupIndex < getGroupCount(); groupIndex++) {
            int childCount = getChildCount(groupIndex);
            if (position >= flatPosition && position < flatPosition + childCount) {
                positionArray[0] = groupIndex;
                positionArray[1] = position - flatPosition;
                break;
            } else {
                flatPosition += getChildCount(groupIndex);
            }
        }
    }

    /**
     * 根据组索引和组内索引得到对应的页面索引
     */
    public int getFlatPosition(int groupIndex, int childIndex) {
        int flatPosition = 0;
        // Inverse of mapPosition: with counts [1, 3], getFlatPosition(1, 2) is 1 + 2 = 3.
        // childIndex is not checked against the group's count.
        for (int curGroupIndex = 0; curGroupIndex < groupIndex; curGroupIndex++) {
            flatPosition += getChildCount(curGroupIndex);
        }
        return flatPosition + childIndex;
    }

    @Override
    public int getCount() {
        int totalCount = 0;
        for (int groupIndex = 0; groupIndex < getGroupCount(); groupIndex++) {
            totalCount += getChildCount(groupIndex);
        }
        return totalCount;
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupIndex);

    public abstract Fragment getChildFragment(int groupIndex, int childIndex);
}
