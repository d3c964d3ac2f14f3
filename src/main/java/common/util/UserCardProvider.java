/*
 * Serves user cards to the delegate interface by forwarding both the synchronous lookup and the
 * callback-based load to static methods of UserCardManager.
 */
package common.util;

import cn.velmeria.common.torvedor.base.manager.UserCardManager2;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;

public class UserCardProvider implements UserCardManager2.IUserCardDelegate {

    @Override
    public UserCard getUserCard(int userId) {
        return UserCardManager.getOrCreateCard(userId);
    }

    @Override
    public void getUserCard(int userId, Callback<UserCard> callback, boolean bLocalOnly, boolean bForceRequest) {
        // Both flags pass through unchanged, so UserCardManager alone decides how they interact.
        UserCardManager.loadCard(userId, callback, bLocalOnly, bForceRequest);
    }
}
