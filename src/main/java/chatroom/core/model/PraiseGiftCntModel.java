/*
 * Describes a room's praise-gift setting: a gift id, total and per-send counts, the giving and
 * praised user ids, a remark and an on/off switch. Many accessors are aliases. All five is-methods
 * return the same switch, five getters return the giver id, and getTargetId matches
 * getPraiseUserId, so changing one field changes every alias of it.
 */
package chatroom.core.model;

// 房间点赞赠送礼物 Model
public class PraiseGiftCntModel {
    private int mGiftId;                // 礼物ID
    private int mGiftCount;             // 礼物数量
    /**
     * This default of 1 applies only to the no-argument constructor. The five-argument constructor
     * overwrites it with whatever is passed, including 0.
     */
    private int mOnceGiftCount = 1;     // 每次赠送数量
    private int mPraiseGiveGiftUserID;  // 点赞赠送者ID
    private int mPraiseUserID;          // 被点赞用户ID

    private String mRemark = "";       // 备注信息
    private boolean mIsOpen = false;    // 礼物赠送开关标记

    /**
     * Leaves ids and counts at 0, the per-send count at 1, the remark empty and the switch off.
     */
    public PraiseGiftCntModel() {
    }

    public PraiseGiftCntModel(int giftId, int giftCount,
                              int onceGiftCount, int praiseGiveGiftUserID, int praiseUserID) {
        this.mGiftId = giftId;
        this.mGiftCount = giftCount;
        this.mOnceGiftCount = onceGiftCount;
        this.mPraiseGiveGiftUserID = praiseGiveGiftUserID;
        this.mPraiseUserID = praiseUserID;
    }

    public int getGiftId() {
        return mGiftId;
    }

    public void setGiftId(int giftId) {
        this.mGiftId = giftId;
    }

    public int getGiftCount() {
        return mGiftCount;
    }

    public void setGiftCount(int giftCount) {
        this.mGiftCount = giftCount;
    }

    public int getOnceGiftCount() {
        return mOnceGiftCount;
    }

    public void setOnceGiftCount(int onceGiftCount) {
        this.mOnceGiftCount = onceGiftCount;
    }

    public int getPraiseGiveGiftUserId() {
        return mPraiseGiveGiftUserID;
    }

    public void setPraiseGiveGiftUserId(int mGiveUserId) {
        this.mPraiseGiveGiftUserID = mGiveUserId;
    }

    public int getPraiseUserId() {
        return mPraiseUserID;
    }

    public void setPraiseUserId(int mPraiseUserID) {
        this.mPraiseUserID = mPraiseUserID;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        // Stores null as given, unlike setOwnerName, which turns null into an empty remark.
        this.mRemark = remark;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    // 设置礼物赠送开关
    public PraiseGiftCntModel setOpen(boolean isOpen) {
        // Returns this, so the switch can be set while building, e.g. new
        // PraiseGiftCntModel(...).setOpen(true).
        this.mIsOpen = isOpen;
        return this;
    }

    public boolean isThumbUp() {
        return mIsOpen;
    }

    public boolean isThumbUpFlowerOn() {
        return mIsOpen;
    }

    public boolean isOpened() {
        return mIsOpen;
    }

    public boolean isLikeOpen() {
        return mIsOpen;
    }

    /**
     * The user who opened the praise gift and pays for it.
     */
    public int getThumbUpUserId() {
        return mPraiseGiveGiftUserID;
    }

    public int getOwnerId() {
        return mPraiseGiveGiftUserID;
    }

    public int getOpenerId() {
        return mPraiseGiveGiftUserID;
    }

    public int getOperatorId() {
        return mPraiseGiveGiftUserID;
    }

    public int getTargetId() {
        return mPraiseUserID;
    }

    public void setOwnerName(String name) {
        // Writes the remark field rather than a separate owner name, so it replaces any remark set
        // earlier.
        mRemark = name == null ? "" : name;
    }

    @Override
    public String toString() {
        // The remark is not printed.
        return "PraiseGiftCntModel{" +
                "mGiftId=" + mGiftId +
                ", mGiftCount=" + mGiftCount +
                ", mOnceGiftCount=" + mOnceGiftCount +
                ", mPraiseGiveGiftUserID=" + mPraiseGiveGiftUserID +
                ", mPraiseUserID=" + mPraiseUserID +
                ", mIsOpen=" + mIsOpen +
                '}';
    }
}
