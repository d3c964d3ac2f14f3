/*
 * Immutable outcome of an operation on a peer: result code, peer id and operation type, compared
 * by value.
 */
package common.model;

/**
 * 关注操作结果。
 */
public final class OperationFocusResult {
    private final int opType;
    private final int resultCode;
    private final int peerId;

    /**
     * Arguments come in the order resultCode, peerId, opType, which differs from the field order.
     * Swapping two ints here still compiles.
     */
    public OperationFocusResult(int resultCode, int peerId, int opType) {
        this.resultCode = resultCode;
        this.peerId = peerId;
        this.opType = opType;
    }

    public final int getOpType() {
        return this.opType;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof OperationFocusResult) == false) return false;
        OperationFocusResult result = (OperationFocusResult) other;
        if (this.resultCode != result.resultCode) {
            return false;
        }
        if (this.peerId != result.peerId) {
            return false;
        }
        if (this.opType != result.opType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For result 0, peer 5 and type 1: 0*31+5 = 5, then 5*31+1 = 156. It uses the same three
        // fields as equals, so equal results hash alike.
        int result = this.resultCode;
        result = result * 31 + this.peerId;
        result = result * 31 + this.opType;
        return result;
    }

    @Override
    public String toString() {
        return "OperationFocusResult(resultCode=" + this.resultCode + ", peerId=" + this.peerId + ", opType=" + this.opType + ")";
    }
}
