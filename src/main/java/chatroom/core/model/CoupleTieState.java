/*
 * Immutable value of a room id, a peer id and a state. equals and hashCode cover all three, so
 * instances can serve as set elements or map keys.
 */
package chatroom.core.model;

public final class CoupleTieState {
    private final int roomId;
    private final int peerId;
    private final int state;

    public CoupleTieState(int roomId, int peerId, int state) {
        this.roomId = roomId;
        this.peerId = peerId;
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoupleTieState)) {
            return false;
        }
        CoupleTieState coupleToTieTheKnot = (CoupleTieState) obj;
        if (this.roomId != coupleToTieTheKnot.roomId || this.peerId != coupleToTieTheKnot.peerId || this.state != coupleToTieTheKnot.state) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: room 1, peer 2 and state 3 give (1*31+2)*31+3 = 1026.
        return (((this.roomId * 31) + this.peerId) * 31) + this.state;
    }

    public String toString() {
        // The printed label is CoupleToTieTheKnot, not the class name.
        return "CoupleToTieTheKnot(roomId=" + this.roomId + ", peerId=" + this.peerId + ", state=" + this.state + ')';
    }
}
