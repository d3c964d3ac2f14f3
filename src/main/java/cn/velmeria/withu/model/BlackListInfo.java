/*
 * Holds one page of a user's accompany black list: the owner's user id, the blocked entries as
 * WithuInfo objects, and latedtUserId. BlackListUI keeps latedtUserId as the cursor for its next
 * load-more request. When latedtUserId is 0, BlackListUI completes the refresh with a different
 * second flag and resets its cursor to 0.
 */
package cn.velmeria.withu.model;

import java.util.List;

public class BlackListInfo implements Comparable<BlackListInfo> {
    private int userId;
    private int latedtUserId;
    private List<WithuInfo> blackList;

    @Override
    public boolean equals(Object o) {
        if (o instanceof WithuInfo) {
            return this.userId == ((WithuInfo) o).getUserId();
        }

        return super.equals(o);
    }

    public List<WithuInfo> getBlackList() {
        return blackList;
    }

    public int getLatedtUserId() {
        return latedtUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBlackList(List<WithuInfo> blackList) {
        this.blackList = blackList;
    }

    public void setLatedtUserId(int latedtUserId) {
        this.latedtUserId = latedtUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BlackListInfo{" +
                "userId=" + userId +
                ", latedtUserId=" + latedtUserId +
                ", blackList=" + blackList +
                '}';
    }

    @Override
    public int compareTo(BlackListInfo another) {

        // Sorts ascending by userId, and a null argument sorts before this instance. For example,
        // userId 5 against 9 gives a negative result, and any instance against null gives 1.
        return (another == null) ? 1 : Integer.compare(this.userId, another.userId);
    }
}
