/*
 * Builds the pages of a pager with a single group of five period tabs, and creates a
 * RoomRankFragment for each page from a fixed child-to-code table.
 */
package chatroom.roomrank.adapter;

import androidx.fragment.app.Fragment;

import chatroom.roomrank.RoomRankFragment;

import common.widget.groupviewpager.GroupPagerAdapter;

/**
 * 房间人气榜
 */
@Deprecated
public class RoomRankPagerAdapter extends GroupPagerAdapter {

    /**
     * One row per group, so the pager shows one group whose child count is the five labels here.
     */
    private static final String[][] periodLabels = {
            {
                    "今日",
                    "本周",
                    "本月",
                    "上周",
                    "上月"
            }

    };

    @Override
    public Fragment getChildFragment(int group, int child) {
        // Child index maps to a tab code: 0→1, 1→2, 2→3, 3→8, 4→9; any other child, or any group
        // other than 0, gets 1.
        int curTab = 1;
        // 当前的tab
        if (group==0) {
            switch (child) {
                case 1:
                    curTab = 2;
                    break;
                case 2:
                    curTab = 3;
                    break;
                case 3:
                    curTab = 8;
                    break;
                case 4:
                    curTab = 9;
                    break;
                default:
                    curTab = 1;
            }
        }
        // The first argument is 1 for every page; only the tab code varies.
        return RoomRankFragment.newInstance(1, curTab);
    }

    @Override
    public int getGroupCount() {
        return periodLabels.length;
    }

    @Override
    public int getChildCount(int group) {
        return periodLabels[group].length;
    }
}
