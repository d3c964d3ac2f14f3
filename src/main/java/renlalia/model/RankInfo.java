/*
 * Value holder for one ranking row: order, user, type, ranking value and rank, all set once by the
 * constructor, with getters for all but the type.
 */
package renlalia.model;

public class RankInfo {
    private int mOrderId;
    private int mUserId;
    /**
     * Stored and printed by toString, but it has no getter.
     */
    private int mType;
    private int mRankValue;
    private int rank;

    public int getRank() {
        return rank;
    }

    public RankInfo(int orderId, int userId, int type, int rankValue,int rank) {
        mOrderId = orderId;
        mUserId = userId;
        mType = type;
        mRankValue = rankValue;
        this.rank = rank;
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

    @Override
    public String toString() {
        return "RenlaliaRankInfo{" +
                "mOrderId=" + mOrderId +
                ", mUserId=" + mUserId +
                ", mType=" + mType +
                ", mRankValue=" + mRankValue +
                '}';
    }
}
