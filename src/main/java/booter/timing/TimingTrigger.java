/*
 * Drives a periodic wake-up via AlarmManager. scheduleAlarm builds a broadcast PendingIntent that
 * carries the package name, picks the alarm type and interval, and arms a one-shot exact alarm.
 * onAlarmReceived, reached when that broadcast arrives, checks the package and the start state,
 * re-arms the alarm in the main process, polls audio state, and updates the elapsed time.
 * updateElapsed calls the listener's onTick once more than 55 s have passed since the last tick,
 * and onTick, throttled to 10 s, checks the network, sends the heartbeat and retries login.
 * AppManager drives the mode through scheduleAlarm, startTiming, resetTimes and isManualTiming.
 */
package booter.timing;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.session.SessionCommands;

import app.AppState;

import booter.app.AppManager;
import booter.gk.GkDomain;
import booter.netstate.NetworkType;
import booter.state.AppStateTracker;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;

import common.audio.mode.AudioModeManager;
import common.audio.mode.AudioModeScheduler;
import common.config.SystemSettings;
import common.log.LogUtil;

import app.device.HashUtil;

import login.auth.LoginManager;

public class TimingTrigger {
    private static AlarmManager sAlarmManager;
    private static PendingIntent sPendingIntent;
    private static boolean sTriggered;
    /**
     * AlarmManager type used by setAlarm, assigned in scheduleAlarm from the caller's type or from
     * resolveAlarmType.
     */
    private static int sAlarmType;
    /**
     * Interval in milliseconds, derived from the seconds value in the audio config.
     */
    private static int sAlarmIntervalMs;
    /**
     * Wall-clock time of the last handled alarm; 0 before the first alarm and after resetTimes.
     */
    private static long sLastActiveTime;
    private static long sLastTickTime;
    private static long sElapsedSeconds;
    private static long sTotalTime;
    private static boolean sManualTiming;
    /**
     * Time of the last onTick that did work, used for the 10-second throttle.
     */
    private static long sLastCheckTime;

    private static TimingListener sListener = new TimingListener() {
        @Override
        public void onTick(long interval) {
            if (AppState.isMainProcess()) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - sLastCheckTime) > 10 * 1000) {
                    sLastCheckTime = currentTime;

                    NetworkType.isNetworkConnected();
                    heartbeat();
                    pollAutoLogin();
                    LogUtil.logTagged("pengpeng", "Running thread-count: " + Thread
                            .activeCount());
                }
            }
        }

        @Override
        public void onResume() {
            onTimingTick();
        }
    };

    static void onTimingTick() {
        pollAudioState();
    }

    static void heartbeat() {
        sendOnlineHeartbeat();
    }

    static void pollAutoLogin() {
        autoLoginIfOffline();
    }

    /** The alarm interval in seconds, as reported to the server. */
    @SuppressWarnings("WeakerAccess")
    public static int getAlarmInterval() {
        return AudioModeManager.getAudioAdapter()
                               .getAudioConfig()
                               .getAlarmInterval();
    }

    public static long getLastElapsed() {
        // Returns 0 while no alarm has been handled since the last reset.
        if (sLastActiveTime != 0) {
            return sElapsedSeconds;
        }
        return 0;
    }

    public static long getTotalTime() {
        return sTotalTime;
    }

    public static int getConfiguredAlarmType() {
        return AudioModeManager.getAudioAdapter()
                               .getAudioConfig()
                               .getAlarmType();
    }

    public static void onAlarmReceived(Context context, Intent intent) {
        // Broadcasts whose package extra does not match this app are dropped, as are all alarms
        // before AppManager has finished starting.
        if (!HashUtil.getPackageName(context)
                     .equals(intent.getStringExtra("app_package"))) {
            return;
        }
        if (!AppManager.isAppStarted()) {
            return;
        }

        if (AppState.isMainProcess()) {
            // setExact fires only once, so re-arming on each delivery keeps the alarm repeating;
            // only the main process re-arms.
            setAlarm(false);
        }

        // onResume runs on every accepted alarm and polls the audio state; the heavier tick work
        // depends on updateElapsed.
        sListener.onResume();
        updateElapsed(sListener);
    }

    public static boolean isManualTiming() {
        return sManualTiming;
    }

    public static int resolveAlarmType() {
        /* 测试开关打开时使用测试的闹铃类型, 否则使用音频配置中的类型 */
        int alarmType;
        // When the test hold is on, the test type overrides the audio configuration.
        if (SystemSettings.isAlarmTestHoldOk()) {
            alarmType = SystemSettings.getAlarmTestType();
        } else {
            alarmType = getConfiguredAlarmType();
        }

        /* 转化为AlarmManager支持的type */
        switch (alarmType) {
            case AlarmManager.RTC_WAKEUP:
                alarmType = AlarmManager.RTC_WAKEUP;
                break;
            case AlarmManager.RTC:
                alarmType = AlarmManager.RTC;
                break;
            case AlarmManager.ELAPSED_REALTIME:
                alarmType = AlarmManager.ELAPSED_REALTIME;
                break;
            case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                alarmType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
                break;
            default:
                alarmType = AlarmManager.RTC_WAKEUP;
                break;
        }

        return alarmType;
    }

    private static long computeTriggerTime(int type, int interval) {
        long result;
        // RTC types are measured from wall-clock time and all others from elapsedRealtime.
        // Example: an interval of 60000 at elapsedRealtime 1000000 gives a trigger at 1060000.
        switch (type) {
            case AlarmManager.RTC_WAKEUP:
            case AlarmManager.RTC:
                result = System.currentTimeMillis() + interval;
                break;
            case AlarmManager.ELAPSED_REALTIME:
            case AlarmManager.ELAPSED_REALTIME_WAKEUP:
            default:
                result = SystemClock.elapsedRealtime() + interval;
                break;
        }
        return result;
    }

    private static void sendOnlineHeartbeat() {
        // Nothing is sent while the user is offline.
        if (MasterManager.isUserOnline()) {
            SessionCommands.keepAlive();

            AppStateTracker.INSTANCE.sendAction(false, 0);

            MessageProxy.sendEmptyMessage(50);
        }
    }

    private static void autoLoginIfOffline() {
        if (!MasterManager.isUserOnline() && NetworkHelper.isConnected(AppState
                .getApplication())) {
            // If the domain was last set more than 180000 ms ago, a refresh is queued on the
            // common thread. autoLogin then runs on this thread either way, without waiting for
            // the refresh.
            if (System.currentTimeMillis() - GkDomain.getLastSetTime() > 60 * 1000 * 3) {
                Dispatcher.runOnCommonThread(GkDomain::updateGkDomain);
            }

            LoginManager.autoLogin();
        }
    }

    public static void resetTimes() {
        sLastActiveTime = 0;
        sElapsedSeconds = 0;
    }

    public static void startTiming(int triggerType) {
        // cancelAlarm has already cancelled and cleared the previous PendingIntent, so
        // scheduleAlarm starts from a cleared intent.
        cancelAlarm();
        scheduleAlarm(triggerType);
    }

    public static void scheduleAlarm(int triggerType) {
        Context context = AppState.getApplication();

        /* 取消之前的闹铃 */
        if (sAlarmManager == null) {
            // Obtained once and kept for all later scheduling and cancelling.
            sAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (sPendingIntent != null) {
            sAlarmManager.cancel(sPendingIntent);
        }

        Intent intent = new Intent();
        intent.setAction("ACTION_TIMING_ALARM");
        intent.putExtra("app_package", HashUtil.getPackageName(AppState.getApplication()));
        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent for this
        // action; the old alarm was cancelled above.
        sPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);

        /* 获取定时器类型 */
        sAlarmType = triggerType >= 0 ? triggerType : resolveAlarmType();
        /* 获取闹铃间隔时间 */
        sAlarmIntervalMs = getAlarmInterval() * 1000;
        /* 设置定时器 */
        setAlarm(true);

        // Recorded after arming; onTimingStop reads it to decide whether to restore the configured
        // alarm.
        if (triggerType >= 0) {
            sManualTiming = true;
        } else {
            sManualTiming = false;
        }
    }

    @TargetApi(19)
    public static void setAlarm(boolean force) {
        long triggerTime = computeTriggerTime(sAlarmType, sAlarmIntervalMs);
        try {
            sAlarmManager.setExact(sAlarmType, triggerTime, sPendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelAlarm() {
        if (sAlarmManager != null) {
            if (sPendingIntent != null) {
                sAlarmManager.cancel(sPendingIntent);
            }
        }
        sPendingIntent = null;
    }

    private static void pollAudioState() {
        if (AppState.isMainProcess()) {
            AudioModeScheduler.scheduleAll();
        }
    }

    private static void updateElapsed(TimingListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed seconds since the previous handled alarm, computed before the new time is
        // stored.
        sElapsedSeconds = (currentTimeMillis - sLastActiveTime) / 1000;
        sLastActiveTime = currentTimeMillis;
        // If the wall clock moved back, the tick reference is reset to now, so the interval starts
        // at 0 rather than going negative.
        if (currentTimeMillis - sLastTickTime < 0) {
            sLastTickTime = currentTimeMillis;
        }

        long interval = currentTimeMillis - sLastTickTime;
        // Example with 30-second alarms: the difference is 30 s at the first alarm and 60 s at the
        // second, so onTick runs on every second alarm.
        if (interval > 55 * 1000) {
            listener.onTick(interval);
            sLastTickTime = currentTimeMillis;
        }
    }

    public static boolean isTriggered() {
        return sTriggered;
    }

    /**
     * onResume runs on every accepted alarm, and onTick only when enough time has passed since the
     * last tick.
     */
    interface TimingListener {
        void onTick(long interval);

        void onResume();
    }
}
