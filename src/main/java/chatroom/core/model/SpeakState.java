package chatroom.core.model;

/**
 * Plain holder for speaking time values. mLastForbidDuration starts at -1, while the other fields
 * start at 0.
 */
public class SpeakState {
    private int mForbidDuration;
    private int mLastForbidDuration = -1;
    private int mTimeSpent;
    private long mStartSpeakDate;

    public int getForbidDuration() {
        return mForbidDuration;
    }

    public void setForbidDuration(int forbidDuration) {
        this.mForbidDuration = forbidDuration;
    }

    public int getLastForbidDuration() {
        return mLastForbidDuration;
    }

    public void setLastForbidDuration(int lastForbidDuration) {
        mLastForbidDuration = lastForbidDuration;
    }

    public int getTimeSpent() {
        return mTimeSpent;
    }

    public void setTimeSpent(int timeSpent) {
        this.mTimeSpent = timeSpent;
    }

    public long getStartSpeakDate() {
        return mStartSpeakDate;
    }

    public void setStartSpeakDate(long startSpeakDate) {
        this.mStartSpeakDate = startSpeakDate;
    }

    @Override
    public String toString() {
        return "SpeakState{" +
                "mForbidDuration=" + mForbidDuration +
                ", mLastForbidDuration=" + mLastForbidDuration +
                ", mTimeSpent=" + mTimeSpent +
                ", mStartSpeakDate=" + mStartSpeakDate +
                '}';
    }
}
