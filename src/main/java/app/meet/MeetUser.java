/*
 * Records that a user was met at a given time, as an immutable pair compared by value.
 */
package app.meet;


public final class MeetUser {

    private final int userId;
    private final long meetDt;

    public MeetUser(int userId, long meetDt) {
        this.userId = userId;
        this.meetDt = meetDt;
    }

    public final long getMeetDt() {
        return this.meetDt;
    }

    public final int getUserId() {
        return this.userId;
    }

    // Default-argument constructor: each bit set in mask replaces the matching argument with its default.
    public MeetUser(int userId, long meetDt, int mask, Object marker) {
        // When bit 2 is set, meetDt becomes System.currentTimeMillis() at construction rather than
        // 0.
        this((mask & 1) != 0 ? 0 : userId, (mask & 2) != 0 ? System.currentTimeMillis() : meetDt);
    }

    public MeetUser() {
        // Mask 3 defaults both fields, so each no-argument instance gets userId 0 and the current
        // time; two made in different milliseconds are not equal.
        this(0, 0, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeetUser)) {
            return false;
        }
        MeetUser meetUser = (MeetUser) obj;
        if (this.userId != meetUser.userId) {
            return false;
        }
        return this.meetDt == meetUser.meetDt;
    }

    @Override
    public int hashCode() {
        // Example: userId 2 and meetDt 5 give 2*31+5 = 67.
        return (this.userId * 31) + Long.hashCode(this.meetDt);
    }

    @Override
    public String toString() {
        return "MeetUser(userId=" + this.userId + ", meetDt=" + this.meetDt + ")";
    }
}
