/*
 * Serializable holder of a status, a count, a sequence number and a message. It has no setters, so
 * the values come only from the four-argument constructor.
 */
package chatroom.accompanyroom.model;

import java.io.Serializable;

public class AccompanyProgressRecord implements Serializable {
    private int status;
    private int count;
    private int seq;
    private String message;


    /**
     * Leaves the three ints at 0 and the message null.
     */
    public AccompanyProgressRecord() {
        super();
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public AccompanyProgressRecord(int status, int count, int seq, String message) {
        this.status = status;
        this.count = count;
        this.seq = seq;
        this.message = message;
    }
}
