/*
 * Holds a recommended room's priority, type, owner id and gender. Equality depends only on owner
 * id and room type.
 */
package message.data;

public class RecommendRoomInfo {
    private int roomPriority; // 推荐优先级
    private int roomType; // 推荐房间类型
    private int userId; // 房主id
    private int gender;

    public int getRoomPriority() {
        return roomPriority;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getUserId() {
        return userId;
    }

    public void setRoomPriority(int roomPriority) {
        this.roomPriority = roomPriority;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof RecommendRoomInfo){
            RecommendRoomInfo info = (RecommendRoomInfo)o;
            // Two instances with the same userId and roomType are equal even if priority or gender
            // differ.
            return  (info!=null && info.getUserId()==userId && info.getRoomType()==roomType);
        }
        // Any other type falls back to Object identity, which is false here since the types
        // differ.
        return super.equals(o);
    }

    @Override
    public String toString() {
        // Leaves out roomPriority.
        StringBuffer buffer = new StringBuffer();
        buffer.append("RecommendRoomInfo {");
        buffer.append("mUserId:").append(userId);
        buffer.append(",mGender:").append(gender);
        buffer.append(",mRoomType").append(roomType);
        buffer.append("}");
        return buffer.toString();
    }

}
