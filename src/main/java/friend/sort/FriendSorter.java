/*
 * Sorts a friend list in place so that the most recent last login comes first.
 */
package friend.sort;

import cn.velmeria.common.torvedor.base.model.Friend;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendSorter {

    /**
     * 按最后登录时间，最近登录的好友靠前
     *
     * @param friends 好友列表类
     */
    public static void sortByLastLogin(List<Friend> friends) {
        Collections.sort(friends, new LastLoginComparator());
    }

    /**
     * 最后登录时间比较器
     */
    static class LastLoginComparator implements Comparator<Friend> {

        @Override
        public int compare(Friend o1, Friend o2) {
            // Subtracting in this order sorts descending: for values 200 and 100 the result is
            // -100, so the friend with 200 sorts first.
            return o2.getLastLoginDT() - o1.getLastLoginDT();
        }
    }

}
