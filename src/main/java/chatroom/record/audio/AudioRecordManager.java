/*
 * Tracks one chat-room recording at a time through a state machine held in a process-wide
 * singleton. prepareRecord moves idle to prepared and, for type 2, runs a countdown whose last
 * tick calls startRecording. Pause and resume switch between states 2 and 3 while stopping and
 * restarting a one-second duration timer. Server requests through ChatRoomRequest are sent only
 * for type 2, and UI changes are driven by MessageProxy notices rather than callbacks.
 * cancelRecord only asks the server to stop; the state goes back to idle when the end callback
 * calls reset.
 */
package chatroom.record.audio;

import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.RoomAudioController;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;
import app.AppState;

import common.server.config.keys.ConfigKey;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.util.StoragePaths;

import java.util.TimerTask;

/**
 * 聊天室录音管理类
 */
public class AudioRecordManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AudioRecordManager instance;

    private int state = 0; // 0 空闲，1 准备，2 录制中，3 暂停，4 结束
    private int recordType;// 用于判断是不是录屏
    private TaskScheduler durationTimer; // 已录制的时长
    private TaskScheduler countdownTimer; // 3秒倒计时
    private int elapsed; // 已录制时长
    private int maxDuration; // 录制总时长
    private int countdown; // 3秒倒计时
    private String recordFileName;//录屏文件
    private boolean deducted = false;//是否扣费标识
    private boolean saveRecord = false;

    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only room types 4, 3 and 1 get a toast, with that room's restriction label filled into the
     * message; any other type returns silently.
     */
    public void showRecordDisabledTip(int roomType) {
        String roomLabel;
        switch (roomType) {
            case 4:
                roomLabel = AppState.getApplication().getString(R.string.room_limit_invite);
                break;
            case 3:
                roomLabel = AppState.getApplication().getString(R.string.room_limit_friend);
                break;
            case 1:
                roomLabel = AppState.getApplication().getString(R.string.room_limit_password);
                break;
            default:
                return;
        }
        ToastUtil.show(String.format("%1$s不能使用录制功能", roomLabel));
    }

    public void onDeductResult(boolean isDeduct) {
    }

    /**
     * 进入房间后，发起录屏前调用
     */
    public synchronized void prepareRecord(int recordType) {
        // The type is stored even when the recorder is not idle, while the state change below
        // happens only from 0, so after markFinished a new prepare does nothing until reset.
        this.recordType = recordType;
        if (state == 0) {
            state = 1;
            // Only type 2 starts by itself after the countdown; other types stay prepared until
            // startRecording is called.
            if (recordType == 2) {
                startCountdown();
            }
        }
    }

    /**
     * 开始录屏
     *
     * @param duration 总时长
     * @param type     录制类型
     */
    public synchronized void startRecording(final int duration, int type) {
        // Ignored unless prepared, so when both the countdown's last tick and onPlayEnd call this,
        // only the first one starts a recording.
        if (state == 1) {
            state = 2;
            if (type == 2) { // 公屏录屏
                // Type 2 ignores the duration argument and reads its limit from config, with 30*60
                // = 1800 seconds as the fallback; the file is named from the current epoch
                // milliseconds plus .mp3.
                maxDuration = ConfigKey.getInt(ConfigKey.ROOM_RECORD_DURATION, 30 * 60); // 公屏录屏最多半小时
                recordFileName = StoragePaths.recordScreenFile(System.currentTimeMillis() + ".mp3");
                ChatRoomRequest.startAudioRecord(recordFileName, maxDuration);
            } else {
                maxDuration = duration;
            }
            elapsed = 0; // 重置已录制时间
            // The first tick comes one second after this call.
            startDurationTimer();
        }
    }

    /**
     * 取消录制
     */
    public synchronized void cancelRecord() {
        // Sends the stop request but leaves the state as it is;
        // RoomRecordResponseHandler.onRecordEnd calls reset when the server reports the end. From
        // idle nothing is sent.
        if (state != 0) {
            ChatRoomRequest.stopAudioRecord();
        }
    }

    /**
     * 重置
     */
    public synchronized void reset() {
        // The file name is kept, so getRecordFileName still returns the last file after a reset;
        // release clears it as well.
        state = 0;
        recordType = 0;
        stopCountdownTimer();
        stopDurationTimer();
        elapsed = 0; // 重置已录制时间
        maxDuration = 0; // 重置最大时长
        countdown = 0;
    }

    public synchronized void markFinished() {
        state = 4;
    }

    /**
     * 暂停录屏
     */
    public synchronized void pauseRecord(int type) {
        // The server request goes out only for type 2, but the timer stops for every type.
        if (state == 2) {
            state = 3;
            if (type == 2) {
                ChatRoomRequest.pauseAudioRecord();
            }
            stopDurationTimer();
            MessageProxy.sendEmptyMessage(40120112);
        }
    }

    /**
     * 继续录屏
     */
    public synchronized void resumeRecord(int type) {
        if (state == 3) {
            state = 2;
            if (type == 2) {
                ChatRoomRequest.resumeAudioRecord();
            }
            // A new schedule is created, so the next tick comes a full second after resuming and
            // elapsed continues from its paused value.
            startDurationTimer();
            MessageProxy.sendEmptyMessage(40120113);
        }
    }

    public int getElapsed() {
        return elapsed;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getRecordFileName() {
        return recordFileName;
    }

    public int getRecordType() {
        return recordType;
    }

    public void clearRecordFile() {
        this.recordFileName = null;
    }

    public int getState() {
        return state;
    }

    private synchronized void startDurationTimer() {
        // Cancelling first keeps at most one duration schedule alive.
        stopDurationTimer();
        durationTimer = new TaskScheduler();
        durationTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                // 暂停中不计时
                if (state == 3) {
                    return;
                }
                // elapsed counts up to maxDuration and the tick after that ends the recording:
                // with a limit of 1800, ticks 1 to 1800 raise elapsed to 1800 and tick 1801 calls
                // stopScreenRecording and cancels this timer. A limit of 0 stops on the first
                // tick.
                if (elapsed < maxDuration) {
                    elapsed++;
                    // 统一由通知驱动UI变化
                    MessageProxy.sendEmptyMessage(40120103);
                } else {
                    ChatRoomHelper.stopScreenRecording(true);
                    stopDurationTimer();
                }
            }
        }, 1000L, 1000L);
    }

    private synchronized void startCountdown() {
        stopCountdownTimer();
        // With the first tick at 0 ms, the UI sees 3, 2, 1, 0 at 0, 1, 2 and 3 seconds, and the
        // tick at 4 seconds starts the recording.
        countdown = 4;// 显示3始
        countdownTimer = new TaskScheduler();
        countdownTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                if (countdown > 0) {
                    countdown--;
                    MessageProxy.sendEmptyMessage(40120104);
                } else {
                    // Same steps as RoomRecordResponseHandler.onPlayEnd.
                    stopCountdownTimer();
                    RoomAudioController.setAudioEnabled(false);
                    AudioRecordManager.getInstance().startRecording(0, 2);
                    MessageProxy.sendEmptyMessage(40120102);
                    MessageProxy.sendEmptyMessage(40120311);
                }
            }
        }, 0L, 1000L);
    }

    private synchronized void stopDurationTimer() {
        if (durationTimer != null) {
            durationTimer.cancelScheduled();
            // Nulling the field lets reset and startDurationTimer call this again without effect.
            durationTimer = null;
        }
    }

    private synchronized void stopCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancelScheduled();
            countdownTimer = null;
        }
    }

    public boolean isDeducted() {
        return deducted;
    }

    public void setDeducted(boolean deducted) {
        this.deducted = deducted;
    }

    /**
     * Ends the recording on the server; the end callback resets the state.
     */
    public void stopRecord() {
        cancelRecord();
    }

    public String getRecordPath() {
        return getRecordFileName();
    }

    /**
     * Unlike reset, this also forgets the file name.
     */
    public void release() {
        reset();
        clearRecordFile();
    }

    public int getMaxSeconds() {
        return getMaxDuration();
    }

    public int getRecordedSeconds() {
        return getElapsed();
    }

    /**
     * The finished file has been handed on, so it is no longer tracked here.
     */
    public void markRecordUsed() {
        clearRecordFile();
    }

    public void resetState() {
        reset();
    }

    /**
     * A topic change ends the room recording, so the recorder goes back to idle.
     */
    public void onTopicStateChanged(int topicState) {
        reset();
    }

    /**
     * Delegates to prepareRecord, so from idle it also moves to prepared and for type 2 starts the
     * countdown.
     */
    public void setRecordType(int recordType) {
        prepareRecord(recordType);
    }

    /**
     * The argument is passed on as a record type, not as a state value.
     */
    public void setState(int recordType) {
        prepareRecord(recordType);
    }

    public int getRoomType() {
        return getRecordType();
    }

    /**
     * Whether the finished screen recording is kept as a file.
     */
    public boolean isSaveRecord() {
        return saveRecord;
    }

    public void setSaveRecord(boolean saveRecord) {
        this.saveRecord = saveRecord;
    }
}
