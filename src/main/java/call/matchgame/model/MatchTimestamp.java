/*
 * Pairs a timestamp with an int value. The three-argument constructor calls the one-argument one
 * and then sets value, which otherwise stays 0.
 */
package call.matchgame.model;

import java.util.ArrayList;

public class MatchTimestamp {
    private long timestamp;
    private int value;

    public MatchTimestamp(long timestamp) {
        this.timestamp = timestamp;
        new ArrayList();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public MatchTimestamp(long timestamp, String time, int value) {
        this(timestamp);
        this.value = value;
    }
}
