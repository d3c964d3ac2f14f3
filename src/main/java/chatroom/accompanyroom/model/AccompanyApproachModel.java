/*
 * Holds one approach state: a reason code, current and total progress, current and total step, a
 * duration and two click flags. The constructor fixes the reason and both step values, which have
 * no setters. Progress, total progress, duration and the two flags can change afterwards. toString
 * prints all eight fields for logging.
 */
package chatroom.accompanyroom.model;

public class AccompanyApproachModel {
    private int mReason;

    private int mCurProgress;

    private int mCurStep;

    private int mTotalProgress;

    private int mTotalStep;

    private int mDuration;

    /**
     * Whether the approach may be clicked. It stays false from construction until
     * setCanClickApproach changes it.
     */
    private boolean mIsCanClickApproach;

    /**
     * 是否点击了追加
     * */
    private boolean mIsClickApproach;

    /**
     * Sets the six numeric fields in argument order. The two click flags are not parameters, so
     * both start as false.
     */
    public AccompanyApproachModel(int reason, int curProgress, int curStep, int totalProgress, int totalStep, int duration) {
        this.mReason = reason;
        this.mCurProgress = curProgress;
        this.mCurStep = curStep;
        this.mTotalProgress = totalProgress;
        this.mTotalStep = totalStep;
        this.mDuration = duration;
    }


    public int getCurProgress() {
        return mCurProgress;
    }

    public int getCurStep() {
        return mCurStep;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getReason() {
        return mReason;
    }

    public int getTotalProgress() {
        return mTotalProgress;
    }

    public int getTotalStep() {
        return mTotalStep;
    }

    public boolean isCanClickApproach() {
        return mIsCanClickApproach;
    }

    public boolean isClickApproach() {
        return mIsClickApproach;
    }


    public void setCurProgress(int curProgress) {
        this.mCurProgress = curProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.mTotalProgress = totalProgress;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setCanClickApproach(boolean canClickApproach) {
        this.mIsCanClickApproach = canClickApproach;
    }

    public void setClickApproach(boolean clickApproach) {
        this.mIsClickApproach = clickApproach;
    }

    @Override
    public String toString() {
        // Lists every field, both flags included, in declaration order.
        return "AccompanyApproachModel{" +
                "mReason=" + mReason +
                ", mCurProgress=" + mCurProgress +
                ", mCurStep=" + mCurStep +
                ", mTotalProgress=" + mTotalProgress +
                ", mTotalStep=" + mTotalStep +
                ", mDuration=" + mDuration +
                ", mIsCanClickApproach=" + mIsCanClickApproach +
                ", mIsClickApproach=" + mIsClickApproach +
                '}';
    }
}
