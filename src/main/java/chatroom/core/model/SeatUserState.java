/*
 * Holds one seat's index, lock flag and occupying member. Only the lock flag can change after
 * construction, and the no-argument form leaves index 0, unlocked and a null user.
 */
package chatroom.core.model;

public class SeatUserState {
    private int seatIndex;
    private boolean locked;
    private MemberInfo user;

    public MemberInfo getUser() {
        return user;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public SeatUserState() {

    }

    public SeatUserState(int seatIndex, boolean locked, MemberInfo user) {
        this.seatIndex = seatIndex;
        this.locked = locked;
        this.user = user;
    }
}
