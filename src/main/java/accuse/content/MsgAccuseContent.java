/*
 * Holds one chat message attached to a report as a fixed value: an attachment name and type, the
 * message text and its id. equals and hashCode cover all four fields. The no-argument constructor
 * builds an instance with empty strings and zeros.
 */
package accuse.content;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MsgAccuseContent {

    @NotNull
    private final String attachName;
    private final int attachType;

    @NotNull
    private final String msgContent;

    @NotNull
    public final String getAttachName() {
        return this.attachName;
    }

    public final int getAttachType() {
        return this.attachType;
    }

    @NotNull
    public final String getMsgContent() {
        return this.msgContent;
    }

    public final long getMsgId() {
        return this.msgId;
    }

    /**
     * Declared after the getters, but set in the constructor like the other fields.
     */
    private final long msgId;

    public MsgAccuseContent(@NotNull String attachName, int attachType,
        @NotNull String msgContent, long msgId) {
        Intrinsics.checkNotNullParameter(attachName, "attachName");
        Intrinsics.checkNotNullParameter(msgContent, "msgContent");
        this.attachName = attachName;
        this.attachType = attachType;
        this.msgContent = msgContent;
        this.msgId = msgId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MsgAccuseContent)) {
            return false;
        }
        MsgAccuseContent msgAccuseContent = (MsgAccuseContent) obj;
        // Two instances are equal only if all four fields match; the strings are compared by
        // content.
        if (!Intrinsics.areEqual(this.attachName, msgAccuseContent.attachName) ||
            this.attachType != msgAccuseContent.attachType ||
            !Intrinsics.areEqual(this.msgContent, msgAccuseContent.msgContent) ||
            this.msgId != msgAccuseContent.msgId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order, multiplying by 31 at each step, so equal
        // objects get equal hashes.
        return (((((this.attachName.hashCode() * 31) + Integer.hashCode(this.attachType)) * 31) +
            this.msgContent.hashCode()) * 31) + Long.hashCode(this.msgId);
    }

    @NotNull
    @Override
    public String toString() {
        return "MsgAccuseContent(attachName=" + this.attachName +
            ", attachType=" + this.attachType +
            ", msgContent=" + this.msgContent +
            ", msgId=" + this.msgId + ')';
    }

    public MsgAccuseContent() {
        // Mask 15 is binary 1111, which sets all four bits, so the result is ("", 0, "", 0) and
        // the null arguments are never used.
        this(null, 0, null, 0, 15, null);
    }

    // Default-arguments constructor: each set bit of the mask selects the default for one parameter
    public MsgAccuseContent(String attachName, int attachType, String msgContent, long msgId,
        int mask, Object defaultConstructorMarker) {
        // For example, mask 5 (bits 1 and 4) replaces attachName and msgContent with "" and keeps
        // the given attachType and msgId.
        this((mask & 1) != 0 ? "" : attachName, (mask & 2) != 0 ? 0 : attachType,
            (mask & 4) != 0 ? "" : msgContent, (mask & 8) != 0 ? 0 : msgId);
    }
}
