/*
 * Pairs a lock type with a password string. Both are set once in the constructor and exposed only
 * through getters.
 */
package chatroom.core.room.seatlock;

public class SeatLockInfo {
    private SeatLock.SeatLockType type;
    private String password;

    public SeatLockInfo(SeatLock.SeatLockType type, String password) {
        this.type = type;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public SeatLock.SeatLockType getType() {
        return type;
    }
}
