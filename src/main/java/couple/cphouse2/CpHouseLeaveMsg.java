/*
 * Immutable leave message with an id, text, sender id, send time and top flag, which Gson maps
 * from the underscore-prefixed keys. The no-arg constructor runs the mask constructor with all
 * five bits set, giving 0 for the numbers and an empty text. Gson instances whose JSON lacks a key
 * therefore keep those defaults. equals checks every field, and hashCode combines them in
 * declaration order. CheckCoupleMessageResult and CpHouseLeaveMsgWrapper carry lists of these
 * messages.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CpHouseLeaveMsg {
    @SerializedName(value = "_messageID")
    private final long messageId;
    @SerializedName(value = "_message")
    private final String message;
    @SerializedName(value = "_senderID")
    private final int sendId;
    @SerializedName(value = "_sendDT")
    private final int sendDT;
    @SerializedName(value = "_isTop")
    private final int isTop;

    public final String getMessage() {
        return this.message;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final int getSendDT() {
        return this.sendDT;
    }

    public final int getSendId() {
        return this.sendId;
    }

    /**
     * Returns the raw int flag rather than a boolean, so callers compare the number themselves.
     */
    public final int isTop() {
        return this.isTop;
    }

    public CpHouseLeaveMsg(long messageId, String message, int sendId, int sendDT, int isTop) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.messageId = messageId;
        this.message = message;
        this.sendId = sendId;
        this.sendDT = sendDT;
        this.isTop = isTop;
    }

    // mask 中置位的参数取默认值
    public CpHouseLeaveMsg(long messageId, String message, int sendId, int sendDT, int isTop, int mask, Object marker) {
        // Mask bits 1, 2, 4, 8 and 16 select messageId, message, sendId, sendDT and isTop. Mask 31
        // from the no-arg constructor replaces the null message with "" before the delegated
        // constructor checks it for null.
        this((mask & 1) != 0 ? 0L : messageId, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? 0 : sendId,
                (mask & 8) != 0 ? 0 : sendDT, (mask & 16) != 0 ? 0 : isTop);
    }

    public CpHouseLeaveMsg() {
        this(0L, (String)null, 0, 0, 0, 31, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CpHouseLeaveMsg) {
                CpHouseLeaveMsg and = (CpHouseLeaveMsg)other;
                if (this.messageId == and.messageId) {
                    if (Intrinsics.areEqual(this.message, and.message)) {
                        if (this.sendId == and.sendId) {
                            if (this.sendDT == and.sendDT) {
                                if (this.isTop == and.isTop) {
                                    return true;
                                }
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
        int result = java.lang.Long.hashCode(this.messageId);
        // Both constructors leave message non-null, so it is hashed without a null guard.
        result = result * 31 + this.message.hashCode();
        result = result * 31 + this.sendId;
        result = result * 31 + this.sendDT;
        return result * 31 + this.isTop;
    }

    public String toString() {
        return "CpHouseLeaveMsg(messageId=" + this.messageId + ", message=" + this.message + ", sendId=" + this.sendId + ", sendDT=" + this.sendDT + ", isTop=" + this.isTop + ')';
    }
}
