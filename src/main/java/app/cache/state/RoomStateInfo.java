package app.cache.state;

import app.room.vote.RoomState;

/**
 * The beckon gift (red packet) a room owner put out: who put it out, the grid of packets and how
 * long its countdown runs.
 */
public class RoomStateInfo extends RoomState {
    private int userId;
    private int rows;
    private int columns;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /** The countdown, in seconds. */
    public void setDuration(int duration) {
        setTotalTime(duration);
    }
}
