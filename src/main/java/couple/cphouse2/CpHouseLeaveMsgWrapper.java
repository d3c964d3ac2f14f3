/*
 * Wraps one page of leave messages for a couple: the couple id, a last sequence id, an end flag
 * and the message list, mapped from _cpID, _lastSeqID, _isEnd and _list. The full constructor
 * rejects a null list. The no-arg constructor sets all four mask bits, so a default instance has
 * zeros and an empty list. equals and hashCode include the whole list, so two pages are equal only
 * when their messages match element by element under CpHouseLeaveMsg.equals.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CpHouseLeaveMsgWrapper {
    @SerializedName(value = "_cpID")
    private final long cpId;
    @SerializedName(value = "_lastSeqID")
    private final long lastSeqId;
    @SerializedName(value = "_isEnd")
    private final int isEnd;
    @SerializedName(value = "_list")
    private final List<CpHouseLeaveMsg> items;

    public final long getCpId() {
        return this.cpId;
    }

    public final List<CpHouseLeaveMsg> getItems() {
        return this.items;
    }

    public final long getLastSeqId() {
        return this.lastSeqId;
    }

    public final int getIsEnd() {
        return this.isEnd;
    }

    public CpHouseLeaveMsgWrapper(long cpId, long lastSeqId, int isEnd, List<CpHouseLeaveMsg> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.cpId = cpId;
        this.lastSeqId = lastSeqId;
        this.isEnd = isEnd;
        this.items = items;
    }

    // mask 中置位的参数取默认值
    public CpHouseLeaveMsgWrapper(long cpId, long lastSeqId, int isEnd, List items, int mask, Object marker) {
        // Bits 1, 2, 4 and 8 cover cpId, lastSeqId, isEnd and items. Mask 8, for example, keeps
        // the three numbers and replaces items with an empty list.
        this((mask & 1) != 0 ? 0L : cpId, (mask & 2) != 0 ? 0L : lastSeqId, (mask & 4) != 0 ? 0 : isEnd,
                (mask & 8) != 0 ? (List) CollectionsKt.emptyList() : items);
    }

    public CpHouseLeaveMsgWrapper() {
        this(0L, 0L, 0, (List)null, 15, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CpHouseLeaveMsgWrapper) {
                CpHouseLeaveMsgWrapper and = (CpHouseLeaveMsgWrapper)other;
                if (this.cpId == and.cpId) {
                    if (this.lastSeqId == and.lastSeqId) {
                        if (this.isEnd == and.isEnd) {
                            if (Intrinsics.areEqual(this.items, and.items)) {
                                return true;
                            }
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
        int result = java.lang.Long.hashCode(this.cpId);
        result = result * 31 + java.lang.Long.hashCode(this.lastSeqId);
        result = result * 31 + this.isEnd;
        // items is non-null after either constructor, so its hashCode is called without a guard.
        // The list hash depends on each message's hashCode.
        return result * 31 + this.items.hashCode();
    }

    public String toString() {
        return "CpHouseLeaveMsgWrapper(cpId=" + this.cpId + ", lastSeqId=" + this.lastSeqId + ", isEnd=" + this.isEnd + ", items=" + this.items + ')';
    }
}
