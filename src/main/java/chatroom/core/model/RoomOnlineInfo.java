/*
 * Mutable live status of a room: open flag, limit type, member count, room type, last update time,
 * an initialized flag, a restriction flag, an audio count and a topic state. Every field is filled
 * in through plain setters with no validation or cross-checks. initialized starts false and
 * changes only through setInitialized.
 */
package chatroom.core.model;

public class RoomOnlineInfo {
    private long roomId;
    private boolean isOpen;
    private int limitType;
    private int memberCount;
    private int roomType;
    private long lastUpdateDT;
    private boolean initialized;
    private boolean restricted;
    private int audioCount;
    private int topicState;

    /**
     * initialized is already false by default for a boolean field, so this assignment does not
     * change the starting state.
     */
    public RoomOnlineInfo() {
        initialized = false;
    }

    public long getLastUpdateDT() {
        return lastUpdateDT;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setLastUpdateDT(long lastUpdateDT) {
        this.lastUpdateDT = lastUpdateDT;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Debug text covering the first six fields only; initialized, restricted, audioCount and
     * topicState are not printed.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RoomOnlineInfo{");
        builder.append("mRoomId=");
        builder.append(this.roomId);
        builder.append(", mIsOpen=");
        builder.append(this.isOpen);
        builder.append(", mLimitType=");
        builder.append(this.limitType);
        builder.append(", mMemberCount=");
        builder.append(this.memberCount);
        builder.append(", mRoomType=");
        builder.append(this.roomType);
        builder.append(", mLastUpdateDT=");
        builder.append(this.lastUpdateDT);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Entry to the room is restricted for the current user.
     */
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * Number of voice recordings the room holds.
     */
    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getTopicState() {
        return topicState;
    }

    public void setTopicState(int topicState) {
        this.topicState = topicState;
    }
}
