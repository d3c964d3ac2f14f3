/*
 * Seat lock of type ALL_FRIENDS with the friend icon.
 */
package chatroom.core.room.seatlock;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import friend.focus.FriendManager;

public class FriendSeatLock extends SeatLock{
    /**
     * 锁座后仅房主的好友用户能上麦
     */
    @Override
    public SeatLockType getType() {
        return SeatLockType.ALL_FRIENDS;
    }

    /**
     * Ignores the passed card. Entry depends only on whether FriendManager reports the current
     * room owner's id as a friend.
     */
    @Override
    public boolean canEnter(UserCard me) {
        return FriendManager.isFriend(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
    }

    @Override
    public int getIconRes() {
        return R.drawable.seat_lock_only_friend;
    }
}
