/*
 * Groups a couple id with its list of WarmCoupleValue entries, mapped from _cpID and _list. The
 * full constructor rejects a null list. The no-arg constructor passes mask 3, so a default
 * instance has id 0 and an empty list, and Gson-built instances keep that list when _list is
 * absent. Equality and hash cover the id and the whole list.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WarmCoupleValueWrapper {
    @SerializedName(value = "_cpID")
    private final long cpId;
    @SerializedName(value = "_list")
    private final List<WarmCoupleValue> cpValueList;

    public final long getCpId() {
        return this.cpId;
    }

    public final List<WarmCoupleValue> getCpValueList() {
        return this.cpValueList;
    }

    public WarmCoupleValueWrapper(long cpId, List<WarmCoupleValue> cpValueList) {
        Intrinsics.checkNotNullParameter(cpValueList, "cpValueList");
        this.cpId = cpId;
        this.cpValueList = cpValueList;
    }

    // mask 中置位的参数取默认值
    public WarmCoupleValueWrapper(long cpId, List cpValueList, int mask, Object marker) {
        // Bit 1 zeroes cpId and bit 2 swaps the list for an empty one; mask 1 keeps the given
        // list.
        this((mask & 1) != 0 ? 0L : cpId, (mask & 2) != 0 ? (List) CollectionsKt.emptyList() : cpValueList);
    }

    public WarmCoupleValueWrapper() {
        this(0L, (List)null, 3, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WarmCoupleValueWrapper) {
                WarmCoupleValueWrapper and = (WarmCoupleValueWrapper)other;
                if (this.cpId == and.cpId) {
                    if (Intrinsics.areEqual(this.cpValueList, and.cpValueList)) {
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
        // Id 0 with an empty list gives 0*31 + 1 = 1, since an empty list's hash is 1.
        return result * 31 + this.cpValueList.hashCode();
    }

    public String toString() {
        return "WarmCoupleValueWrapper(cpId=" + this.cpId + ", cpValueList=" + this.cpValueList + ')';
    }
}
