/*
 * Holds one message broadcast across rooms. It has six values fixed at construction (content,
 * user, room, send time, sequence id and type) and four mutable display fields: position, sender
 * name, extra info and peer id. Equality, hashing and the text form use only the six constructor
 * values, so two messages that differ only in the mutable fields compare equal and hash alike. The
 * no-argument constructor gives empty content, zeros for every number, and empty strings for
 * sender name and extra info.
 */
package chatroom.core.model;

import kotlin.jvm.internal.Intrinsics;

public final class AllRoomMsg {
    private final String content;
    private int position;
    private String senderName;
    private final int roomId;
    private final int seqId;
    private final int type;
    private final int userId;
    private String extraInfo;
    private final long sendDt;
    private int peerId;

    public AllRoomMsg(String content, int userId, int roomId, long sendDt, int seqId, int type) {
        // Null content is rejected here, so getContent and hashCode never see null.
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.userId = userId;
        this.roomId = roomId;
        this.sendDt = sendDt;
        this.seqId = seqId;
        this.type = type;
        extraInfo = "";
        senderName = "";
    }

    public final String getContent() {
        return this.content;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    public final int getRoomId() {
        return this.roomId;
    }

    public final int getSeqId() {
        return this.seqId;
    }

    public final int getType() {
        return this.type;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * The other user of a two-user message (for example the partner of a couple); 0 when none.
     */
    public final int getPeerId() {
        return peerId;
    }

    public final void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setSenderName(String senderName) {
        // Null is rejected, unlike setExtraInfo, which stores its argument as given.
        Intrinsics.checkNotNullParameter(senderName, "<set-?>");
        this.senderName = senderName;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public AllRoomMsg(String content, int userId, int roomId, long sendDt, int seqId, int type, int mask, Object defaultConstructorMarker) {
        // Each set mask bit swaps the matching argument for its default. Bit 1 makes content an
        // empty string, and bits 2 through 32 set userId, roomId, sendDt, seqId and type to 0, so
        // mask 63 (all six bits) ignores every argument.
        this((mask & 1) != 0 ? "" : content, (mask & 2) != 0 ? 0 : userId, (mask & 4) != 0 ? 0 : roomId, (mask & 8) != 0 ? 0 : sendDt, (mask & 16) != 0 ? 0 : seqId, (mask & 32) != 0 ? 0 : type);
    }

    public AllRoomMsg() {
        this(null, 0, 0, 0, 0, 0, 63, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllRoomMsg)) {
            return false;
        }
        AllRoomMsg allRoomMsg = (AllRoomMsg) obj;
        // The four mutable fields are not compared, so changing them after the message is put in a
        // set or map does not change where it is found.
        if (!Intrinsics.areEqual(this.content, allRoomMsg.content) || this.userId != allRoomMsg.userId || this.roomId != allRoomMsg.roomId || this.sendDt != allRoomMsg.sendDt || this.seqId != allRoomMsg.seqId || this.type != allRoomMsg.type) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same six values equals compares;
        // Long.hashCode folds sendDt into 32 bits.
        return (((((((((this.content.hashCode() * 31) + this.userId) * 31) + this.roomId) * 31) + Long.hashCode(this.sendDt)) * 31) + this.seqId) * 31) + this.type;
    }

    public String toString() {
        return "AllRoomMsg(content=" + this.content + ", userId=" + this.userId + ", roomId=" + this.roomId + ", sendDt=" + this.sendDt + ", seqId=" + this.seqId + ", type=" + this.type + ')';
    }
}
