/*
 * Seat lock of type ONLY_FEMALE. canEnter grants entry only when the card's gender type equals 2,
 * and refuses 1 and any other value.
 */
package chatroom.core.room.seatlock;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class FemaleSeatLock extends SeatLock {
    /**
     * 锁座后仅女性用户能上麦
     */
    @Override
    public SeatLockType getType() {
        return SeatLockType.ONLY_FEMALE;
    }

    @Override
    public boolean canEnter(UserCard me) {
        return me.getGenderType() == 2;
    }

    @Override
    public int getIconRes() {
        return R.drawable.seat_lock_only_female;
    }
}
