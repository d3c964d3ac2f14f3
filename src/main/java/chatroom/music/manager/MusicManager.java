package chatroom.music.manager;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.model.MusicTrack;
import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * The room music as the room screens ask about it: the track being played, who plays it, and
 * whether this user may add songs. It reads the state that {@link PlaylistManager} and
 * {@link MusicPlayer} keep from the server's music callbacks.
 */
public class MusicManager {

    private static final MusicManager INSTANCE = new MusicManager();

    private static boolean musicReady;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    /**
     * The key the room's music is cached under: the current room id.
     */
    public String getCurrentKey() {
        return String.valueOf(ChatRoomManager2.getCurrentRoom().getRoomId());
    }

    /**
     * Stops the local music player.
     */
    public static void stopMusic() {
        MusicPlayer.stopMusic();
    }

    /**
     * Stops this user's playback, as when the user leaves the mic.
     */
    public static void stopPlay() {
        MusicPlayer.stopMusic();
    }

    /**
     * Reads again whether the room is in music mode or follows another room's music.
     */
    public static void syncState() {
        musicReady = ChatRoomManager2.isMusicMode() || PlaylistManager.hasPendingMusic();
    }

    public static void refreshState() {
        syncState();
    }

    /**
     * Whether the room's music was joined at the last sync.
     */
    public static boolean isMusicReady() {
        return musicReady;
    }

    public static boolean isConnected() {
        return musicReady;
    }

    public static MusicTrack getCurrentTrack() {
        return new MusicTrack(PlaylistManager.getPlayingMusic());
    }

    public static MusicTrack getCurrentMusic() {
        return getCurrentTrack();
    }

    public static int getSharerId() {
        return getCurrentTrack().getSharerId();
    }

    /**
     * The local player plays, or the followed track is reported playing.
     */
    public static boolean isPlaying() {
        return MusicPlayer.isPlaying() || getCurrentTrack().isActive();
    }

    public static boolean canAddMember() {
        return ChatRoomManager2.canAddMusic(MasterManager.getMasterId());
    }

    public static boolean isSelfSharing() {
        return ChatRoomManager2.isMusicSharer(MasterManager.getMasterId());
    }
}
