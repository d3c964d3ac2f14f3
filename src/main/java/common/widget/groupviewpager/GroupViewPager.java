/*
 * ViewPager that takes group and child coordinates, turns them into flat pages through its
 * GroupPagerAdapter, and reads the current pair back the same way. An optional indicator is kept
 * pointed at the same adapter and is told the current pair on jumps without animation. With no
 * adapter the setters do nothing and the getters report group 0, child 0.
 */
package common.widget.groupviewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * GroupViewPager 是按组管理页面的ViewPager，页面索引分为组索引和组内索引。
 * 使用GroupPagerAdapter的子类来设置分组。
 */
public class GroupViewPager extends ViewPager {
    private GroupPagerAdapter adapter;
    private GroupPagerIndicator indicator;
    /**
     * Sized to the group count in setAdapter, so every entry starts at 0.
     */
    private int[] lastChildPerGroup; // 每组的组内索引
    private OnGroupPageChangeListener listener; // 页面切换回调

    protected GroupViewPager() {
        super(null);
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(GroupPagerAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        // Both this method and setGroupPagerIndicator hand the adapter to the indicator, so it
        // gets the adapter whichever of the two is called first.
        if (indicator != null) {
            indicator.setGroupPagerAdapter(this.adapter);
        }
        lastChildPerGroup = new int[this.adapter.getGroupCount()];

    }

    /**
     * 设置页面切换回调
     */
    public void setOnGroupPageChangeListener(OnGroupPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置页面指示器
     */
    public void setGroupPagerIndicator(GroupPagerIndicator indicator) {
        this.indicator = indicator;
        if (this.indicator != null) {
            this.indicator.setGroupPagerAdapter(adapter);
            // With no adapter yet, this reports group 0, child 0.
            this.indicator.setCurrent(getCurrentGroup(), getCurrentChild());
        }
    }

    /**
     * 设置当前组索引和组内索引
     */
    public void setGroupChild(int group, int child) {
        setGroupChildAnimated(group, child, false);
    }

    public void setGroupChildAnimated(int group, int child, boolean smoothScroll) {
        if (adapter == null)
            return;
        // Only jumps without animation update the indicator here; animated moves leave it as it
        // was.
        if (!smoothScroll && this.indicator != null)
            this.indicator.setCurrent(group, child);
        super.setCurrentItem(adapter.getFlatPosition(group, child), smoothScroll);
    }

    /**
     * 设置当前组索引
     */
    public void setCurrentGroup(int group) {
        int lastChild = 0;
        // Falls back to child 0 when the array is absent or the group lies beyond its length.
        if (lastChildPerGroup != null && group < lastChildPerGroup.length)
            lastChild = lastChildPerGroup[group];
        setGroupChild(group, lastChild);
    }

    /**
     * 获取当前组索引
     */
    public int getCurrentGroup() {
        if (adapter != null)
            return adapter.getGroupIndex(super.getCurrentItem());
        return 0;
    }

    /**
     * 设置当前组内索引
     */
    public void setCurrentChild(int child) {
        int group = getCurrentGroup();
        // Keeps the current group and scrolls with animation, so this call does not update the
        // indicator.
        setGroupChildAnimated(group, child, true);
    }

    /**
     * 获取当前组内索引
     */
    public int getCurrentChild() {
        if (adapter != null)
            return adapter.getChildIndex(super.getCurrentItem());
        return 0;
    }

    /**
     * 定义页面切换监听
     */
    public interface OnGroupPageChangeListener {

    }
}
