/*
 * Holds one row of a room's contribution or praise ranking: its position, the user, the room and
 * the ranked value, plus a selection flag for display. Both constructors set the same four fields.
 */
package chatroom.roomrank.model;

/**
 * 贡献榜 item 模型
 */

public class RoomContributionInfo {

    private int mOrderId;
    private int mUserId;
    private int mRoomId;
    private int mRankValue;
    /**
     * Starts false; only setSelected changes it, and toString leaves it out.
     */
    private boolean selected;

    public RoomContributionInfo(int orderId, int userId, int roomId, int rankValue, String url) {
        this.mOrderId = orderId;
        this.mUserId = userId;
        this.mRoomId = roomId;
        this.mRankValue = rankValue;
    }

    /**
     * Used when no image address is passed; the result matches the five-argument form.
     */
    public RoomContributionInfo(int orderId, int userId, int roomId, int rankValue) {
        this.mOrderId = orderId;
        this.mUserId = userId;
        this.mRoomId = roomId;
        this.mRankValue = rankValue;
    }

    public int getOrderId() {
        return mOrderId;
    }

    public int getRankValue() {
        return mRankValue;
    }

    public int getUserId() {
        return mUserId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "RoomContributionInfo{" +
                "mOrderId=" + mOrderId +
                ", mUserId=" + mUserId +
                ", mRoomId=" + mRoomId +
                ", mRankValue=" + mRankValue +
                '}';
    }

    public void setPosition(int index){

    }
}
