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

    /**
     * The conversation this pin belongs to: the peer user id, or the group id.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setKind(int kind) {
        setUserId(kind);
    }

    public boolean isPlacedTop() {
        return isTop();
    }

    public void setPlacedTop(boolean top) {
        setTop(top);
    }

    public long getPlacedTopTime() {
        return getTimestamp();
    }

    public long getUpdateTime() {
        return getTimestamp();
    }

    public void setPlacedTopTime(long time) {
        setTimestamp(time);
    }

    public void setTime(long time) {
        setTimestamp(time);
    }

    /**
     * 1 for a group conversation, 0 for the others.
     */
    public int getTopMsgType() {
        return getType();
    }

    public void setTopMsgType(int type) {
        setType(type);
    }

    public void setStyle(int style) {
        setType(style);
    }

    private int userId;
    private int type;
    private boolean top ;
    private long timestamp;
    private int unreadCount = 0;






}
