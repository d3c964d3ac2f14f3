/*
 * Holds one snapshot of a user's sign-in state: days attended, a last-sign value, max and
 * replenish counts, and today's and tomorrow's reward count and hint text. Every field is a plain
 * int or String with a getter and a setter and no checks, so it stores whatever the caller sets.
 * The views in this package read getAttendDays and getReplenishSignCount from the instance that
 * SignInManager.getSignInInfo returns.
 */
package cn.velmeria.signin.model;

public class SignInInfo {

    private int mAttendDays;
    private int mLastSignDT;
    private int mMaxSignCount;
    /**
     * The views treat 0 as already signed today and 1 as an ordinary sign-in that is still open. A
     * value above 1 means a replenish sign-in, and the button label shows this count minus one,
     * for example 3 shows 2.
     */
    private int mReplenishSignCount;
    private int mRewardCount;
    private int mRewardCountTomorrow;
    /**
     * Both hint strings may stay null until set, and toString then prints the word null.
     */
    private String mRewardHint;
    private String mRewardHintTomorrow;

    public int getAttendDays() {
        return mAttendDays;
    }

    public int getLastSignDT() {
        return mLastSignDT;
    }

    public int getMaxSignCount() {
        return mMaxSignCount;
    }

    public int getReplenishSignCount() {
        return mReplenishSignCount;
    }

    public int getRewardCount() {
        return mRewardCount;
    }

    public int getRewardCountTomorrow() {
        return mRewardCountTomorrow;
    }

    public String getRewardHint() {
        return mRewardHint;
    }

    public String getRewardHintTomorrow() {
        return mRewardHintTomorrow;
    }

    public void setAttendDays(int attendDays) {
        mAttendDays = attendDays;
    }

    public void setLastSignDT(int lastSignDT) {
        mLastSignDT = lastSignDT;
    }

    public void setMaxSignCount(int maxSignCount) {
        mMaxSignCount = maxSignCount;
    }

    public void setReplenishSignCount(int replenishSignCount) {
        mReplenishSignCount = replenishSignCount;
    }

    public void setRewardCount(int rewardCount) {
        mRewardCount = rewardCount;
    }

    public void setRewardCountTomorrow(int rewardCountTomorrow) {
        mRewardCountTomorrow = rewardCountTomorrow;
    }

    public void setRewardHint(String rewardHint) {
        mRewardHint = rewardHint;
    }

    public void setRewardHintTomorrow(String rewardHintTomorrow) {
        mRewardHintTomorrow = rewardHintTomorrow;
    }

    @Override
    public String toString() {
        // The fields are printed in a different order than they are declared. Only mRewardHint is
        // wrapped in quotes.
        return "SignInInfo{" +
                "mRewardCount=" + mRewardCount +
                ", mRewardHint='" + mRewardHint + '\'' +
                ", mAttendDays=" + mAttendDays +
                ", mReplenishSignCount=" + mReplenishSignCount +
                ", mLastSignDT=" + mLastSignDT +
                ", mMaxSignCount=" + mMaxSignCount +
                ", mRewardCountTomorrow=" + mRewardCountTomorrow +
                ", mRewardHintTomorrow=" + mRewardHintTomorrow +
                '}';
    }
}
