/*
 * Immutable value for one shared song: every field is final and set once by the nine-argument
 * constructor, and each getter returns its field unchanged.
 */
package chatroom.music.share;

/**
 * One song shared from a room: the room and its owner, the song, and the member who plays it.
 */
public class MusicShare {

    private final int roomId;
    private final String roomName;
    private final String masterName;
    private final String musicName;
    private final int playerId;
    private final String playerName;
    /**
     * Playing state as it was at construction; a later change needs a new instance.
     */
    private final boolean playing;
    /**
     * Stored as the caller passes it, not counted here.
     */
    private final int shareMusicCnt;
    private final long musicId;

    /**
     * Arguments are stored in order with no checks, so null strings reach the getters as they are.
     */
    public MusicShare(int roomId, String roomName, String masterName, String musicName, int playerId,
                      String playerName, boolean playing, int shareMusicCnt, long musicId) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.masterName = masterName;
        this.musicName = musicName;
        this.playerId = playerId;
        this.playerName = playerName;
        this.playing = playing;
        this.shareMusicCnt = shareMusicCnt;
        this.musicId = musicId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getMasterName() {
        return masterName;
    }

    public String getMusicName() {
        return musicName;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getShareMusicCnt() {
        return shareMusicCnt;
    }

    public long getMusicId() {
        return musicId;
    }
}
