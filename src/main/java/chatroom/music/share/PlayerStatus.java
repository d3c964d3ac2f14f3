package chatroom.music.share;

/**
 * The track a room plays. The field names follow the setters the response parser calls:
 * position holds the music id, duration the playing member, volume the room id, shuffleMode the
 * music volume, repeatMode the share count and state 0 for playing.
 */
public class PlayerStatus {

    private long position;
    private String title = "";
    private int duration;
    private int state;
    private int repeatMode;
    private int seek;
    private int volume;
    private int shuffleMode;
    private String roomName = "";
    private String ownerName = "";

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPlaying() {
        return state == 0;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getSeek() {
        return seek;
    }

    public void onSeek(int seek) {
        this.seek = seek;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    public void setShuffleMode(int shuffleMode) {
        this.shuffleMode = shuffleMode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void onInfo(String roomName) {
        this.roomName = roomName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void onError(String ownerName) {
        this.ownerName = ownerName;
    }
}
