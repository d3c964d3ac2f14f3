/*
 * Holds an immutable record of an operation type, a prologue id and text, and a limit state, with
 * value equality over all four fields. Callers either pass every field or use the no-argument
 * constructor, which goes through the mask constructor to fill in defaults.
 */
package app.meet;

import kotlin.jvm.internal.Intrinsics;

public final class ExpectAudit {

    private final int opType;
    private final long prologueId;
    private final String prologue;
    private final int limitState;

    /**
     * Accepts a null prologue; equals and hashCode both handle null as a normal value.
     */
    public ExpectAudit(int opType, long prologueId, String prologue, int limitState) {
        this.opType = opType;
        this.prologueId = prologueId;
        this.prologue = prologue;
        this.limitState = limitState;
    }

    public final int getOpType() {
        return opType;
    }

    // Default-argument constructor: each bit set in mask replaces the matching argument with its default.
    public ExpectAudit(int opType, long prologueId, String prologue, int limitState, int mask, Object marker) {
        this((mask & 1) != 0 ? 0 : opType, (mask & 2) != 0 ? 0 : prologueId, (mask & 4) != 0 ? "" : prologue, (mask & 8) != 0 ? 0 : limitState);
    }

    public ExpectAudit() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every field takes its default: opType 0, prologueId
        // 0, prologue "" and limitState 0.
        this(0, 0, null, 0, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpectAudit)) {
            return false;
        }
        ExpectAudit expectAudit = (ExpectAudit) obj;
        if (this.opType != expectAudit.opType) {
            return false;
        }
        if (this.prologueId != expectAudit.prologueId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prologue, expectAudit.prologue)) {
            return false;
        }
        return this.limitState == expectAudit.limitState;
    }

    @Override
    public int hashCode() {
        // Example: opType 1, prologueId 2, null prologue and limitState 3 give
        // ((1*31+2)*31+0)*31+3 = 31716.
        int result = ((this.opType * 31) + Long.hashCode(this.prologueId)) * 31;
        String prologue = this.prologue;
        return ((result + (prologue == null ? 0 : prologue.hashCode())) * 31) + this.limitState;
    }

    @Override
    public String toString() {
        return "ExpectAudit(opType=" + this.opType + ", prologueId=" + this.prologueId + ", prologue=" + this.prologue + ", limitState=" + this.limitState + ")";
    }
}
