/*
 * Process-wide static flag, true by default, changed only through setPendantEnabled.
 */
package chatroom.core.room;

/**
 * 房间挂件（房间页上的活动挂件）是否显示；换房时先关闭，进入新房间后再打开
 */
public class RoomPendantManager {
    private static boolean pendantEnabled = true;

    public static void setPendantEnabled(boolean enabled) {
        pendantEnabled = enabled;
    }
}
