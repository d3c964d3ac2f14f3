/*
 * Plain data record of one magic use: who cast it on whom, both names, the magic type, two time
 * values, an operation type and a coin cost. Getters and setters are not symmetric. mMagicDT,
 * mMagicDuration and mCostCoin have setters only and are read back just through toString.
 */
package chatroom.magic.model;

public class UserMagicEntity {
    /**
     * MagicResponseHandler compares this with the master id to decide whether the local user cast
     * the magic.
     */
    private int mUserID;
    private int mBeMagickedID;
    private String mGiveName;
    private String mReceiveName;
    private int mMagicType;
    private int mMagicDT;
    private int mMagicDuration;     // 用魔法时间长度
    /**
     * Read by MagicResponseHandler, where 0 removes, 1 starts and 2 updates a seat's volume entry.
     */
    private int mOpType;
    private int mCostCoin;

    public int getBeMagickedId() {
        return mBeMagickedID;
    }

    public String getGiveName() {
        return mGiveName;
    }

    public int getMagicType() {
        return mMagicType;
    }

    public int getOpType() {
        return mOpType;
    }

    public String getReceiveName() {
        return mReceiveName;
    }

    public void setBeMagickedId(int mBeMagickedID) {
        this.mBeMagickedID = mBeMagickedID;
    }

    public void setCostCoin(int mCostCoin) {
        this.mCostCoin = mCostCoin;
    }

    public void setGiveName(String mGiveName) {
        this.mGiveName = mGiveName;
    }

    /**
     * Stores into mMagicDT, which has no getter.
     */
    public void setMagicTime(int mMagicDT) {
        this.mMagicDT = mMagicDT;
    }

    public void setMagicDuration(int duration) {
        this.mMagicDuration = duration;
    }

    /**
     * The parameter is named as an id, but it sets the type field that getMagicType returns.
     */
    public void setMagicType(int mMagicID) {
        this.mMagicType = mMagicID;
    }

    public void setOpType(int mOperatorType) {
        this.mOpType = mOperatorType;
    }

    public void setReceiveName(String mReceiveName) {
        this.mReceiveName = mReceiveName;
    }

    public void setUserId(int mUserID) {
        this.mUserID = mUserID;
    }

    public int getUserId() {
        return mUserID;
    }

    @Override
    public String toString() {
        return "UserMagicEntity{" +
                "mUserID=" + mUserID +
                ", mBeMagickedID=" + mBeMagickedID +
                ", mGiveName='" + mGiveName + '\'' +
                ", mReceiveName='" + mReceiveName + '\'' +
                ", mMagicType=" + mMagicType +
                ", mMagicDT=" + mMagicDT +
                ", mMagicDuration=" + mMagicDuration +
                ", mOpType=" + mOpType +
                ", mCostCoin=" + mCostCoin +
                '}';
    }
}
