/*
 * Wraps one AudioPlayer that plays chat scene music. Start, pause, resume, stop and release all go
 * through it. Each method checks the player for null, so after releasePlayer every call does
 * nothing. Playback starts only for a non-empty local path, and output is then routed to the
 * speaker through BluetoothAudioRouter.
 */
package message.manager;

import android.media.AudioManager;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.media.player.AudioPlayer;

import app.AppState;
import app.FileUtil;

import common.audio.focus.BluetoothAudioRouter;
import common.audio.player.PlaybackCallback;

public class ChatSceneMusicManager {

    private AudioPlayer player;
    public ChatSceneMusicManager(){
        // The default callback takes audio focus when the music starts or resumes and gives it
        // back when it pauses or stops.
        player = new AudioPlayer(AppState.getApplication(), new PlaybackCallback());
    }

    public void stopPlaying(){
        // Like the other methods, this one does nothing once releasePlayer has run.
        if (player != null)
            player.stop();
    }

    public void pausePlaying(){
        if(player != null && player.isPlaying())
            player.pause();
    }

    /**
     * The headset receiver is switched off before release. Nulling the field afterwards is what
     * turns every other method into a no-op.
     */
    public void releasePlayer(){
        if (player != null) {
            player.setupHeadsetReceiver(false);
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Any track that is playing is stopped first, so one call replaces the current music. loop is
     * passed through unchanged, whereas play always loops.
     */
    public void startPlayerMp3(String path, boolean loop) {
        AudioPlayer.log("ChatSceneMusicManager startPlayerMp3 " + path);
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        playIfValid(path, loop);
    }

    public void play(String path) {
        playIfValid(path, true);
    }

    private void playIfValid(String videoPath, boolean loop) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Paths that are not local files, or that look like remote URLs, are dropped without any
        // callback. The speaker is switched on only after start has been called.
        if (player != null && FileUtil.isLocalFile(videoPath) && !FileUtil.isRemoteUrl(videoPath)) {
            player.start(videoPath, AudioManager.STREAM_MUSIC, loop, videoPath);
            BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
        }
    }

    public void resumeOrPlay(String videoPath){
        if(player!=null){
            // A player that reports state 5 resumes where it is. Any other state restarts the
            // given path through play, which loops.
            if(player.getState() == 5){
                player.resume();
            }else
                play(videoPath);
        }
    }

    public void onAudioEvent(boolean hasFocus, String focusId) {

    }
}
