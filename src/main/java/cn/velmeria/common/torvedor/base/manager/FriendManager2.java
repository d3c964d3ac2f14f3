/*
 * Routes friend and blacklist lookups through one static, replaceable delegate, so callers need no
 * reference to the real source. Until setDelegate is called with a non-null value, every lookup
 * returns a neutral result instead of failing.
 */
package cn.velmeria.common.torvedor.base.manager;

import cn.velmeria.common.torvedor.base.model.Friend;

import java.util.List;

/**
 * 好友管理
 */
public class FriendManager2 {

    public interface IFriendDelegate {
        List<Friend> getFriends();
        Friend getFriend(int userId);
        boolean isFriend(int userId);
        Friend getBlacklist(int userId);
        boolean isBlacklist(int userId);
        String getUserDisplayName(int userId);
    }

    /**
     * Shared by all static methods; nothing here synchronises its writes against reads from other
     * threads.
     */
    private static IFriendDelegate sDelegate;

    /**
     * Passing null brings back the empty fallbacks in every accessor below.
     */
    public static void setDelegate(IFriendDelegate delegate) {
        sDelegate = delegate;
    }

    /**
     * 获取好友列表
     */
    public static List<Friend> getFriends() {
        if (null != sDelegate) {
            return sDelegate.getFriends();
        } else {
            // Callers get null rather than an empty list when no delegate is set, so they must
            // check for it.
            return null;
        }
    }

    /**
     * 获取好友详情
     *
     * @param userId 好友uid
     */
    public static Friend getFriend(int userId) {
        if (null != sDelegate) {
            return sDelegate.getFriend(userId);
        } else {
            return null;
        }
    }

    /**
     * 判断某个用户是否为自己的好友
     *
     * @param userId 好友uid
     */
    public static boolean isFriend(int userId) {
        if (null != sDelegate) {
            return sDelegate.isFriend(userId);
        } else {
            // Without a delegate no user counts as a friend.
            return false;
        }

    }

    /**
     * 获取黑名单
     */
    public static Friend getBlacklist(int userId) {
        if (null != sDelegate) {
            return sDelegate.getBlacklist(userId);
        } else {
            return null;
        }
    }

    /**
     * 判断是否在黑名单中
     */
    public static boolean isBlacklist(int userId) {
        if (null != sDelegate) {
            return sDelegate.isBlacklist(userId);
        } else {
            // Without a delegate no user counts as blacklisted.
            return false;
        }
    }

    /**
     * 获取显示名字
     *
     * @param userId 用户id
     */
    public static String getUserDisplayName(int userId) {
        if (null != sDelegate) {
            return sDelegate.getUserDisplayName(userId);
        } else {
            // Returns an empty string, not null, so callers can display it directly.
            return "";
        }

    }
}
