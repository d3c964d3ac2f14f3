package cn.velmeria.common.torvedor.base.model;

/**
 * A user's presence: online state, network type (0 none, 1 and 2 the connection kinds) and
 * whether chat is open.
 */
public class UserState {
    private final int userId;
    private final int onlineState;
    private final int networkType;
    private final int chatOpenState;

    public UserState(int userId, int onlineState, int networkType, int chatOpenState) {
        this.userId = userId;
        this.onlineState = onlineState;
        this.networkType = networkType;
        this.chatOpenState = chatOpenState;
    }

    public int getUserId() {
        return userId;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getChatOpenState() {
        return chatOpenState;
    }
}
