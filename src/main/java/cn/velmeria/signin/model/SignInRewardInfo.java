/*
 * Describes one reward entry: the sign-in day number, reward id, type, count, a loop flag and an
 * update date string. Each setter returns this, so an entry can be built in one chained
 * expression. The TYPE_ constants name the values meant for mType.
 */
package cn.velmeria.signin.model;

public class SignInRewardInfo {
    private int mIsLoop;
    private int mRewardCount;
    private int mRewardId;
    private int mSignInNum;
    private int mType;
    private String mUpdateDate;

    public int getIsLoop() {
        return mIsLoop;
    }

    public int getRewardCount() {
        return mRewardCount;
    }

    public int getRewardId() {
        return mRewardId;
    }

    public int getSignInNum() {
        return mSignInNum;
    }

    public int getType() {
        return mType;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }

    /**
     * Returning this allows chains such as new
     * SignInRewardInfo().setSignInNum(7).setType(TYPE_GIFT).setRewardCount(1).
     */
    public SignInRewardInfo setIsLoop(int isLoop) {
        mIsLoop = isLoop;
        return this;
    }

    public SignInRewardInfo setRewardCount(int rewardCount) {
        mRewardCount = rewardCount;
        return this;
    }

    public SignInRewardInfo setRewardId(int rewardId) {
        mRewardId = rewardId;
        return this;
    }

    public SignInRewardInfo setSignInNum(int signInNum) {
        mSignInNum = signInNum;
        return this;
    }

    public SignInRewardInfo setType(int type) {
        mType = type;
        return this;
    }

    public SignInRewardInfo setUpdateDate(String updateDate) {
        mUpdateDate = updateDate;
        return this;
    }

    @Override
    public String toString() {
        return "SignInRewardInfo{" +
                "mSignInNum=" + mSignInNum +
                ", mRewardId=" + mRewardId +
                ", mType=" + mType +
                ", mRewardCount=" + mRewardCount +
                ", mIsLoop=" + mIsLoop +
                ", mUpdateDate='" + mUpdateDate + '\'' +
                '}';
    }

    /**
     * These values are compared against getType by callers. Nothing in this class checks that
     * mType holds one of them.
     */
    public static final int TYPE_MEDAL = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_BUBBLE = 3;
}
