/*
 * Holds one demand-list entry, filled field by field through the on* setters; each one only stores
 * its argument, e.g. onCount stores the music id.
 */
package chatroom.music.share;

/**
 * One entry of the demand list: who asked for which song.
 */
public class MusicEventListener {

    private int userId;
    private int musicId;
    /**
     * Name and artist start empty rather than null, so their getters return an empty string until
     * they are set.
     */
    private String musicName = "";
    private String musicArtist = "";

    public int getUserId() {
        return userId;
    }

    public void onState(int userId) {
        this.userId = userId;
    }

    public int getMusicId() {
        return musicId;
    }

    public void onCount(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void onError(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicArtist() {
        return musicArtist;
    }

    public void onTitle(String musicArtist) {
        this.musicArtist = musicArtist;
    }
}
