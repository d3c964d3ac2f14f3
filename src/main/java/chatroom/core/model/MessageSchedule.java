/*
 * Mutable holder tying a GiftMessageBulletin to a start time, an end time and a Runnable task;
 * every field is null or 0 until its setter is called.
 */
package chatroom.core.model;

public class MessageSchedule {
    private GiftMessageBulletin message;
    private long endTime;
    private long startTime;
    private Runnable task;

    public Runnable getTask() {
        return task;
    }

    public GiftMessageBulletin getMessage() {
        return message;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    /**
     * Empty hook that does nothing here, so any behaviour on elapsed time must come from a
     * subclass override.
     */
    public void onElapsed(long elapsed) {
    }

    public void setMessage(GiftMessageBulletin message) {
        this.message = message;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
