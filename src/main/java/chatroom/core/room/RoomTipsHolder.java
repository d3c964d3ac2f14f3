package chatroom.core.room;

/**
 * Holds the member tips text waiting to be shown in the room; a new tips change drops it.
 */
public class RoomTipsHolder {

    public static String pendingTips;
}
