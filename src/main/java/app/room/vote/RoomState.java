package app.room.vote;

/**
 * Holds an avatar resource id and a started flag; starts not started, avatar 0 until set.
 */
public class RoomState {
    private int avatarResId;
    private boolean isStarted = false;
    /** Whether the beckon gift (red packet) can be taken now; off while its countdown runs. */
    private boolean gainable = true;
    /** How long the beckon gift's countdown runs, in seconds. */
    private int totalTime;

    public int getAvatarResId() {
        return avatarResId;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    /**
     * The count setters and stateUpdated have empty bodies, so the values passed are discarded.
     */
    public void setLeftCount(int value) {
    }

    public void setRightCount(int value) {
    }

    public void stateUpdated(int newRightCount) {
    }

    public void setEnabled(boolean enabled) {
        gainable = enabled;
    }

    public boolean isGainable() {
        return gainable;
    }

    public int getTotalTime() {
        return totalTime;
    }

    protected void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
