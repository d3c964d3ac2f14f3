/*
 * Immutable notification for a newly left message, carrying its text, sender id and send time from
 * _message, _senderID and _sendDT. The no-arg constructor passes mask 7, so all three fields take
 * defaults: an empty text and zeros. Only the sender id and send time have getters; the text is
 * seen only through equals, hashCode and toString.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CpHouseLeaveMsgNotify {
    @SerializedName(value = "_message")
    private final String message;
    @SerializedName(value = "_senderID")
    private final int sendId;
    @SerializedName(value = "_sendDT")
    private final int sendDT;

    public final int getSendDT() {
        return this.sendDT;
    }

    public final int getSendId() {
        return this.sendId;
    }

    public CpHouseLeaveMsgNotify(String message, int sendId, int sendDT) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        this.sendId = sendId;
        this.sendDT = sendDT;
    }

    // mask 中置位的参数取默认值
    public CpHouseLeaveMsgNotify(String message, int sendId, int sendDT, int mask, Object marker) {
        // Bit 1 swaps the text for "", bit 2 zeroes sendId and bit 4 zeroes sendDT; mask 6 keeps
        // only the text.
        this((mask & 1) != 0 ? "" : message, (mask & 2) != 0 ? 0 : sendId, (mask & 4) != 0 ? 0 : sendDT);
    }

    public CpHouseLeaveMsgNotify() {
        this((String)null, 0, 0, 7, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CpHouseLeaveMsgNotify) {
                CpHouseLeaveMsgNotify and = (CpHouseLeaveMsgNotify)other;
                if (Intrinsics.areEqual(this.message, and.message)) {
                    if (this.sendId == and.sendId) {
                        if (this.sendDT == and.sendDT) {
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
        // The hash starts from the text, then folds in sendId and sendDT with multiplier 31, in
        // the same field order equals uses.
        int result = this.message.hashCode();
        result = result * 31 + this.sendId;
        return result * 31 + this.sendDT;
    }

    public String toString() {
        return "CpHouseLeaveMsgNotify(message=" + this.message + ", sendId=" + this.sendId + ", sendDT=" + this.sendDT + ')';
    }
}
