/*
 * USE_PASSWORD lock that keeps the given password as its value. It extends raw SeatLock, so
 * getValue returns Object. It has the same type and icon as the plain password lock, and canEnter
 * is always false.
 */
package chatroom.core.room.seatlock;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class SetPasswordSeatLock extends SeatLock {
    public SetPasswordSeatLock(String password) {
        super();
        setValue(password);
    }

    @Override
    public SeatLockType getType() {
        return SeatLockType.USE_PASSWORD;
    }

    @Override
    public int getIconRes() {
        return R.drawable.seat_lock_lock;
    }

    @Override
    public boolean canEnter(UserCard me) {
        return false;
    }
}
