/*
 * Holds one process-wide list of blacklisted WithuInfo entries in static fields. The isLoadMore
 * flag decides whether each incoming page is appended to the list or replaces it, and single
 * entries can be removed by user id.
 */
package cn.velmeria.withu.manager;

import cn.velmeria.withu.model.WithuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 遇见黑名单列表管理类
 */
public class BlackListManager {

    private static List<WithuInfo> sWithuBlackList = new ArrayList<>();
    private static boolean isLoadMore = false;

    /**
     * Set the flag before calling. If it is true, a second page of 20 entries makes 40. If it is
     * false, the list is emptied first and holds just those 20.
     */
    public static void setWithuBlackList(List<WithuInfo> list) {
        if (isLoadMore()) {
            sWithuBlackList.addAll(list);
        } else {
            sWithuBlackList.clear();
            sWithuBlackList.addAll(list);
        }
    }

    public static List<WithuInfo> getWithuBlackList() {
        return sWithuBlackList;
    }

    public static boolean isLoadMore() {
        return isLoadMore;
    }

    public static void setIsLoadMore(boolean bis) {
        isLoadMore = bis;
    }

    /**
     * Removes only the first entry with this user id, and a missing id leaves the list unchanged.
     */
    public static void addToBlackList(int userID) {
        for (int i = 0; i < sWithuBlackList.size(); i++) {
            if (sWithuBlackList.get(i).getUserId() == userID) {
                sWithuBlackList.remove(i);
                break;
            }
        }
    }

}
