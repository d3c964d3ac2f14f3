/*
 * Logs and broadcasts Java heap usage every five seconds while debug mode and the memory monitor
 * setting are both on. start creates one scheduler that runs report immediately and then every
 * 5000 ms, and stop cancels it and clears the field so a later start can create a new one. report
 * re-checks both flags on every tick, so turning either off silences output without calling stop.
 */
package common.debug.ui;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;

import app.FileUtil;
import common.config.AppSettings;
import common.log.LogUtil;
import common.timer.TaskScheduler;

import java.util.TimerTask;

public class MemoryMonitor {

    /**
     * Null while no monitor is running. Repeated start calls reuse the existing scheduler instead
     * of adding another.
     */
    private static TaskScheduler timer;

    public static void start() {
        if (!DebugConfig.isEnabled() || !AppSettings.isMemoryMonitorEnabled()) {
            return;
        }
        if (timer == null) {
            timer = new TaskScheduler();
            timer.schedulePeriodic(new TimerTask() {
                @Override
                public void run() {
                    report();
                }
            }, 0L, 5000L);
        }
    }

    public static void stop() {
        if (timer != null) {
            timer.cancelScheduled();
            timer = null;
        }
    }

    public static void report() {
        if (!DebugConfig.isEnabled() || !AppSettings.isMemoryMonitorEnabled()) {
            return;
        }
        long max = Runtime.getRuntime().maxMemory();
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        // Used heap is allocated minus free. With 64 MB allocated and 16 MB free, used is 48 MB,
        // and the message is "used/total/max".
        long usedMemory = total - free;
        String memoryInfo = FileUtil.formatSize(usedMemory) + "/"  + FileUtil.formatSize(total) + "/" + FileUtil.formatSize(max);

        LogUtil.debug(memoryInfo);
        MessageProxy.sendMessage(40000005, memoryInfo);
    }
}
