/*
 * One couple-value entry with an id, an int value and a begin time, read by Gson from _cpValueID,
 * _cpValue and _beginDT. Defaults from the no-arg constructor are all zero. beginDT has no getter
 * but takes part in equals, hashCode and toString, so entries that differ only in begin time are
 * unequal.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;


public final class WarmCoupleValue {
    @SerializedName(value = "_cpValueID")
    private final long cpValueId;
    @SerializedName(value = "_cpValue")
    private final int cpValue;
    @SerializedName(value = "_beginDT")
    private final int beginDT;

    public final int getCpValue() {
        return this.cpValue;
    }

    public final long getCpValueId() {
        return this.cpValueId;
    }

    public WarmCoupleValue(long cpValueId, int cpValue, int beginDT) {
        this.cpValueId = cpValueId;
        this.cpValue = cpValue;
        this.beginDT = beginDT;
    }

    // mask 中置位的参数取默认值
    public WarmCoupleValue(long cpValueId, int cpValue, int beginDT, int mask, Object marker) {
        // Bits 1, 2 and 4 zero cpValueId, cpValue and beginDT; mask 2, for example, keeps the id
        // and begin time.
        this((mask & 1) != 0 ? 0L : cpValueId, (mask & 2) != 0 ? 0 : cpValue, (mask & 4) != 0 ? 0 : beginDT);
    }

    public WarmCoupleValue() {
        this(0L, 0, 0, 7, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WarmCoupleValue) {
                WarmCoupleValue and = (WarmCoupleValue)other;
                if (this.cpValueId == and.cpValueId) {
                    if (this.cpValue == and.cpValue) {
                        if (this.beginDT == and.beginDT) {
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
        int result = java.lang.Long.hashCode(this.cpValueId);
        result = result * 31 + this.cpValue;
        // With cpValueId 0, cpValue 3 and beginDT 2, the hash is (0*31 + 3)*31 + 2 = 95.
        return result * 31 + this.beginDT;
    }

    public String toString() {
        return "WarmCoupleValue(cpValueId=" + this.cpValueId + ", cpValue=" + this.cpValue + ", beginDT=" + this.beginDT + ')';
    }
}
