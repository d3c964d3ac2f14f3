/*
 * Holds the chat room's background-music playback state in static fields and forwards play, pause
 * and resume requests to ChatRoomRequest. playMusicPath and playMusicPathAt check a local file on
 * a new thread through PlaylistManager.loadLocalMusic. If the file exists they start it on the
 * server; if not, they stop playback, show a toast and post a message. Two flags gate pause and
 * resume: playing is set by startPlayback, and started is set by resumeMusic and cleared by
 * pauseMusic and stopMusic. seekTo and getServerPosition share one UserSettings value rather than
 * talking to a player.
 */
package chatroom.music.playlist;

import android.text.TextUtils;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.share.PlayerCallback;

import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.music.model.SongInfo;

public class MusicPlayer {

    private static PlayerCallback playerCallback;
    /**
     * Changed only through setPlayInfo, which PlaylistManager.reset calls with 0.
     */
    private static int playIndex;
    private static int repeatMode;
    /**
     * resumeMusic acts only when playing is true and started is false, and pauseMusic acts only
     * when both are true; stopMusic clears both.
     */
    private static boolean started;
    private static int playDuration;
    private static boolean playing;
    /**
     * canRequest and pendingUrl together drop repeated requests for a path whose load is still
     * running; the background task resets both when it finishes.
     */
    private static boolean canRequest = true;
    private static String pendingUrl = "";

    /**
     * Reads back the play-order setting that seekTo writes; no player is queried.
     */
    public static int getServerPosition() {
        return UserSettings.getChatRoomMusicPlayOrder();
    }

    public static int getPlayDuration() {
        return playDuration;
    }

    public static int getRepeatMode() {
        return repeatMode;
    }

    public static int getPlayIndex() {
        return playIndex;
    }

    public static boolean isPlaying() {
        return playing;
    }

    /**
     * startPlayback leaves started false, so the first resume after a buffered start goes through,
     * and further calls do nothing until pauseMusic clears started again. Message 40121027 is the
     * same one pauseMusic posts.
     */
    public static void resumeMusic() {
        if (playing && !started) {
            ChatRoomRequest.resumeBackgroundMusic();
            if (playerCallback != null) {
                playerCallback.onResume();
                throw null;
            }
            started = true;
            MessageProxy.sendEmptyMessage(40121027);
        }
    }

    /**
     * Trace: pendingUrl "" and canRequest true. A call for "a.mp3" stores that path, sets
     * canRequest false and starts the task. A second call for "A.MP3" matches case-insensitively
     * and returns. A call for "b.mp3" resets canRequest and starts its own task.
     */
    public static void playMusicPath(String musicPath) {
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        if (!musicPath.equalsIgnoreCase(pendingUrl)) {
            pendingUrl = musicPath;
            canRequest = true;
        }
        if (!canRequest) {
            return;
        }
        canRequest = false;
        // Both outcomes reopen canRequest and clear pendingUrl, so after the task ends the next
        // call for any path is accepted.
        Dispatcher.runOnNewThread(() -> {
            SongInfo musicInfo = PlaylistManager.loadLocalMusic(musicPath);
            // loadLocalMusic leaves the path unset for a missing file, after purging it from
            // groups, the database and the server; TextUtils.isEmpty covers both null and "".
            if (!TextUtils.isEmpty(musicInfo.getPath())) {
                ChatRoomRequest.startLocalMusic(musicInfo.getPath(), musicInfo.getPath(), musicInfo.getTitle(), musicInfo.getArtist(), 0);
                // Only the room owner gets the path remembered as the last one played.
                if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    UserSettings.setChatRoomMusicLastPlayMusicPath(musicInfo.getPath());
                }
            } else {
                stopMusic();
                ToastUtil.show(R.string.music_room_start_Local_music_result);
                MessageProxy.sendEmptyMessage(40121001);
            }
            canRequest = true;
            pendingUrl = "";
        });
    }

    /**
     * Same flow as playMusicPath, but startLocalMusic gets playIndex as its last argument instead
     * of 0. The parameter shadows the static playIndex, so that field is left unchanged.
     */
    public static void playMusicPathAt(String musicPath, int playIndex) {
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        if (!musicPath.equalsIgnoreCase(pendingUrl)) {
            pendingUrl = musicPath;
            canRequest = true;
        }
        if (!canRequest) {
            return;
        }
        canRequest = false;
        Dispatcher.runOnNewThread(() -> {
            SongInfo musicInfo = PlaylistManager.loadLocalMusic(musicPath);
            if (!TextUtils.isEmpty(musicInfo.getPath())) {
                ChatRoomRequest.startLocalMusic(musicInfo.getPath(), musicInfo.getPath(), musicInfo.getTitle(), musicInfo.getArtist(), playIndex);
                if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    UserSettings.setChatRoomMusicLastPlayMusicPath(musicInfo.getPath());
                }
            } else {
                stopMusic();
                ToastUtil.show(R.string.music_room_start_Local_music_result);
                MessageProxy.sendEmptyMessage(40121001);
            }
            canRequest = true;
            pendingUrl = "";
        });
    }

    public static void stopMusic() {
        releasePlayer();
        started = false;
        playing = false;
    }

    public static void pauseMusic() {
        if (playing && started) {
            ChatRoomRequest.pauseBackgroundMusic();
            if (playerCallback != null) {
                playerCallback.onPause();
                throw null;
            }
            started = false;
            MessageProxy.sendEmptyMessage(40121027);
        }
    }

    /**
     * stopMusic runs first and clears both flags and the duration. An unbuffered start therefore
     * ends with playing false and playDuration 0, and only a buffered one keeps the given
     * duration.
     */
    public static void startPlayback(SongInfo musicInfo, boolean buffered, int duration) {
        stopMusic();
        playing = buffered;
        if (buffered) {
            playDuration = duration;
        }
    }

    /**
     * Only saves the position into the chat room play-order setting that getServerPosition reads;
     * no request is sent.
     */
    public static void seekTo(int position) {
        UserSettings.setChatRoomMusicPlayOrder(position);
    }

    public static void setRepeatMode(int repeatMode) {
        MusicPlayer.repeatMode = repeatMode;
    }

    public static void onStop() {
    }

    public static void releasePlayer() {
        if (playerCallback != null) {
            playerCallback.onRelease();
            throw null;
        }
        playDuration = 0;
    }

    public static void setPlayInfo(int index, int duration) {
        playIndex = index;
        playDuration = duration;
    }
}
