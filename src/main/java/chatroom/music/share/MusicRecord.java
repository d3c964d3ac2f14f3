package chatroom.music.share;

/**
 * One entry of a room's play list: the member who added it (roomId), the song, and the order
 * fields the server sends with list changes.
 */
public class MusicRecord {

    private int roomId;
    private long musicId;
    private String musicName = "";
    private int playerId;
    private int pageNo;
    private int progress;
    private long shareTime;
    private int shareCount;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getProgress() {
        return progress;
    }

    public void onProgress(int progress) {
        this.progress = progress;
    }

    public long getShareTime() {
        return shareTime;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * The same song added by the same member.
     */
    public boolean isSameAs(MusicRecord other) {
        return other != null && other.musicId == musicId && other.roomId == roomId;
    }
}
