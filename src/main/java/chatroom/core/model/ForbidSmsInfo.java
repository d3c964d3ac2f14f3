/*
 * Immutable pair of a left-time count and an update timestamp, with value equality over both
 * fields, so two instances built from the same numbers act as the same key in a map or set.
 */
package chatroom.core.model;

public final class ForbidSmsInfo {
    private final int leftTime;
    private final long updateDt;

    public ForbidSmsInfo(int leftTime, long updateDt) {
        this.leftTime = leftTime;
        this.updateDt = updateDt;
    }

    public final int getLeftTime() {
        return this.leftTime;
    }

    public final long getUpdateDt() {
        return this.updateDt;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForbidSmsInfo)) {
            return false;
        }
        ForbidSmsInfo info = (ForbidSmsInfo)obj;
        if (this.leftTime != info.leftTime) {
            return false;
        }
        return this.updateDt == info.updateDt;
    }

    public int hashCode() {
        // Combines both fields the same way equals compares them; e.g. leftTime 2 and updateDt 5
        // give 2*31 + Long.hashCode(5) = 62 + 5 = 67.
        return this.leftTime * 31 + Long.hashCode(this.updateDt);
    }

    public String toString() {
        return "ForbidSmsInfo(leftTime=" + this.leftTime + ", updateDt=" + this.updateDt + ")";
    }
}
