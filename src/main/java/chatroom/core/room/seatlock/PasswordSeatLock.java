/*
 * Seat lock of type USE_PASSWORD with the lock icon. It sets no value, so getValue stays null, and
 * canEnter refuses every card.
 */
package chatroom.core.room.seatlock;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class PasswordSeatLock extends SeatLock {
    public PasswordSeatLock() {
    }

    @Override
    public boolean canEnter(UserCard me) {
        return false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.seat_lock_lock;
    }

    @Override
    public SeatLockType getType() {
        return SeatLockType.USE_PASSWORD;
    }
}
