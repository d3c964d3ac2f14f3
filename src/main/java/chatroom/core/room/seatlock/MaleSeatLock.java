/*
 * Seat lock of type ONLY_MALE. canEnter is true only when the card's gender type equals 1, so 2 or
 * any other value is refused.
 */
package chatroom.core.room.seatlock;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

/**
 * 锁座后仅男性用户能上麦
 */
public class MaleSeatLock extends SeatLock {
    @Override
    public SeatLockType getType() {
        return SeatLockType.ONLY_MALE;
    }

    @Override
    public boolean canEnter(UserCard me) {
        return me.getGenderType() == 1;
    }

    @Override
    public int getIconRes() {
        return R.drawable.seat_lock_only_male;
    }

}
