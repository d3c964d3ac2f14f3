package chatroom.core.room;

/**
 * Gift PK standing of the current room, as the last gift notify reported it.
 */
public class RoomGiftManager {

    private static int pkScore;

    private static int pkRank;

    public static void setPkScore(int score) {
        pkScore = score;
    }

    public static void setPkRank(int rank) {
        pkRank = rank;
    }
}
