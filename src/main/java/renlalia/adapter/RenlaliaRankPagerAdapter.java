/*
 * Supplies the pages of a two-group tabbed pager: each group has five tabs, and each tab page is a
 * rank list fragment built for a date type chosen from the group and tab position.
 */
package renlalia.adapter;

import androidx.fragment.app.Fragment;

import common.widget.groupviewpager.GroupPagerAdapter;

import renlalia.RankListFragment;

public class RenlaliaRankPagerAdapter extends GroupPagerAdapter {

    /**
     * Only the array lengths are read here, giving two groups of five children each; getChildCount
     * throws for a group position other than 0 or 1.
     */
    private static final String[][] titles = {{"今日", "本周", "本月", "上周", "上月"}, {"今日", "本周", "本月", "上周", "上月"}};

    @Override
    public Fragment getChildFragment(int groupId, int childId) {
        //根据分组和标签位置确定榜单类型
        int dateType;
        // Any group other than 0 takes the second mapping, and any tab outside 1 to 4 falls to the
        // default; for example group 1, tab 3 yields 11, and group 0, tab 0 yields 1.
        if (groupId == 0) {
            switch (childId) {
                case 1:
                    dateType = 2;
                    break;
                case 2:
                    dateType = 3;
                    break;
                case 3:
                    dateType = 9;
                    break;
                case 4:
                    dateType = 10;
                    break;
                default:
                    dateType = 1;
                    break;
            }

        } else {
            switch (childId) {
                case 1:
                    dateType = 6;
                    break;
                case 2:
                    dateType = 7;
                    break;
                case 3:
                    dateType = 11;
                    break;
                case 4:
                    dateType = 12;
                    break;
                default:
                    dateType = 5;
                    break;
            }

        }
        return RankListFragment.newInstance(dateType);
    }

    @Override
    public int getGroupCount() {
        return titles.length;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return titles[groupPosition].length;
    }
}
