/*
 * Keeps two static in-memory praise lists, chosen by bookmark 1 or 2. setLists fills both, and the
 * add methods put new entries at the front but only act on a list that already has items, so
 * nothing is cached until setLists has supplied data.
 */
package profile.accompany;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import profile.model.PraiseInfo;

public class PraiseCache {

    /**
     * 点赞列表缓存（1级bookmark和2级bookmark）
     */
    private static List<PraiseInfo> primaryPraiseList = new ArrayList<>();
    private static List<PraiseInfo> secondaryPraiseList = new ArrayList<>();

    /**
     * At 100 entries the last one is removed before the insert, so the list stays at 100 with the
     * newest first.
     */
    public static void addToSecondary(PraiseInfo praiseInfo) {
        if (secondaryPraiseList.size() > 0) {
            //最多保存100个点赞记录，如果达到100个则移除一个
            if (secondaryPraiseList.size() == 100) {
                secondaryPraiseList.remove(99);
            }
            secondaryPraiseList.add(0, praiseInfo);
        }
    }

    public static void addToPrimary(PraiseInfo praiseInfo) {
        if (primaryPraiseList.size() > 0) {
            //最多保存100个点赞记录，如果达到100个则移除一个
            if (primaryPraiseList.size() == 100) {
                primaryPraiseList.remove(99);
            }
            primaryPraiseList.add(0, praiseInfo);
        }
        Log.e("addPraiseList", "11111111");
    }


    /**
     * 设置列表缓存
     */
    public static void setLists(List<PraiseInfo> primaries, List<PraiseInfo> secondaries) {
        primaryPraiseList.clear();
        secondaryPraiseList.clear();
        primaryPraiseList.addAll(primaries);
        secondaryPraiseList.addAll(secondaries);
    }

    /**
     * 清空所有缓存
     */
    public static void clearAll() {
        primaryPraiseList.clear();
        secondaryPraiseList.clear();
    }


    /**
     * 获取缓存列表
     */
    public static List<PraiseInfo> getList(int bookMark) {
        // Returns the live list, not a copy, so changes by the caller alter the cache; any other
        // bookmark value gives null.
        if (bookMark == 1) {
            return primaryPraiseList;
        } else if (bookMark == 2) {
            return secondaryPraiseList;
        }
        return null;
    }

    /**
     * 两个列表是否都有数据
     */
    public static boolean hasItems() {
        return primaryPraiseList.size() != 0 && secondaryPraiseList.size() != 0;
    }
}
