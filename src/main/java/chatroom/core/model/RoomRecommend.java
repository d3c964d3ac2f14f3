/*
 * Immutable description of one recommended room, with value equality over all ten fields. Besides
 * the full constructor it has a mask constructor in the Kotlin default-argument form: each set bit
 * replaces the matching argument with its default, 0 for ints and an empty string for strings. The
 * no-argument constructor uses mask 1023, so every field is defaulted and no string is null.
 * isRestricted is an int flag; RoomRestrictionKt treats only the value 1 as restricted.
 */
package chatroom.core.model;

import kotlin.jvm.internal.Intrinsics;

public final class RoomRecommend {
    private final int curUsers;
    private final int roomId;
    private final String roomName;
    private final int roomOwnerId;
    private final String roomTag;
    private final String tagColor;
    private final int tagType;
    private final String topic;
    private final int isRestricted;
    private final int roomType;

    /**
     * Stores arguments as given, including null strings; hashCode calls hashCode on every string
     * field, so strings passed here must be non-null for hashCode to return.
     */
    public RoomRecommend(int roomId, int roomOwnerId, int curUsers, String roomName, String roomTag, String tagColor, int tagType, String topic, int isRestricted, int roomType) {
        this.roomId = roomId;
        this.roomOwnerId = roomOwnerId;
        this.curUsers = curUsers;
        this.roomName = roomName;
        this.roomTag = roomTag;
        this.tagColor = tagColor;
        this.tagType = tagType;
        this.topic = topic;
        this.isRestricted = isRestricted;
        this.roomType = roomType;
    }

    public final int getCurUsers() {
        return this.curUsers;
    }

    public final int getRoomId() {
        return this.roomId;
    }

    public final String getRoomName() {
        return this.roomName;
    }

    public final int getRoomOwnerId() {
        return this.roomOwnerId;
    }

    public final String getRoomTag() {
        return this.roomTag;
    }

    public final int getRoomType() {
        return this.roomType;
    }

    public final String getTagColor() {
        return this.tagColor;
    }

    public final int getTagType() {
        return this.tagType;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final int getIsRestricted() {
        return this.isRestricted;
    }

    /**
     * Bit n, counting from 0, selects the n-th parameter in declaration order: bit 0 roomId, bit 1
     * roomOwnerId, through bit 9 roomType. E.g. mask 8 | 128 = 136 keeps every value except
     * roomName and topic, which become empty strings; marker does not affect the result.
     */
    public RoomRecommend(int roomId, int roomOwnerId, int curUsers, String roomName, String roomTag, String tagColor, int tagType, String topic, int isRestricted, int roomType, int mask, Object marker) {
        this((mask & 1) != 0 ? 0 : roomId, (mask & 2) != 0 ? 0 : roomOwnerId, (mask & 4) != 0 ? 0 : curUsers, (mask & 8) != 0 ? "" : roomName, (mask & 16) != 0 ? "" : roomTag, (mask & 32) != 0 ? "" : tagColor, (mask & 64) != 0 ? 0 : tagType, (mask & 128) != 0 ? "" : topic, (mask & 256) != 0 ? 0 : isRestricted, (mask & 512) != 0 ? 0 : roomType);
    }

    public RoomRecommend() {
        // Mask 1023 has bits 0 through 9 all set, so the null strings passed here are replaced by
        // empty strings before any field is assigned.
        this(0, 0, 0, (String)null, (String)null, (String)null, 0, (String)null, 0,0, 1023, (Object)null);
    }

    /**
     * Compares ints directly and strings with Intrinsics.areEqual, which treats two nulls as equal
     * and does not throw on null.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RoomRecommend)) return false;
        RoomRecommend that = (RoomRecommend)other;

        if (this.roomId != that.roomId) return false;
        if (this.roomOwnerId != that.roomOwnerId) return false;
        if (this.curUsers != that.curUsers) return false;
        if (!Intrinsics.areEqual(this.roomName, that.roomName)) return false;
        if (!Intrinsics.areEqual(this.roomTag, that.roomTag)) return false;
        if (!Intrinsics.areEqual(this.tagColor, that.tagColor)) return false;
        if (this.tagType != that.tagType) return false;
        if (!Intrinsics.areEqual(this.topic, that.topic)) return false;
        if (this.isRestricted != that.isRestricted) return false;
        if (this.roomType != that.roomType) return false;

        return true;
    }

    /**
     * 31-multiplier chain over the same ten fields equals compares, in constructor-argument order;
     * int overflow simply wraps around.
     */
    public int hashCode() {
        int result = this.roomId;
        result = result * 31 + this.roomOwnerId;
        result = result * 31 + this.curUsers;
        result = result * 31 + this.roomName.hashCode();
        result = result * 31 + this.roomTag.hashCode();
        result = result * 31 + this.tagColor.hashCode();
        result = result * 31 + this.tagType;
        result = result * 31 + this.topic.hashCode();
        result = result * 31 + this.isRestricted;
        result = result * 31 + this.roomType;
        return result;
    }

    public String toString() {
        return "RoomRecommend(roomId=" + this.roomId + ", roomOwnerId=" + this.roomOwnerId + ", curUsers=" + this.curUsers + ", roomName=" + this.roomName + ", roomTag=" + this.roomTag + ", tagColor=" + this.tagColor + ", tagType=" + this.tagType + ", topic=" + this.topic + ", isRestricted=" + this.isRestricted + ", roomType=" + this.roomType + ")";
    }
}
