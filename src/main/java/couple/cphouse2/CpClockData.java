/*
 * Immutable value for one clock-in entry: a non-null type string, a long clockDt and a fill-attend
 * count. equals compares all three fields. hashCode folds them with the multiply-by-31 scheme, so
 * entries with identical values collide correctly in hash-based collections.
 */
package couple.cphouse2;

import kotlin.jvm.internal.Intrinsics;

/**
 * 情侣打卡数据
 */
public final class CpClockData {
    private final String type;
    private final long clockDt;
    private final int fillAttendCnt;

    public final long getClockDt() {
        return this.clockDt;
    }

    public final int getFillAttendCnt() {
        return this.fillAttendCnt;
    }

    public final String getType() {
        return this.type;
    }

    public CpClockData(String type, long clockDt, int fillAttendCnt) {
        // Rejecting a null type lets hashCode call type.hashCode without a guard.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.clockDt = clockDt;
        this.fillAttendCnt = fillAttendCnt;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CpClockData) {
                CpClockData and = (CpClockData)other;
                if (Intrinsics.areEqual(this.type, and.type)) {
                    if (this.clockDt == and.clockDt) {
                        if (this.fillAttendCnt == and.fillAttendCnt) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = this.type.hashCode();
        result = result * 31 + java.lang.Long.hashCode(this.clockDt);
        // If type hashes to h and clockDt is 0, the result is (h*31 + 0)*31 + fillAttendCnt.
        return result * 31 + this.fillAttendCnt;
    }

    public String toString() {
        return "CpClockData(type=" + this.type + ", clockDt=" + this.clockDt + ", fillAttendCnt=" + this.fillAttendCnt + ')';
    }
}
