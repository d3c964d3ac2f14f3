/*
 * Seat lock of type ONLY_CP with its own icon. canEnter returns false for every card, so this
 * check never grants entry.
 */
package chatroom.core.room.seatlock;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

/**
 * 仅cp可入座
 */
public class CpSeatLock extends SeatLock{
    @Override
    public SeatLockType getType() {
        return SeatLockType.ONLY_CP;
    }

    @Override
    public int getIconRes() {
        return R.drawable.seat_lock_only_cp;
    }

    @Override
    public boolean canEnter(UserCard card) {
        return false;
    }
}
