/*
 * Holds one row of a room ranking list, giving its position, room, type and ranked value; all
 * fields are set once in the constructor.
 */
package chatroom.roomrank.model;

/**
 * 流水排行榜item model
 */

public class RoomRankInfo {

    private int mOrderId;
    private int mRoomId;
    /**
     * mType has no getter and shows up only in toString.
     */
    private int mType;
    private int mRankValue;

    public RoomRankInfo(int orderId, int roomId, int type, int rankValue) {
        mOrderId = orderId;
        mRoomId = roomId;
        mType = type;
        mRankValue = rankValue;
    }

    public int getOrderId() {
        return mOrderId;
    }

    public int getRankValue() {
        return mRankValue;
    }

    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public String toString() {
        return "RoomRankInfo{" +
                "mOrderId=" + mOrderId +
                ", mRoomId=" + mRoomId +
                ", mType=" + mType +
                ", mRankValue=" + mRankValue +
                '}';
    }
}
