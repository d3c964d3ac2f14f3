/*
 * Supplies the fragments for the room tab pager, passing each fragment the loader ID from
 * getLoaderId under extra_loader_id. A group position of 1 builds a RankingListUI, and any other
 * position builds a RoomListUI. getLoaderId keeps a separate ID mapping for each of the two cases.
 */
package home.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import chatroom.core.RankingListUI;
import chatroom.roomlist.RoomListUI;

import common.widget.groupviewpager.GroupPagerAdapter;

public class RoomPagerAdapter extends GroupPagerAdapter {
    /**
     * The single row gives getGroupCount 1 and getChildCount 5; getChildCount indexes this array
     * directly, so it works only for group 0.
     */
    private static final String[][] tabTitles = {{"全部", "新秀", "最新", "美女", "帅哥"}};

    @Override
    public Fragment getChildFragment(int groupPosition, int childPosition) {
        if (groupPosition == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_loader_id", getLoaderId(groupPosition, childPosition));
            RankingListUI rankingListUI = new RankingListUI();
            rankingListUI.setArguments(bundle);
            return rankingListUI;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_loader_id", getLoaderId(groupPosition, childPosition));
            RoomListUI roomListUI = new RoomListUI();
            roomListUI.setArguments(bundle);
            return roomListUI;
        }
    }

    @Override
    public int getGroupCount() {
        return tabTitles.length;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return tabTitles[groupPosition].length;
    }

    public int getLoaderId(int groupPosition, int childPosition) {
        int loaderId;
        // Because default shares case 0, unlisted children get the first ID; group 1 maps children
        // 0 to 3 onto 5 to 8, and any other child to 5.
        if (groupPosition == 1)
            switch (childPosition) {
                default:
                case 0:
                    loaderId = 5;
                    break;
                case 1:
                    loaderId = 6;
                    break;
                case 2:
                    loaderId = 7;
                    break;
                case 3:
                    loaderId = 8;
                    break;

            }
        else
            switch (childPosition) {
                default:
                case 0:
                    loaderId = 1;
                    break;
                case 1:
                    loaderId = 4;
                    break;
                case 2:
                    loaderId = 9;
                    break;
                case 3:
                    loaderId = 2;
                    break;
                case 4:
                    loaderId = 3;
                    break;

            }
        return loaderId;
    }
}
