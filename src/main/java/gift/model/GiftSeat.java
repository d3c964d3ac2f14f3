/*
 * Pairs a room member with a seat index and an occupied flag. Only the flag can change after
 * construction. The no-argument constructor leaves member null, index 0 and the seat unoccupied.
 */
package gift.model;

import chatroom.core.model.MemberInfo;

public class GiftSeat {

    private MemberInfo member;
    private int seatIndex;
    private boolean occupied;

    public GiftSeat() {
    }

    public GiftSeat(MemberInfo memberInfo, int nSeatIndex, boolean bOccupied) {
        member = memberInfo;
        seatIndex = nSeatIndex;
        occupied = bOccupied;
    }

    public MemberInfo getMember() {
        return member;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }
}
