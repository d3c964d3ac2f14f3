/*
 * Carries a couple id, a couple-value id and the value itself, which Gson fills from _cpID,
 * _cpValueID and _cpValue. The no-arg constructor zeroes every field through the mask constructor,
 * so Gson-created instances keep 0 for any key the JSON lacks. equals and hashCode cover all three
 * fields in declaration order.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;


public final class CpHouseGetCpValueResult {
    @SerializedName(value = "_cpID")
    private final long cpId;
    @SerializedName(value = "_cpValueID")
    private final long cpValueId;
    @SerializedName(value = "_cpValue")
    private final int cpValue;

    public final long getCpId() {
        return this.cpId;
    }

    public final int getCpValue() {
        return this.cpValue;
    }

    public final long getCpValueId() {
        return this.cpValueId;
    }

    public CpHouseGetCpValueResult(long cpId, long cpValueId, int cpValue) {
        this.cpId = cpId;
        this.cpValueId = cpValueId;
        this.cpValue = cpValue;
    }

    // mask 中置位的参数取默认值
    public CpHouseGetCpValueResult(long cpId, long cpValueId, int cpValue, int mask, Object marker) {
        // Bits 1, 2 and 4 zero cpId, cpValueId and cpValue in turn; mask 5, for example, keeps
        // only cpValueId.
        this((mask & 1) != 0 ? 0L : cpId, (mask & 2) != 0 ? 0L : cpValueId, (mask & 4) != 0 ? 0 : cpValue);
    }

    public CpHouseGetCpValueResult() {
        this(0L, 0L, 0, 7, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CpHouseGetCpValueResult) {
                CpHouseGetCpValueResult and = (CpHouseGetCpValueResult)other;
                if (this.cpId == and.cpId) {
                    if (this.cpValueId == and.cpValueId) {
                        if (this.cpValue == and.cpValue) {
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
        int result = java.lang.Long.hashCode(this.cpId);
        result = result * 31 + java.lang.Long.hashCode(this.cpValueId);
        // For the all-zero default instance every step yields 0, so its hash is 0.
        return result * 31 + this.cpValue;
    }

    public String toString() {
        return "CpHouseGetCpValueResult(cpId=" + this.cpId + ", cpValueId=" + this.cpValueId + ", cpValue=" + this.cpValue + ')';
    }
}
