/*
 * Result of sending a reply: a couple id, a message id and the message text, read by Gson from
 * _cpID, _messageID and _message. The no-arg constructor sets mask 7, so the fields start at 0, 0
 * and an empty text. Only getCpId is exposed, but equals and hashCode still compare all three
 * fields. toString labels its output with the name SendCoupleMessageResult.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SendReplyResult {
    @SerializedName(value = "_cpID")
    private final long cpId;
    @SerializedName(value = "_messageID")
    private final long messageId;
    @SerializedName(value = "_message")
    private final String message;

    public final long getCpId() {
        return this.cpId;
    }

    public SendReplyResult(long cpId, long messageId, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.cpId = cpId;
        this.messageId = messageId;
        this.message = message;
    }

    // mask 中置位的参数取默认值
    public SendReplyResult(long cpId, long messageId, String message, int mask, Object marker) {
        // Bits 1, 2 and 4 map to cpId, messageId and message. Mask 4, for example, keeps both ids
        // and replaces the text with "", so the null check does not throw.
        this((mask & 1) != 0 ? 0L : cpId, (mask & 2) != 0 ? 0L : messageId, (mask & 4) != 0 ? "" : message);
    }

    public SendReplyResult() {
        this(0L, 0L, (String)null, 7, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SendReplyResult) {
                SendReplyResult and = (SendReplyResult)other;
                if (this.cpId == and.cpId) {
                    if (this.messageId == and.messageId) {
                        if (Intrinsics.areEqual(this.message, and.message)) {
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
        result = result * 31 + java.lang.Long.hashCode(this.messageId);
        // The text comes last in the fold: (hash(cpId)*31 + hash(messageId))*31 + text hash.
        return result * 31 + this.message.hashCode();
    }

    public String toString() {
        return "SendCoupleMessageResult(cpId=" + this.cpId + ", messageId=" + this.messageId + ", message=" + this.message + ')';
    }
}
