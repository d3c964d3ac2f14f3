/*
 * Describes one room join: the target Room, a join type, an optional related id and name, and a
 * room type. The Room-based constructors take roomType from the given Room, while the id-based
 * constructors leave it at 0 unless setRoomType is called afterwards. All fields stay mutable
 * through plain setters, including the room itself.
 */
package chatroom.core.model;

/**
 * Describes how a room is joined. The int constructors build a fresh Room whose id and owner
 * id are both the given id.
 */
public class JoinRoom {
    private int joinType;
    private int relatedId;
    private String relatedName;
    private Room room;

    private int roomType;

    /**
     * Leaves relatedId at 0, relatedName empty and roomType at 0.
     */
    public JoinRoom(int id, int type) {
        relatedName = "";
        room = new Room();
        room.setId(id);
        room.setOwnerId(id);
        this.joinType = type;
        relatedId = 0;
        relatedName = "";
    }

    /**
     * Requires a non-null room, since getRoomType is called on it; the join type defaults to 0.
     */
    public JoinRoom(Room room) {
        relatedName = "";
        this.room = room;
        joinType = 0;
        relatedId = 0;
        relatedName = "";
        roomType = room.getRoomType();
    }

    /**
     * Same as the single-argument form but with an explicit join type; room must again be
     * non-null.
     */
    public JoinRoom(Room room, int joinType) {
        this.room = room;
        this.joinType = joinType;
        relatedId = 0;
        relatedName = "";
        roomType = room.getRoomType();
    }

    /**
     * relatedName is first set to an empty string and then overwritten, so a null argument still
     * ends up stored as null.
     */
    public JoinRoom(int id, int type, int relatedId, String relatedName) {
        this.relatedName = "";
        room = new Room();
        room.setId(id);
        room.setOwnerId(id);
        joinType = type;
        this.relatedId = relatedId;
        this.relatedName = relatedName;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getRelatedId() {
        return relatedId;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public Room getRoom() {
        return room;
    }

    /**
     * Returns the room's id widened to long, or 0 once the room has been set to null through
     * setRoom; no time field is read.
     */
    public long getRoomTime() {
        long value;
        if (room != null) {
            value = room.getId();
        } else {
            value = 0L;
        }
        return value;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public void setRelatedName(String relatedName) {
        this.relatedName = relatedName;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("JoinRoom{");
        builder.append("mRoom=");
        builder.append(this.room);
        builder.append(", mJoinType=");
        builder.append(this.joinType);
        builder.append(", mRelatedId=");
        builder.append(this.relatedId);
        builder.append(", mRelatedName='");
        builder.append(this.relatedName);
        builder.append('\'');
        builder.append(", mRoomType=");
        builder.append(this.roomType);
        builder.append('}');
        return builder.toString();
    }

}
