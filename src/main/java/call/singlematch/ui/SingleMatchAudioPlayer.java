/*
 * Plays a local audio file through an AudioPlayer it owns, routes output to the speaker, and
 * reacts to the player's lifecycle callbacks. The stopped flag is shared between the public
 * methods and the callback. stopPlayback sets it so that later pause, resume and start callbacks
 * leave playback alone, and startLoad clears it on each new load. playFile and resumeOrLoad both
 * reach startLoad unless a paused track can simply resume.
 */
package call.singlematch.ui;

import android.text.TextUtils;

import app.AppState;
import app.FileUtil;

import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.common.torvedor.media.player.AudioPlayer;

import common.audio.focus.BluetoothAudioRouter;
import common.audio.player.PlaybackCallback;
import common.audio.player.SpeakerSwitch;
import common.log.LogUtil;

public class SingleMatchAudioPlayer {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object. The
     * constructor is public as well, so other instances can still be created.
     */
    private static volatile SingleMatchAudioPlayer instance;

    public static SingleMatchAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (SingleMatchAudioPlayer.class) {
                if (instance == null) {
                    instance = new SingleMatchAudioPlayer();
                }
            }
        }
        return instance;
    }

    private final AudioPlayer player;
    private boolean stopped;

    public SingleMatchAudioPlayer() {
        stopped = false;
        player = new AudioPlayer(AppState.getApplication(), new PlaybackCallback() {
            @Override
            public void onPause(Object tag) {
                LogUtil.d("SingleMatch", "SingleMatchRecordPlayer onPause mStopped = " + stopped);
                if (!stopped) {
                    suspendPlayer();
                }
            }

            @Override
            public void onResume(Object tag) {
                LogUtil.d("SingleMatch", "SingleMatchRecordPlayer onResume mStopped = " + stopped);
                // Resumes only when not stopped and SingleMatchManager.isCalling is false. onStart
                // applies the same two checks.
                if (!stopped) {
                    if (!SingleMatchManager.isCalling()) {
                        resumePlayer();
                    }
                }
            }

            @Override
            public void onStart(Object tag) {
                LogUtil.d("SingleMatch", "SingleMatchRecordPlayer onStart mStopped = " + stopped);
                if (!stopped) {
                    if (!SingleMatchManager.isCalling()) {
                        resumePlayer();
                    }
                }
            }

            @Override
            public void onStop(Object tag) {
                LogUtil.d("SingleMatch", "SingleMatchRecordPlayer onStop mStopped = " + stopped);
                // Unlike the other callbacks, onStop ignores the stopped flag and always calls
                // suspendPlayer.
                suspendPlayer();
            }
        });
        player.setSpeakerSwitch(new SpeakerSwitch());
    }

    private void startLoad(String filePath) {
        // An empty or null path, or one naming no existing file, returns without touching the
        // player or the stopped flag.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (!FileUtil.exists(filePath)) {
            return;
        }
        // Cleared before start, so callbacks fired by this new playback are acted on even after an
        // earlier stopPlayback.
        stopped = false;
        player.start(filePath, 3, true, filePath);
        LogUtil.d("SingleMatch", "setSpeakerphoneOn from startLoad: " + filePath);
        BluetoothAudioRouter.getInstance().setSpeakerOn(true,false);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void setHeadsetReceiverEnabled() {
        if (player != null) {
            player.setupHeadsetReceiver(false);
        }
    }

    public void resumeOrLoad(String filePath) {
        if (player != null) {
            // state 5 is the paused state of the player
            if (player.getState() == 5) {
                player.resume();
            } else {
                playFile(filePath);
            }
        }
    }

    public void playFile(String filePath) {
        LogUtil.logStack("SingleMatch", true);
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        startLoad(filePath);
    }

    public void stopPlayback() {
        // Set before stop so that callbacks triggered by the stop already see the flag.
        stopped = true;
        player.stop();
    }
}
