/*
 * Mutable per-member speaking state: forbid durations, time spent, start time, seat, mode and
 * flag. Several setters are aliases. setStartTime and setSpeakStartTime both write the start time,
 * setDuration and setSpeakCount both write mTimeSpent, and setSpeakDuration writes
 * mForbidDuration, so code that mixes these names shares one value.
 */
package chatroom.core.model;

public class SpeakState {
    private int mForbidDuration;
    /**
     * Stays -1 until setLastForbidDuration is called, which keeps never-set apart from a duration
     * of 0.
     */
    private int mLastForbidDuration = -1;
    private int mTimeSpent;
    private long mStartSpeakDate;
    /**
     * Seat the member speaks from; -1 until one is set.
     */
    private int mSpeakSeat = -1;
    /**
     * mMode and mFlag have setters but no getters here.
     */
    private int mMode;
    private int mFlag;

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

    public int getSpeakSeat() {
        return mSpeakSeat;
    }

    public void setSpeakSeat(int speakSeat) {
        mSpeakSeat = speakSeat;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public void setStartTime(long startTime) {
        mStartSpeakDate = startTime;
    }

    public void setSpeakStartTime(long startTime) {
        mStartSpeakDate = startTime;
    }

    /**
     * Seconds already spoken in the current turn.
     */
    public void setDuration(int duration) {
        mTimeSpent = duration;
    }

    public void setSpeakCount(int count) {
        mTimeSpent = count;
    }

    public void setSpeakDuration(int duration) {
        // Writes the forbid duration, so getForbidDuration returns the value passed here.
        mForbidDuration = duration;
    }

    @Override
    public String toString() {
        // Seat, mode and flag are not printed.
        return "SpeakState{" +
                "mForbidDuration=" + mForbidDuration +
                ", mLastForbidDuration=" + mLastForbidDuration +
                ", mTimeSpent=" + mTimeSpent +
                ", mStartSpeakDate=" + mStartSpeakDate +
                '}';
    }
}
