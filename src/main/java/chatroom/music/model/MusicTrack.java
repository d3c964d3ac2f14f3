package chatroom.music.model;

import chatroom.music.share.PlayerStatus;

/**
 * A snapshot of the track a room plays, as the music bars show it: the song, the member who
 * plays it, and whether it is playing.
 */
public class MusicTrack {

    private final long musicId;
    private final String name;
    private final int sharerId;
    private final boolean active;

    public MusicTrack(PlayerStatus status) {
        this.musicId = status.getPosition();
        this.name = status.getTitle();
        this.sharerId = status.getDuration();
        this.active = status.getPosition() != 0 && status.isPlaying();
    }

    public long getId() {
        return musicId;
    }

    public long getMusicId() {
        return musicId;
    }

    public String getName() {
        return name;
    }

    /**
     * The member who plays the track.
     */
    public int getSharerId() {
        return sharerId;
    }

    public int getUserId() {
        return sharerId;
    }

    public boolean isActive() {
        return active;
    }
}
