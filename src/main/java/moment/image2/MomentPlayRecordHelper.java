/*
 * Plays the voice recording attached to a moment through the shared AudioPlayerManager and keeps
 * each MomentInfo's playing flag in step with the player. playMoment pauses or resumes the moment
 * already loaded, stops any other one, and starts the first audio attachment, preferring its local
 * file over the server URL. The listener registered in the private constructor updates
 * isPlayerPlaying and the tag's flag on each player event, so isMomentPlaying relies on those
 * events having arrived. The static user-stopped flag is set when playMoment switches moments and
 * cleared by resetPlayback.
 */
package moment.image2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.player.listener.PlayerCallback;

import app.FileUtil;
import app.webapi.MomentApi;

import moment.data.AudioPlayerManager;
import moment.data.MomentManager;
import moment.data.RecordManager;
import moment.model.AttachInfo;
import moment.model.MomentInfo;

public class MomentPlayRecordHelper {

    //    用户是否主动停止
    private static boolean sUserStopped;

    private AudioPlayerManager playerManager;
    /**
     * Follows the player's events: true on start, resume and progress, false on stop, pause and
     * error.
     */
    private boolean isPlayerPlaying = false;

    /**
     * The holder creates the instance, and with it the player listener, on the first getInstance
     * call.
     */
    private static class MomentPlayRecordHolder {
        private static final MomentPlayRecordHelper INSTANCE = new MomentPlayRecordHelper();
    }

    public static MomentPlayRecordHelper getInstance() {
        return MomentPlayRecordHolder.INSTANCE;
    }

    public static boolean isUserStopped() {
        return sUserStopped;
    }

    public static void setUserStopped(boolean userStopped) {
        sUserStopped = userStopped;
    }

    /**
     * True only when the listener saw playback begin, the player reports playing, and its tag
     * equals this moment.
     */
    public boolean isMomentPlaying(MomentInfo momentInfo) {
        return isPlayerPlaying && playerManager.isPlaying() && isCurrentMoment(momentInfo);
    }


    /**
     * Compares the player's current tag with MomentInfo.equals; a null moment or a non-MomentInfo
     * tag gives false.
     */
    public boolean isCurrentMoment(MomentInfo momentInfo) {
        if (playerManager.getTag() instanceof MomentInfo) {
            MomentInfo tag = (MomentInfo) playerManager.getTag();
            return momentInfo != null && momentInfo.equals(tag);
        }
        return false;
    }

    /**
     * The path is passed as both the source and the tag of AudioPlayerManager.toggle; a path with
     * no file does nothing.
     */
    public void playPath(String path) {
        if (FileUtil.fileExists(path)) {
            playerManager.toggle(path, path);
        }
    }

    public static void resetPlayback() {
        // On the UI thread, clears the user-stopped flag before stopping the player and disabling
        // its headset receiver.
        Dispatcher.runOnUiThread(() -> {
                    setUserStopped(false);
                    AudioPlayerManager.getInstance().stop();
                    AudioPlayerManager.getInstance().disableHeadsetReceiver();
                }
        );

    }

    /**
     * Stops whatever moment recording is playing, for example before a chat voice message plays.
     * The stop is not a user action, so the user-stopped flag is left as it is.
     */
    public static void stopPlay() {
        AudioPlayerManager.getInstance().stop();
    }

    public void playMoment(MomentInfo momentInfo) {
        LogUtil.d("MomentPlayRecordHelper", "play: momentInfo  " + momentInfo);
        //正在播放且已加载
        if ((playerManager.getState() == 3 || playerManager.getState() == 2 || playerManager.getState() == 5) && (playerManager.getTag() instanceof MomentInfo)) {
            if (isCurrentMoment(momentInfo)) {
                if (playerManager.isPlaying()) {
                    playerManager.pause();
                    LogUtil.d("MomentPlayRecordHelper", "pause: ");
                    // Posts message 40200042 through MessageProxy after pausing.
                    MessageProxy.sendMessage(40200042);
                } else {
                    playerManager.resume();
                    LogUtil.d("MomentPlayRecordHelper", "resume: ");
                }
                return;
            } else {
                setUserStopped(true);
                playerManager.stop();
                LogUtil.d("MomentPlayRecordHelper", "stop: ");
            }
        }
        // A forwarded copy only supplies the attachments. The player is still tagged with the
        // moment passed in, so isCurrentMoment later matches that moment.
        MomentInfo playedMoment = momentInfo;
        if (playedMoment.getType() == 2147483645) {
            //转发播放
            playedMoment = playedMoment.getForwardInfo().copy();
        }
        AttachInfo audioAttach = null;
        // Takes the first attachment of type 4; if there is none, nothing plays.
        for (AttachInfo attachInfo : playedMoment.getAttachGroup().getAttachList()) {
            if (attachInfo.getAttachType() == 4) {
                audioAttach = attachInfo;
                break;
            }
        }
        if (audioAttach != null) {
            String locPath = RecordManager.buildMomentPath(audioAttach);
            // Falls back to the server audio URL when the local recording file is missing.
            if (!FileUtil.fileExists(locPath)) {
                locPath = MomentApi.getAudioUrl(audioAttach);
            }
            playerManager.play(locPath, momentInfo);
        }
    }

    /**
     * Registers a single listener on the shared player; because the helper is a singleton, this
     * happens once.
     */
    private MomentPlayRecordHelper() {
        playerManager = AudioPlayerManager.getInstance();
        playerManager.addListener(new PlayerCallback() {
            @Override
            public void onStop(Object tag) {
                LogUtil.d("MomentPlayRecordHelper", "onStop: tag  " + tag);
                isPlayerPlaying = false;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(false);
                }
                // Posts message 40200027 after each stop, then disables the headset receiver.
                MessageProxy.sendEmptyMessage(40200027);
                AudioPlayerManager.getInstance().disableHeadsetReceiver();
            }

            @Override
            public void onStart(Object tag) {
                LogUtil.d("MomentPlayRecordHelper", "onStart: tag  " + tag);
                isPlayerPlaying = true;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(true);
                }
            }

            @Override
            public void onPause(Object tag) {
                isPlayerPlaying = false;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(false);
                }
            }

            @Override
            public void onResume(Object tag) {
                isPlayerPlaying = true;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(true);
                }
            }

            @Override
            public void onPrepare(Object tag) {
                LogUtil.d("MomentPlayRecordHelper", "onPrepare: tag  " + tag);
                if (tag instanceof MomentInfo) {
                    // Increments the moment's count each time a moment is prepared for playback.
                    MomentManager.incrementCount((MomentInfo) tag);
                }
            }

            @Override
            public void onBuffering(Object tag) {
                LogUtil.d("MomentPlayRecordHelper", "onBuffering: tag  " + tag);
            }

            @Override
            public void onBufferingChanged(Object tag, int progress) {

            }

            /**
             * Progress only comes while the recording plays, so a start that was missed still
             * leaves the moment marked as playing.
             */
            @Override
            public void onProgress(Object tag, int cur, int max) {
                isPlayerPlaying = true;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(true);
                }
            }

            @Override
            public void onError(Object error, int what, int extra) {
                LogUtil.d("MomentPlayRecordHelper", "onError: tag  " + error);
                isPlayerPlaying = false;
                // The first argument is treated as the tag. The flag is cleared in every case, but
                // only a MomentInfo gets the error toast, the stop and the headset receiver
                // disabled.
                if (error instanceof MomentInfo) {
                    ((MomentInfo) error).setPlaying(false);
                    ToastUtil.showToast(R.string.moment_record_player_error);
                    playerManager.stop();
                    AudioPlayerManager.getInstance().disableHeadsetReceiver();
                }
            }

            @Override
            public void onSeekComplete(Object tag, int progress, int secondaryProgress) {

            }
        });
    }
}
