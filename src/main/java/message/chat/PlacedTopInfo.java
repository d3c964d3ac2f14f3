package message.chat;

/**
 * Mutable holder with no checks on its values. Until set, type and timestamp are 0, top is false
 * and unreadCount is 0.
 */
public class PlacedTopInfo {
    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    private int type;
    private boolean top ;
    private long timestamp;
    private int unreadCount = 0;






}
