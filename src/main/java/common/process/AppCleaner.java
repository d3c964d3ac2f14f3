/*
 * Static helpers that wipe app data through DataCleanManager and end processes after a delay.
 * clearDataAndKill shuts logging down, cleans, schedules killing the given process and then the
 * current one 1500 ms later, and posts message 40000013 right away; killProcessDelayed does the
 * same without cleaning.
 */
package common.process;

import android.content.Context;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DataCleanManager;

import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.util.StoragePaths;

import java.util.TimerTask;

public class AppCleaner {
    public static void clearCustomCache() {
        // Cleans only the custom cache under StoragePaths.externalFilesRoot(), and logging keeps
        // running.
        DataCleanManager.cleanCustomCache(StoragePaths.externalFilesRoot());
    }


    public static void clearAppData(Context context) {
        // Logging is shut down before the data clean, the same order clearDataAndKill uses.
        LogUtil.shutdown();
        DataCleanManager.cleanApplicationData(context);
    }

    /**
     * 清除包名定义下的文件和缓存,并发送退出应用消息
     */
    public static void clearDataAndKill(Context context, final int processId) {
        LogUtil.shutdown();
        DataCleanManager.cleanApplicationData(context);

        TaskScheduler taskScheduler = new TaskScheduler();
        taskScheduler.scheduleDelayed(new TimerTask() {
            @Override
            public void run() {
                // The given process is killed first, because killing the current process ends this
                // timer thread and nothing after it would run.
                android.os.Process.killProcess(processId);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 1500);
        // Sent immediately, so it goes out about 1500 ms before either kill.
        MessageProxy.sendEmptyMessage(40000013);
    }

    /**
     * 等待1.5秒后杀掉进程并发送退出应用消息
     */
    public static void killProcessDelayed(Context context, final int processId) {
        TaskScheduler taskScheduler = new TaskScheduler();
        taskScheduler.scheduleDelayed(new TimerTask() {
            @Override
            public void run() {
                android.os.Process.killProcess(processId);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 1500);
        MessageProxy.sendEmptyMessage(40000013);
    }

}
