/*
 * Lock of type SPECIFIED_ID that holds one allowed user id and uses the lock icon.
 */
package chatroom.core.room.seatlock;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class SpecifiedUserSeatLock extends SeatLock<Integer> {
    /**
     * An id of -1 is stored as null, which makes canEnter false for every card. Id 42 admits only
     * a card whose getUserId() is 42, with the stored Integer unboxed for the comparison.
     */
    public SpecifiedUserSeatLock(int id) {
        super();
        setValue(id == -1 ? null : id);
    }

    /**
     * 锁座后仅指定用户能上麦
     */
    @Override
    public SeatLockType getType() {
        return SeatLockType.SPECIFIED_ID;
    }

    @Override
    public boolean canEnter(UserCard me) {
        return getValue() != null && me.getUserId() == getValue();
    }

    @Override
    public int getIconRes() {
        return R.drawable.seat_lock_lock;
    }

}
