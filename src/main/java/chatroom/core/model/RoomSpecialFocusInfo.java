/*
 * Fixed record linking a room id and a user id to a join timestamp, all set once in the
 * constructor; getters exist only for the user id and timestamp, and toString wraps the values in
 * doubled braces.
 */
package chatroom.core.model;

public class RoomSpecialFocusInfo {
    private int roomId;
    private int userId;
    private long joinDT;

    public RoomSpecialFocusInfo(int roomId, int userId, long joinDT) {
        this.roomId = roomId;
        this.userId = userId;
        this.joinDT = joinDT;
    }

    public long getJoinDT() {
        return this.joinDT;
    }

    public int getUserId() {
        return this.userId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{RoomSpecialFocusInfo:{");
        builder.append("mRoomId: ");
        builder.append(this.roomId);
        builder.append(", mUserId: ");
        builder.append(this.userId);
        builder.append(", mJoinDT: ");
        builder.append(this.joinDT);
        builder.append("}}");
        return builder.toString();
    }

}
