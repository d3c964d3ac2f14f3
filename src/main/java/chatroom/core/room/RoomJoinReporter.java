package chatroom.core.room;

/**
 * Writes the outcome of each room join attempt to the room log.
 */
public class RoomJoinReporter {

    public static void report(long roomId, int result, int roomType) {
        ChatRoomManager2.logRoom("join room " + roomId + " (type " + roomType + ") result: " + result);
    }
}
