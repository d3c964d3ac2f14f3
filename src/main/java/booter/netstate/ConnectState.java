package booter.netstate;

/**
 * Shared connection state. Every transition is made in NetworkStateManager, and each one sends the
 * same message.
 */
public enum ConnectState {
    NORMAL,
    OFFLINE,//离线，即网络未连接
    FAILED,//网络连接了，但是没连上服务器
    UNREACHABLE,//网络连接了，但服务器不可达
    SERVER_ERROR//连接服务失败
}
