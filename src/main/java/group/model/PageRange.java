package group.model;

import friend.model.FriendInfo;

/**
 * Adds an inclusive-or-exclusive start/end pair to FriendInfo; the code does not check that start
 * is not past end.
 */
public class PageRange extends FriendInfo {
    private int start;

    private int end;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
