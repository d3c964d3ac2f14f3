/*
 * Keeps one static, process-wide list of followed WithuInfo entries. New data is merged into it by
 * user id, init empties it, and single entries can be removed by user id.
 */
package cn.velmeria.withu.manager;

import cn.velmeria.withu.model.WithuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 遇见关注列表管理类
 */
public class WithuManager {

    private static List<WithuInfo> sWithuForwardList = new ArrayList<>();

    public static void init() {
        sWithuForwardList.clear();
    }

    /**
     * When the store is empty, the passed list object itself becomes the store, so later changes
     * through either reference affect both. Otherwise each new entry is combined into the stored
     * entry with the same user id.
     */
    public static void setWithuForwardList(List<WithuInfo> list) {
        if (sWithuForwardList == null || sWithuForwardList.size() <= 0) {
            sWithuForwardList = list;
        } else {
            for (WithuInfo newWithuInfo : list) {
                for (int i = 0; i < sWithuForwardList.size(); i++) {
                    WithuInfo info = sWithuForwardList.get(i);
                    if (newWithuInfo.getUserId() == info.getUserId()) {
                        info.combine(newWithuInfo);
                        break;
                    } else if (i == sWithuForwardList.size() - 1) {
                        // A new entry is appended once the scan reaches the last index without a
                        // match. For example, stored ids [1, 2] and new ids [2, 3] give [1, 2, 3],
                        // with id 2 combined.
                        sWithuForwardList.add(newWithuInfo);
                    }
                }
            }
        }
    }

    public static List<WithuInfo> getWithuForwardList() {
        return sWithuForwardList;
    }

    /**
     * Removes the first followed entry with this user id, if there is one.
     */
    public static void addToBlackList(int userID) {
        for (int i = 0; i < sWithuForwardList.size(); i++) {
            if (sWithuForwardList.get(i).getUserId() == userID) {
                sWithuForwardList.remove(i);
                break;
            }
        }
    }

}
