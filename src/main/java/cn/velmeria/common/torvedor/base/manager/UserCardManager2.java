/*
 * Static front for user card lookups that forwards each call to one delegate installed through
 * setDelegate. Until a delegate is set, the synchronous lookups return null and the callback form
 * returns without invoking the callback.
 */
package cn.velmeria.common.torvedor.base.manager;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;

public class UserCardManager2 {

    public interface IUserCardDelegate {
        UserCard getUserCard(int userId);

        void getUserCard(int userId, Callback<UserCard> callback, boolean isNet, boolean isStore);
    }

    private static IUserCardDelegate sDelegate;

    public static String getUserName(int userId) {
        UserCard userCard = getUserCard(userId);
        // Null means either no delegate or no card for that id; the two cases cannot be told apart
        // here.
        return userCard != null ? userCard.getUserName() : null;
    }

    public static UserCard getUserCard(int userId) {
        return sDelegate != null ? sDelegate.getUserCard(userId) : null;
    }

    public static void getUserCard(int userId, Callback<UserCard> callback, boolean isNet,
                                   boolean isStore) {
        if (sDelegate != null) {
            sDelegate.getUserCard(userId, callback, isNet, isStore);
        }
    }

    /**
     * Replaces any earlier delegate; passing null turns every lookup back into a no-op.
     */
    public static void setDelegate(IUserCardDelegate delegate) {
        UserCardManager2.sDelegate = delegate;
    }
}
