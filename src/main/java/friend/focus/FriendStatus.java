package friend.focus;

/**
 * Where a watched user is: the channel (room) they are in, 0 for none, and their position
 * (online) state. The type of an update says which of the two it carries: 1 the channel, 2 the
 * position, 3 both. A status older than EXPIRE_MS is watched again.
 */
public class FriendStatus {
    private static final long EXPIRE_MS = 5 * 60 * 1000L;

    private final int userId;
    private final int type;
    private int positionId;
    private int channelId;
    private final long createTime = System.currentTimeMillis();

    public FriendStatus(int userId, int type, int positionId, int channelId) {
        this.userId = userId;
        this.type = type;
        this.positionId = positionId;
        this.channelId = channelId;
    }

    public int getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /** The room the user is in, or 0. */
    public int getRoomId() {
        return channelId;
    }

    /** A room joined through this status is related to the watched user. */
    public int getRoomNo() {
        return userId;
    }

    /** Nonzero while the user is online. */
    public int getOnlineState() {
        return positionId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > EXPIRE_MS;
    }

    @Override
    public String toString() {
        return "FriendStatus(userId=" + userId + ", type=" + type + ", positionId=" + positionId + ", channelId=" + channelId + ")";
    }
}
