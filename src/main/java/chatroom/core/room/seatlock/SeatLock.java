/*
 * Base for seat locks. Each subclass reports a type, an icon resource and an entry rule for a user
 * card, and may carry one value that stays null until setValue is called.
 */
package chatroom.core.room.seatlock;

import chatroom.core.model.RoomResult;

import cn.velmeria.common.torvedor.base.model.UserCard;

public abstract class SeatLock<T> implements RoomResult {
    private T value = null;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public abstract boolean canEnter(UserCard userCard);

    public abstract int getIconRes();

    public abstract SeatLockType getType();

    public SeatLock() {
    }

    /**
     * Codes follow declaration order from 0 to 8, and getCode returns them; for example, ONLY_CP
     * is 8.
     */
    public enum SeatLockType {
        UNLOCK(0), USE_PASSWORD(1), ONLY_MALE(2), ONLY_FEMALE(3), SPECIFIED_ID(4), ONLY_FRIEND(5), ALL_FRIENDS(6), CHANGE_PASSWORD(7), ONLY_CP(8);
        int code;

        SeatLockType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
