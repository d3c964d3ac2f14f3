/*
 * A plain holder for a note with a count and a limit, plus content, duration and reason values
 * from responses. Nothing relates the note to the content, and count is not checked against limit.
 */
package app.pet2;

public class PetMemo {
    /**
     * note and content are separate fields, and each is null until set.
     */
    private String note;
    private int count;
    private int limit;

    public String getNote() {
        return note;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    // ---- values the responses fill in ----

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    private int duration;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    private int reason;

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
