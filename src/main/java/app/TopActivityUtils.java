/*
 * Checks whether the foreground activity's class name contains a given string, using the first app
 * task on API 21 and above and the top running task below it.
 */
package app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public final class TopActivityUtils {
    public static boolean isTopActivity(String className, Context context) {
        int sdk = Build.VERSION.SDK_INT;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the answer is false.
        if (mActivityManager == null)
            return false;
        if (sdk >= 21) {
            List<ActivityManager.AppTask> appTasks = null;
            try {
                // A NullPointerException from getAppTasks is caught, leaving appTasks null so the
                // method returns false.
                appTasks = mActivityManager.getAppTasks();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (appTasks == null || appTasks.isEmpty())
                return false;
            // The first task in the list is taken as the current one.
            ActivityManager.AppTask appTask = appTasks.get(0);
            if (appTask == null)
                return false;
            ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
            if (taskInfo == null)
                return false;
            ComponentName topActivity = taskInfo.origActivity;
            // From API 23 the task info reports its top activity; before that only the activity
            // that started the task is available.
            if (sdk >= 23)
                topActivity = taskInfo.topActivity;
            if (topActivity == null)
                return false;
            return (topActivity.getClassName().contains(className));
        } else {
            // Only the single top running task is requested.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
            if (runningTaskInfos == null || runningTaskInfos.isEmpty())
                return false;
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
            if (runningTaskInfo == null)
                return false;
            ComponentName topActivity = runningTaskInfo.topActivity;
            if (topActivity == null)
                return false;
            return (topActivity.getClassName().contains(className));
        }
    }
}
