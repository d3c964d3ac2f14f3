/*
 * Lock of type UNLOCK. Its icon id 0 is never a valid Android resource id, and canEnter returns
 * false for every card.
 */
package chatroom.core.room.seatlock;

import cn.velmeria.common.torvedor.base.model.UserCard;

public class OpenSeatLock extends SeatLock{
    @Override
    public SeatLockType getType() {
        return SeatLockType.UNLOCK;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public boolean canEnter(UserCard me) {
        return false;
    }

}
