/*
 * Receives a loaded list of Friend objects through its one method.
 */
package friend.model;

import cn.velmeria.common.torvedor.base.model.Friend;

import java.util.List;

public interface FriendListCallback {

    /**
     * 列表回调方法
     */
    void onFriendsLoaded(List<Friend> friendList);
}
