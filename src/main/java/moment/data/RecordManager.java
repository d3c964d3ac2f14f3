/*
 * Static state machine for recording a voice moment with optional background music. recordState
 * moves from 0 to 1 in toggleRecording, which makes a new cache path and ticker. States 1 and 2
 * alternate through toggleRecording and pauseRecording, and stopRecording moves 1 to 3.
 * discardRecording, from 2 or 3, deletes the file and starts again, and reset returns everything
 * to 0. playState tracks the music separately, and each change posts a message id and either
 * requests audio focus or releases it if idle.
 */
package moment.data;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;
import app.request.AudioRequests;
import app.webapi.MomentApi;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.audio.player.timer.TimeTicker;
import common.log.LogUtil;
import common.music.model.SongInfo;
import common.util.StoragePaths;

import moment.model.AttachInfo;

/**
 * 录音缓存管理
 */
public class RecordManager {
    // 录音缓存路径
    private static String recordPath;
    // 录音状态：0 未开始，1 录音中，2 暂停，3 结束
    private static int recordState;
    // 已录音时长
    private static int elapsedSeconds;
    // 录音计时器
    private static TimeTicker timer;
    // 当前使用的背景音乐
    private static SongInfo bgMusic;
    // 播放状态：0 停止，1 播放中，2 暂停
    private static int playState;
    /**
     * Set only by enableSpeaker and cleared by disableSpeaker, so the headset is registered once
     * per enable.
     */
    private static boolean speakerOn;

    /**
     * 完成录音
     *
     * @param time 已录音时长
     */
    public static synchronized void stopRecording(int time) {
        // Acts only while recording; a call in state 2 is ignored, so a paused take is not
        // finished here.
        if (recordState == 1) {
            recordState = 3;
            // timer is non-null here: state 1 is reached only through toggleRecording, which
            // creates the ticker when leaving state 0, and reset nulls it only together with state
            // 0.
            timer.stop();
            // The music is paused, not stopped, so playState goes from 1 to 2.
            pausePlayback();

            MomentManager.logMoment("record time = " + time);
            MessageProxy.sendEmptyMessage(40200013);

            // A zero-length take posts 40200020 on top of the 40200013 already sent.
            if (time == 0) {
                MessageProxy.sendEmptyMessage(40200020);
            }

        }
    }


    /**
     * With no music, or music already playing, nothing happens. playState 0 starts the track from
     * its path and 2 resumes it; either way, focus, speaker and the play-state message follow.
     */
    private static void startMusicPlayback() {
        if (bgMusic != null) {
            if (playState != 1) {
                if (playState == 0) {
                    AudioRequests.startIndMusic(bgMusic.getPath());
                } else {
                    AudioRequests.resumeIndMusic();
                }

                playState = 1;
                ServiceLocator.getMomentCallAudio().requestFocus();
                BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
                MessageProxy.sendEmptyMessage(40200012);
            }
        }
    }


    public static SongInfo getBgMusic() {
        return bgMusic;
    }


    public static void copyMomentFile(AttachInfo info, String cachePathName) {
        FileUtil.copyFile(cachePathName, buildMomentPath(info));
    }

    public static String buildMomentPath(AttachInfo info) {
        return StoragePaths.momentRecordDir() + "/" + info.getAttachName();
    }

    public static String buildPath(String fileName) {
        return StoragePaths.momentRecordDir() + "/" + fileName;
    }

    public static int getMaxDuration() {
        // 300 seconds; the ticker stops counting here, and toggleRecording passes the same 300 to
        // startIndAudioRecord.
        return 5 * 60;
    }


    public static int getElapsed() {
        return elapsedSeconds;
    }

    public static String getRecordPath() {
        return recordPath;
    }


    public static int getRecordState() {
        return recordState;
    }

    public static int getPlayState() {
        return playState;
    }

    public synchronized static void toggleRecording() {
        if (recordState == 2) {
            startMusicPlayback();
            AudioRequests.resumeIndAudioRecord();
            timer.start();
            recordState = 1;
            ServiceLocator.getMomentCallAudio().requestFocus();
            MessageProxy.sendEmptyMessage(40200013);
        } else if (recordState == 1) {
            pauseRecording();
        } else if (recordState == 0) {
            // Named by the current millisecond, with no extension.
            recordPath = StoragePaths.externalCacheRoot() + "/" + System.currentTimeMillis();
            // Each tick adds one until getMaxDuration: the first tick brings -1 to 0, and once the
            // count reaches 300 it stays there.
            elapsedSeconds = -1;
            // 每秒累加已录音时长，不超过最大时长
            timer = new TimeTicker(1000, new TimeTicker.TimeListener() {
                @Override
                public void onTimeChanged() {
                    if (elapsedSeconds < getMaxDuration()) {
                        elapsedSeconds++;
                    }
                    // Posted on every tick, even after the count is capped.
                    MessageProxy.sendEmptyMessage(40200010);
                }
            });
            // The music starts before the recorder, as it also does on a resume from state 2.
            startMusicPlayback();
            AudioRequests.startIndAudioRecord(recordPath, "", 300);
            timer.start();
            recordState = 1;
            ServiceLocator.getMomentCallAudio().requestFocus();
            MessageProxy.sendEmptyMessage(40200013);
        }

    }

    /**
     * Only state 1 pauses; the timer stops, so paused time is not counted.
     */
    public synchronized static void pauseRecording() {
        if (recordState == 1) {
            AudioRequests.pauseIndAudioRecord();
            timer.stop();
            recordState = 2;
            pausePlayback();
            ServiceLocator.getMomentCallAudio().releaseFocusIfIdle();
            MessageProxy.sendEmptyMessage(40200013);
        }
    }

    public static void pausePlayback() {
        // Only acts when playing; a stopped or already paused track is left as it is.
        if (playState == 1) {
            playState = 2;
            AudioRequests.pauseIndMusic();
            ServiceLocator.getMomentCallAudio().releaseFocusIfIdle();
            MessageProxy.sendEmptyMessage(40200012);
        }
    }

    public static void restartPlayback() {
        // Forcing 0 first means playMusic skips its stop call and starts the track from its path;
        // with no music chosen, nothing plays and playState stays 0.
        playState = 0;
        playMusic();
    }

    public synchronized static void discardRecording() {
        // Only a paused or finished take can be discarded; after the file is deleted and the music
        // stopped, toggleRecording begins a fresh take with a new path and ticker.
        if (recordState == 2 || recordState == 3) {
            LogUtil.log("restart record and delete file: " + recordPath);

            FileUtil.deleteFile(recordPath);
            recordState = 0;
            stopMusicIfLoaded();
            toggleRecording();
        }
    }

    public static void enableSpeaker() {
        // Runs only once, and only before a recording has started.
        if (!speakerOn && recordState == 0) {
            ServiceLocator.getMomentCallAudio().registerHeadset();
            BluetoothAudioRouter.getInstance().setRightMode2("speakerOn");
            AudioRequests.startIndMedia();
            speakerOn = true;
        }
    }

    public static void disableSpeaker() {
        // Clears the flag whatever its state and then resets, dropping any take and the chosen
        // music.
        speakerOn = false;

        ServiceLocator.getMomentCallAudio().unregisterHeadset();
        BluetoothAudioRouter.getInstance().setRightMode2("speakerOff");
        reset();
    }

    public static void setBgMusic(SongInfo bgMusic) {
        // Any playing or paused track is stopped before the swap; null clears the choice, and both
        // messages are posted either way.
        if (playState != 0) {
            AudioRequests.stopIndMusic();
            playState = 0;
        }
        RecordManager.bgMusic = bgMusic;
        if (bgMusic != null) {
            // Logs 4 when the artist equals the localized moment_record_default string, and 5
            // otherwise.
            if (TextUtils.equals(bgMusic.getArtist(), AppState.getString(R.string.moment_record_default))) {
                MomentApi.logRecording(4);
            } else {
                MomentApi.logRecording(5);
            }
        }

        MessageProxy.sendEmptyMessage(40200012);
        MessageProxy.sendEmptyMessage(40200013);
    }

    public static void playMusic() {
        if (bgMusic == null) {
            return;
        }
        // Restarts from the beginning whatever the state: a playing or paused track is stopped
        // first.
        if (playState != 0) {
            AudioRequests.stopIndMusic();
        }

        playState = 1;
        AudioRequests.startIndMusic(bgMusic.getPath());
        ServiceLocator.getMomentCallAudio().requestFocus();
        BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
        MessageProxy.sendEmptyMessage(40200012);
    }

    private static void stopMusicIfLoaded() {
        if (bgMusic != null) {
            AudioRequests.stopIndMusic();
            playState = 0;
        }
    }

    public static void reset() {
        // All three stops run unconditionally; speakerOn is not touched, so disableSpeaker clears
        // it itself.
        AudioRequests.stopIndMusic();
        AudioRequests.stopIndAudioRecord();
        AudioRequests.stopIndMedia();

        if (timer != null) {
            timer.stop();
        }

        recordState = 0;
        playState = 0;
        recordPath = null;
        timer = null;
        elapsedSeconds = 0;
        // The chosen music is cleared too, so the next take starts with none.
        bgMusic = null;

        ServiceLocator.getMomentCallAudio().releaseFocusIfIdle();
    }


    public static void resumeMusic() {
        // Only a paused track resumes.
        if (playState == 2) {
            playState = 1;
            AudioRequests.resumeIndMusic();
            ServiceLocator.getMomentCallAudio().requestFocus();
            BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
            MessageProxy.sendEmptyMessage(40200012);
        }
    }


    public static void setMusicVolume(int percents) {
        if (playState != 0) {
            // Ignored while the music is stopped or the value is out of range, so 150 or -1
            // changes nothing.
            if (percents >= 0 && percents <= 100) {
                AudioRequests.setIndMusicVolume(percents);
            }
        }
    }

}
