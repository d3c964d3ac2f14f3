/*
 * Holds a couple id and its list of leave messages, which Gson maps from the keys _cpID and _list.
 * The full constructor rejects a null list. The no-arg constructor goes through the mask
 * constructor with both bits set, so a default instance has id 0 and an empty list, and Gson-built
 * instances keep those values for absent keys. equals and hashCode cover both fields.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CheckCoupleMessageResult {
    @SerializedName(value = "_cpID")
    private final long cpId;
    @SerializedName(value = "_list")
    private final List<CpHouseLeaveMsg> msgList;

    public final long getCpId() {
        return this.cpId;
    }

    public final List<CpHouseLeaveMsg> getMsgList() {
        return this.msgList;
    }

    public CheckCoupleMessageResult(long cpId, List<CpHouseLeaveMsg> msgList) {
        Intrinsics.checkNotNullParameter(msgList, "msgList");
        this.cpId = cpId;
        this.msgList = msgList;
    }

    // mask 中置位的参数取默认值
    public CheckCoupleMessageResult(long cpId, List msgList, int mask, Object marker) {
        // Bit 1 replaces cpId with 0 and bit 2 replaces the list with an empty list. For example,
        // mask 3 from the no-arg constructor turns its null list into an empty one before the
        // delegated null check runs.
        this((mask & 1) != 0 ? 0L : cpId, (mask & 2) != 0 ? (List) CollectionsKt.emptyList() : msgList);
    }

    public CheckCoupleMessageResult() {
        this(0L, (List)null, 3, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckCoupleMessageResult) {
                CheckCoupleMessageResult and = (CheckCoupleMessageResult)other;
                if (this.cpId == and.cpId) {
                    if (Intrinsics.areEqual(this.msgList, and.msgList)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = java.lang.Long.hashCode(this.cpId);
        // A default instance hashes to 0*31 + 1 = 1, because an empty list's hash is 1.
        return result * 31 + this.msgList.hashCode();
    }

    public String toString() {
        return "CheckCoupleMessageResult(cpId=" + this.cpId + ", msgList=" + this.msgList + ')';
    }
}
