/*
 * Chooses where call and room audio is routed: a Bluetooth headset over SCO, the earpiece or the
 * loudspeaker, and also reads media duration and metadata and checks ringer, call and headset
 * state. The switch methods stop or start SCO and then set the speakerphone flag. SCO progress is
 * held in the shared static scoState, which moves to kConnecting or kDisconnecting when a request
 * is made and to kConnected or kDisconnected only when onScoConnected or onScoDisconnected is
 * called. Every state change happens under scoLock, so two callers cannot both start or both stop
 * SCO.
 */
package common.audio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.AppState;

import app.request.CallApi;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.AppSettings;
import common.log.LogUtil;
import common.audio.session.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙Audio路由管理类
 */
public class BluetoothAudioRouter {

    /**
     * Each request method sets one of the two in-progress states; only the connected and
     * disconnected callbacks set the other two.
     */
    private enum ScoState {
        kDisconnected, //没有使用蓝牙sco
        kDisconnecting, //正在停止使用蓝牙sco
        kConnected, //使用了蓝牙sco
        kConnecting // 正在开始使用蓝牙sco
    }

    /**
     * Shared by every caller in the process and changed only under scoLock.
     */
    private static ScoState scoState = ScoState.kDisconnected;
    /**
     * Counts disconnects in a row that happen while connecting or connected; onScoConnected resets
     * it to 0.
     */
    private static int scoRetryCount = 0;
    /**
     * Guards each read-then-write of scoState and scoRetryCount so a state check and its change
     * happen together.
     */
    private static Object scoLock = new Object();

    public static void addBluetoothActions(IntentFilter intentFilter) {
        intentFilter.addAction(BluetoothProfile.EXTRA_STATE);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
    }

    /**
     * 检查系统的听筒模式是否设置“静音”
     *
     * @return 如果系统音频模式不是Silent模式，返回true，否则返回false
     */
    public static boolean isRingerAudible(Context context) {
        // Silent mode is the only ringer mode that gives false here.
        return isRingerNormal(context) || isRingerVibrate(context);
    }

    /**
     * When Bluetooth recording is enabled, the SCO decision runs later on a background thread and
     * this method returns at once. Otherwise SCO is stopped and the earpiece is chosen right away,
     * on the caller's thread.
     */
    public static void switchToBluetoothHeadset(final AudioManager audioManager, boolean isBluetoothConnected) {
        if (audioManager == null)
            return;

        logBluetooth("changeToBluetoothHeadSet isBluetoothConnected: " + isBluetoothConnected);

        if (AppSettings.isBluetoothRecordEnabled()) {
            updateBluetoothState(audioManager, isBluetoothConnected);
        } else {
            // 记录当前处于录制状态，则停止录制
            stopScoIfNeeded(audioManager);
            // 切换听筒
            setSpeakerphoneSafely(audioManager, false);
        }
    }

    /**
     * SCO is stopped before the loudspeaker is turned on, so that a headset link does not keep the
     * call audio.
     */
    public static void switchToSpeaker(final AudioManager audioManager) {
        if (audioManager == null)
            return;

        logBluetooth("changeToSpeaker mode = " + audioManager.getMode());

        // 记录当前处于录制状态，则停止录制
        stopScoIfNeeded(audioManager);
        // 切换到扬声器
        setSpeakerphoneSafely(audioManager, true);
    }

    /**
     * Returns the raw duration in milliseconds, or 0 when the source cannot be read or has no
     * duration.
     */
    public static long getAudioDuration(Context context, Uri uri) {
        long duration = 0;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(context, uri);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration gives null here, and Integer.valueOf then throws
            // NumberFormatException, a RuntimeException, so the method returns 0.
            duration = Integer.valueOf(time);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Release runs on every path, including after a failed setDataSource.
            if (retr != null) {
                try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        }

        return duration;
    }

    /**
     * Integer division drops the remainder: a 4500 ms file gives 4, and anything under 1000 ms
     * gives 0.
     */
    public static int getDurationSeconds(String path) {
        int duration = 0;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(path);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.valueOf(time) / 1000;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (retr != null) {
                try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        }

        return duration;
    }

    /**
     * Returns null when the file cannot be read, which differs from an empty map; an empty key
     * array gives an empty map. A key the file lacks is stored with a null value, and a repeated
     * key keeps its last value.
     */
    public static Map<Integer, String> extractMetadataMap(String path, int[] metadataKeys) {
        Map<Integer, String> metadataMap = new HashMap<Integer, String>();
        MediaMetadataRetriever retr = null;

        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(path);
            for (int i = 0; i < metadataKeys.length; i++) {
                String value = retr.extractMetadata(metadataKeys[i]);
                metadataMap.put(metadataKeys[i], value);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // The finally block still releases the retriever before this null is returned.
            return null;
        } finally {
            if (retr != null) {
                try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        }

        return metadataMap;
    }

    @SuppressLint("NewApi")
    public static boolean isBluetoothA2dpConnected(AudioManager audioManager) {
        // Before API 23 only the A2DP flag is available. From API 23 on, the output device list is
        // checked instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isBluetoothA2dpOn();
        } else {
            // An SCO output also counts as connected here, so the result is true for either
            // Bluetooth profile.
            for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                        logBluetooth("device type sco: " + device.getType());
                    else
                        logBluetooth("device type a2dp: " + device.getType());
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 检查当前是否连接了有线耳机。
     *
     * @return 如果连接了有线耳机结果返回true，否则返回false
     */
    public static boolean isWiredHeadsetConnected() {
        AudioManager audioManager = (AudioManager) AppState.getApplication().getSystemService(
                Context.AUDIO_SERVICE);
        return hasWiredHeadset(audioManager);
    }

    /**
     * 检查当前是否连接了有线耳机。
     *
     * @return 如果连接了有线耳机结果返回true，否则返回false
     */
    @SuppressLint("NewApi")
    public static boolean hasWiredHeadset(AudioManager audioManager) {
        // Before API 23 the platform flag decides. From API 23 on, the first matching output
        // device in the list decides.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn();
        } else {
            LogUtil.e2("alu-headset", "manufacturer:" + Build.MANUFACTURER);
            final AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < devices.length; i++) {
                final AudioDeviceInfo device = devices[i];
                LogUtil.e2("alu-headset", "devices[" + i + "].getId = " + device.getId() + ", getType = " + device.getType()
                        + ", isSource = " + device.isSource() + "isSink = " + device.isSink());
                // Wired headsets and wired headphones count on any device.
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    return true;
                } else if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                    // On one manufacturer only, a USB headset counts too, and so does a telephony
                    // device that is both a source and a sink.
                    if (device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {// USB耳机
                        return true;
                    } else if (device.getType() == AudioDeviceInfo.TYPE_TELEPHONY) {// 电话设备
                        if (device.isSource() && device.isSink())
                            return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 检查系统的听筒模式是否设置“正常”
     *
     * @return 如果系统音频模式是Normal模式，返回true，否则返回false
     */
    public static boolean isRingerNormal(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * 判断手机是否通话过程中
     */
    public static boolean isInCall(){
        TelephonyManager telephonyManager=(TelephonyManager) AppState.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Off-hook (in a call) and ringing both count as in a call; only the idle state gives
        // false.
        return (TelephonyManager.CALL_STATE_OFFHOOK == telephonyManager.getCallState() || TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState());
    }

    /**
     * 检查系统的听筒模式是否设置“振动”
     *
     * @return 如果系统音频模式是Vibrate模式，返回true，否则返回false
     */
    public static boolean isRingerVibrate(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    public static void logBluetooth(String info) {
        LogUtil.e2("Bluetooth-yw", info);
    }

    /**
     * Switches SCO routing on and records the link as connected. The retry count goes back to 0,
     * so later disconnects are counted from a fresh start.
     */
    public static void onScoConnected(AudioManager audioManager) {
        logBluetooth("Bluetooth sco onBluetoothScoConnected");
        audioManager.setBluetoothScoOn(true);
        synchronized (scoLock) {
            BluetoothAudioRouter.scoState = ScoState.kConnected;
            BluetoothAudioRouter.scoRetryCount = 0;
        }
    }

    // 返回连续断开的次数
    public static int onScoDisconnected(AudioManager audioManager) {
        // Returns how many disconnects in a row there have been. For example, start → kConnecting,
        // disconnect → 1, start again → kConnecting, disconnect → 2. A disconnect after
        // stopScoIfNeeded has set kDisconnecting gives 0.
        logBluetooth("Bluetooth sco onBluetoothScoDisconnected");

        synchronized (scoLock) {
            if (BluetoothAudioRouter.scoState == ScoState.kConnecting || BluetoothAudioRouter.scoState == ScoState.kConnected) {
                BluetoothAudioRouter.scoRetryCount++;
            } else {
                BluetoothAudioRouter.scoRetryCount = 0;
            }
            BluetoothAudioRouter.scoState = ScoState.kDisconnected;
            return BluetoothAudioRouter.scoRetryCount;
        }
    }

    // 保证不抛异常
    private static void setSpeakerphoneSafely(AudioManager audioManager, boolean isSpeakerOn) {
        // If setSpeakerphoneOn throws, the CallApi update and the message are skipped and only a
        // log line is written.
        try {
            audioManager.setSpeakerphoneOn(isSpeakerOn);
            CallApi.speakerOn(isSpeakerOn);
            MessageProxy.sendMessage(48, isSpeakerOn);
            logBluetooth("setSpeakerphoneOnSafely isSpeakerOn: " + isSpeakerOn);
        } catch (Exception e) {
            // 处理代码异常
            e.printStackTrace();
            logBluetooth("audioManager.setSpeakerphoneOn failed because " + e.toString());
        }
    }

    /**
     * 开始使用蓝牙sco录制
     */
    public static void startSco(Context context) {
        // A null context does nothing.
        if (context != null) {
            startScoIfNeeded((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }
    }

    /**
     * 未连接且未在连接中时，启动蓝牙sco
     */
    private static void startScoIfNeeded(final AudioManager audioManager) {
        // SCO is never started while Bluetooth recording is off in AppSettings.
        if (!AppSettings.isBluetoothRecordEnabled()) {
            return;
        }

        // When the platform reports that SCO cannot be used outside a call, nothing changes and
        // scoState keeps its value.
        if (audioManager != null && audioManager.isBluetoothScoAvailableOffCall()) {
            boolean needSco = false;
            // Setting kConnecting under the lock makes a second caller see a request in progress
            // and skip startBluetoothSco.
            synchronized (scoLock) {
                if (scoState != ScoState.kConnected && scoState != ScoState.kConnecting) {
                    needSco = true;
                    scoState = ScoState.kConnecting;
                }
            }

            // preModel is only written to the log; the earlier mode is not restored anywhere.
            if (needSco) {
                // 切换模式前，记录前一种模式
                int preModel = audioManager.getMode();
                // 在startBluetoothSco之前切换到通信模式
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                // This only requests the link; scoState moves to kConnected only when
                // onScoConnected is called.
                audioManager.startBluetoothSco();
                logBluetooth("1-startBluetoothSco use Bluetooth sco record result: " + scoState + " pre-mode: " + preModel);
            }
        }
    }

    public static void stopSco(Context context) {
        if (context != null) {
            stopScoIfNeeded((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }
    }

    /*
     * 如果AppSettings.isBluetoothRecordEnabled()为false，并且scoState是disconnecting or disconnected 状态，直接return
     */
    public static void stopScoIfNeeded(AudioManager audioManager) {
        if (audioManager == null)
            return;

        // Returns early only when recording is off and SCO is already stopped or stopping; the
        // locked check below covers the other cases.
        if (!AppSettings.isBluetoothRecordEnabled()
                && (scoState == ScoState.kDisconnecting || scoState == ScoState.kDisconnected)) {
            return;
        }

        boolean needStopSco = false;
        // Marking kDisconnecting under the lock means repeat calls do not stop SCO twice.
        synchronized (scoLock) {
            if (scoState != ScoState.kDisconnecting && scoState != ScoState.kDisconnected) {
                needStopSco = true;
                scoState = ScoState.kDisconnecting;
            }
        }

        // The mode goes back to normal, then the SCO link is stopped and SCO routing is switched
        // off.
        if (needStopSco) {
            // 切换模式前，记录前一种模式
            int preModel = audioManager.getMode();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.stopBluetoothSco();
            // scoState stays kDisconnecting until onScoDisconnected sets it to kDisconnected.
            audioManager.setBluetoothScoOn(false);
            logBluetooth("3-stopBluetoothSco, Bluetooth sco stop result: " + scoState + " pre-mode: " + preModel);
        }
    }

    /**
     * 根据蓝牙连接状态和所在房间启动或停止sco，并关闭扬声器
     */
    private static void updateBluetoothState(final AudioManager audioManager, final boolean isBluetoothConnected) {
        // Runs on the Dispatcher's single thread, so the caller returns before SCO changes and
        // queued updates run one at a time.
        Dispatcher.runOnInterruptSingleThread(() -> {
            if (!isBluetoothConnected) {
                // 记录当前处于录制状态，则停止录制
                stopScoIfNeeded(audioManager);
            } else {
                //音乐房和不在房间时不启动sco；普通房间只有主麦才启动sco录制，其它房间都启动。
                boolean startSco = true;
                // A null plugin means not in a room, which stops SCO.
                PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
                if (plugin != null) {
                    // isSingleRoom is checked before the plugin priority, so it wins even when the
                    // priority is 1.
                    if (ChatRoomManager2.isSingleRoom()) {
                        logBluetooth("1-updateBluetoothState in music room");
                        startSco = false;
                    } else if (plugin.getPriority() == 1) {
                        // With priority 1, SCO starts only when isMasterOnMic returns true;
                        // otherwise it is stopped.
                        startSco = ChatRoomManager2.isMasterOnMic();
                        logBluetooth("1-updateBluetoothState in normal room");
                    } else {
                        logBluetooth("1-updateBluetoothState in other room:" + plugin.getPluginName());
                        startSco = true;
                    }
                } else {
                    logBluetooth("1-updateBluetoothState not in room");
                    startSco = false;
                }

                // Whichever branch runs, the speakerphone is switched off at the end.
                if (startSco) {
                    startScoIfNeeded(audioManager);

                } else {
                    stopScoIfNeeded(audioManager);
                }
            }

            // 切换到听筒
            setSpeakerphoneSafely(audioManager, false);
        });
    }
}
