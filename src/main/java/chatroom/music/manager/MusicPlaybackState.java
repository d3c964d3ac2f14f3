package chatroom.music.manager;

import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.PlayerStatus;

/**
 * The room music player's state as the player screens read it: play order, play time, and the
 * accompaniment volume, all kept by {@link MusicPlayer}.
 */
public class MusicPlaybackState {

    public static boolean isPlaying() {
        return MusicPlayer.isPlaying();
    }

    public static void stop() {
        MusicPlayer.stopMusic();
    }

    /**
     * The state the room reported for the track it plays.
     */
    public static PlayerStatus getSavedState() {
        return PlaylistManager.getPlayingMusic();
    }

    /**
     * Takes over the volume of a reported track; a room with no track leaves the player as it is.
     */
    public static void applyState(PlayerStatus status) {
        if (status != null && status.getPosition() != 0) {
            MusicPlayer.setRepeatMode(status.getShuffleMode());
        }
    }

    public static int getPlayOrder() {
        return MusicPlayer.getServerPosition();
    }

    public static void setPlayOrder(int playOrder) {
        MusicPlayer.seekTo(playOrder);
    }

    /**
     * The play time reached, in the units the server reports.
     */
    public static int getPosition() {
        return MusicPlayer.getPlayIndex();
    }

    public static int getDuration() {
        return MusicPlayer.getPlayDuration();
    }

    public static void setProgress(int position, int duration) {
        MusicPlayer.setPlayInfo(position, duration);
    }

    public static void setPlayProgress(int position, int duration) {
        MusicPlayer.setPlayInfo(position, duration);
    }

    public static int getAccompanyVolume() {
        return MusicPlayer.getRepeatMode();
    }

    public static void setAccompanyVolume(int volume) {
        MusicPlayer.setRepeatMode(volume);
    }
}
