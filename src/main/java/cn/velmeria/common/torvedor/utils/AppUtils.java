/*
 * Process-wide static helpers for an Android app. initialize stores the application context and
 * the process names, and most other methods read that context, so initialize has to run first. The
 * class tracks the foreground activity through a weak reference and builds storage paths that fall
 * back from external to internal storage. It also tells which process the code is running in and
 * shows a permission dialog. Toasts are shown on the UI thread, and the class keeps the last Toast
 * and its text so a new toast can cancel or replace it; that toast state is touched only inside
 * Dispatcher.runOnUiThread callbacks.
 */
package cn.velmeria.common.torvedor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.ServerUrls;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Android工程必有一个全局类,AppUtils用来存放app初始化变量
 */
public class AppUtils
{
////////////////////////////////////////////////////////////////////////////////////////////////////
// DEFINES

    public static final int MSG_CLOSE_ACTIVITY = Integer.MAX_VALUE;

////////////////////////////////////////////////////////////////////////////////////////////////////
// VARIABLES

    private static WeakReference<FragmentActivity>  sCurrentActivity    = null;
    /**
     * Null until setLanguage is called; it is read and written only through setLanguage and
     * getLanguage.
     */
    private static String                           sLanguage           = null;
    private static Context                          sContext            = null;
    /**
     * The toast most recently created by any toast helper here; the next helper call cancels or
     * replaces it.
     */
    private static Toast                            sLastToast          = null;
    /**
     * Text of sLastToast. showToast and showToastInCenter compare against it so they cancel the
     * visible toast only when the same text is about to be shown again.
     */
    private static CharSequence                     sLastToastString    = null;
    private static String                           sWorkerProcessName  = null;
    private static String                           sToolsProcessName   = null;
    private static String                           sCurrentProcessName = null;

////////////////////////////////////////////////////////////////////////////////////////////////////
// STATIC PUBLIC

    @SuppressLint("ShowToast")
    public static void cancelOldToast()
    {
        Dispatcher.runOnUiThread(() -> {
            if (sLastToast != null)
            {
                sLastToast.cancel();
            }
            // Leaves an unshown toast with empty text in place, so sLastToast stays non-null for
            // the next helper to cancel.
            sLastToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        });
    }

    /** PPWS service address; requests name their operation in the json parameter. */
    public static String getPpwsServerUrl()
    {
        return ServerUrls.getPpwsBaseUrl();
    }

    /** CDN base address that config and resource files are fetched from. */
    public static String getCdnServerUrl()
    {
        return ServerUrls.getCdnBaseUrl();
    }

    /** 获取应用存储目录. 优先返回外部存储, 其次内部存储. */
    public static String getAppDir()
    {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why this
        // falls back to the internal files directory.
        File dir = getContext().getExternalFilesDir(null);
        if (dir == null)
        {
            dir = getContext().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getApplicationFilePath()
    {
        File file = getContext().getFilesDir();
        if (file != null)
        {
            return file.getAbsolutePath();
        }

        // Returns an error message rather than null, so a caller that uses the result as a path
        // gets this literal text.
        return "Couldn't retrieve ApplicationFilePath";
    }


    public static int getColor(int id)
    {
        return ContextCompat.getColor(getContext(), id);
    }

    public static String getConfigTableFile()
    {
        // Builds <appDir>/configtable/configtables.xml, passing the directory part through
        // StorageUtil.ensureDirExist before the file name is appended.
        return StorageUtil.ensureDirExist(getAppDir() + "/configtable") + "/configtables.xml";
    }

    public static Context getContext()
    {
        // Null until initialize runs; most helpers here dereference it without a check.
        return sContext;
    }

    public static FragmentActivity getCurrentActivity()
    {
        // Returns null when no activity was set, when the reference was cleared, or when the
        // activity has been garbage-collected.
        return (sCurrentActivity != null) ? sCurrentActivity.get() : null;
    }

    public static String getCurrentProcessName()
    {
        // Falls back to a fixed default name when initialize has not run or when the process-name
        // lookup gave null.
        return (sCurrentProcessName == null) ? "pengpeng" : sCurrentProcessName;
    }

    public static Drawable getDrawable(int id)
    {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static String getLanguage()
    {
        return sLanguage;
    }

    public static String getString(int resId)
    {
        return getContext().getString(resId);
    }

    /** 获取应用临时文件目录. 优先返回外部存储, 其次内部存储. */
    public static String getTempDir()
    {
        File dir = getContext().getExternalCacheDir();
        if (dir == null)
        {
            dir = getContext().getCacheDir();
        }
        // Unlike getAppDir, this passes the chosen path through StorageUtil.ensureDirExist before
        // returning it.
        return StorageUtil.ensureDirExist(dir.getAbsolutePath());
    }

    private static void initLocalVars(Context context)
    {
        sContext = context;
        sWorkerProcessName  = context.getPackageName();
        // The worker name is the bare package name and the tools name adds the ":tools" suffix;
        // for example, "com.example" and "com.example:tools". The isOn*Process checks compare
        // these with the current process name.
        sToolsProcessName   = context.getPackageName() + ":tools";
        sCurrentProcessName = PhoneHelper.getCurrentProcessName(context);
    }

    /** 初始化 */
    public static void initialize(Context context)
    {
        // Must run before any other helper here, because they read sContext and the process names
        // that initLocalVars sets.
        initLocalVars(context);
    }

    /**
     * Returns true when the top activity of the first task has a class name that contains
     * launcherName. Matching is by substring, so "CallUI" also matches "x.CallUIExtra". A missing
     * service, task, task info or component gives false.
     */
    public static boolean isActivityTop(String launcherName, Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
        {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null && !appTasks.isEmpty())
            {
                ActivityManager.AppTask task = appTasks.get(0);
                if (task == null)
                {
                    return false;
                }

                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                if (taskInfo == null)
                {
                    return false;
                }

                ComponentName top = taskInfo.origActivity;
                // RecentTaskInfo.topActivity is available only from API 23, so older versions use
                // origActivity, which can be null when the task was not started through an alias.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    top = taskInfo.topActivity;
                }
                if (top == null)
                {
                    return false;
                }

                return top.getClassName().contains(launcherName);
            }
        }
        else
        {
            // Before Lollipop, getRunningTasks(1) returns the single most recent task on the
            // device, which need not belong to this app.
            List<ActivityManager.RunningTaskInfo> runningAppProcessInfos = am.getRunningTasks(1);
            if (runningAppProcessInfos != null && !runningAppProcessInfos.isEmpty())
            {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningAppProcessInfos.get(0);
                if (runningTaskInfo != null)
                {
                    ComponentName componentName = runningTaskInfo.topActivity;
                    if (componentName != null)
                    {
                        return componentName.getClassName().contains(launcherName);
                    }
                }
            }
        }
        // Also reached on Lollipop and later when getAppTasks returns no tasks.
        return false;
    }

    /** 是否在工具进程上 */
    public static boolean isOnToolsProcess()
    {
        // Throws NullPointerException if initialize has not run, because sToolsProcessName is
        // still null; isOnWorkerProcess behaves the same way.
        return sToolsProcessName.equals(sCurrentProcessName);
    }

    public static boolean isOnWorkerProcess()
    {
        return sWorkerProcessName.equals(sCurrentProcessName);
    }

    public static void setCurrentActivity(FragmentActivity activity)
    {
        // Passing null clears the stored reference, so getCurrentActivity returns null afterwards.
        if (activity == null)
        {
            if (sCurrentActivity != null)
            {
                sCurrentActivity.clear();
                sCurrentActivity = null;
            }
            return;
        }

        // 已是当前activity则不重复设置
        if (sCurrentActivity != null)
        {
            Activity localActivity = sCurrentActivity.get();
            if (localActivity != null)
            {
                // An activity with the same hashCode counts as already current, and the existing
                // weak reference is kept.
                if (localActivity.hashCode() == activity.hashCode())
                {
                    return;
                }
            }
        }
        sCurrentActivity = new WeakReference<>(activity);
    }

    public static void setLanguage(String language)
    {
        sLanguage = language;
    }

    public static void showNewToast(int resId)
    {
        showNewToast(getContext().getString(resId));
    }

    public static void showNewToast(CharSequence hint)
    {
        // Always cancels the previous toast, whatever its text, before showing the new one.
        Dispatcher.runOnUiThread(() -> {
            if(sLastToast != null)
            {
                sLastToast.cancel();
            }
            sLastToastString = hint;
            sLastToast = Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT);
            ToastUtils.hookToast(sLastToast);
            sLastToast.show();
        });
    }

    /**
     * 权限说明弹框
     */
    public static void showRequestRecordPermissionDialog(final Context activity)
    {
        // A null context shows nothing.
        if (activity == null)
        {
            return;
        }

        AlertDialogEx.Builder alertBuilder = new AlertDialogEx.Builder(activity);
        alertBuilder.setTitle(R.string.common_prompt);
        alertBuilder.setMessage(R.string.go_settings_open_record_permission);
        alertBuilder.setPositiveButton(R.string.go_settings, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Opens this app's system details page so the user can grant the permission there;
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", PackageHelper.getPackageName(getContext()), null);
                settingsIntent.setData(uri);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(settingsIntent);

                // Both buttons post MSG_CLOSE_ACTIVITY, so whatever handles it gets the same
                // message for either choice.
                MessageProxy.sendEmptyMessage(AppUtils.MSG_CLOSE_ACTIVITY);
            }
        });

        alertBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                MessageProxy.sendEmptyMessage(AppUtils.MSG_CLOSE_ACTIVITY);
            }
        });

        // Outside touches and the back key do not dismiss the dialog, which leaves the two buttons
        // as the way to close it.
        alertBuilder.setCanceledOnTouchOutside(false);
        alertBuilder.setCancelable(false);

        alertBuilder.show();

    }

    public static void showToast(int resId)
    {
        showToast(getContext().getString(resId));
    }

    public static void showToast(CharSequence hint)
    {
        Dispatcher.runOnUiThread(() -> {
            // While a CallUI or SingleMatchNewUI activity is on top, the network-unavailable
            // message is dropped; other text still shows there.
            if(AppUtils.isActivityTop("CallUI", AppUtils.getContext()))
            {
                if(hint.equals(AppUtils.getContext().getString(R.string.common_network_unavailable)))
                {
                    return;
                }
            }

            if(AppUtils.isActivityTop("SingleMatchNewUI", AppUtils.getContext()))
            {
               if(hint.equals(AppUtils.getContext().getString(R.string.common_network_unavailable)))
               {
                   return;
               }
            }

            // Unlike showNewToast, this cancels the previous toast only when the same text
            // repeats. For example, showing "A" twice cancels the first "A", while showing "A"
            // then "B" leaves "A" in place.
            if(sLastToast != null)
            {
                //不显示相同的toast
                if (hint.equals(sLastToastString))
                {
                    sLastToast.cancel();
                }
            }
            sLastToastString = hint;
            sLastToast = Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT);
            ToastUtils.hookToast(sLastToast);
            sLastToast.show();
        });

    }

    public static void showToastInCenter(CharSequence hint)
    {
        // Empty or null text is ignored before anything is posted to the UI thread.
        if(TextUtils.isEmpty(hint))
        {
            return;
        }

        Dispatcher.runOnUiThread(() -> {
            if(sLastToast != null)
            {
                //不显示相同的toast
                if (hint.equals(sLastToastString))
                {
                    sLastToast.cancel();
                }
            }

            sLastToastString = hint;
            sLastToast = Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT);
            // Gravity.CENTER with zero offsets places the toast in the middle of the screen
            // instead of at the default position.
            sLastToast.setGravity(Gravity.CENTER, 0, 0);

            ToastUtils.hookToast(sLastToast);
            sLastToast.show();
        });
    }

    public static void showToastInCenter(int resId)
    {
        String hint = getContext().getString(resId);
        // Empty resource text is dropped here before delegating.
        if(hint.isEmpty())
        {
            return;
        }

        showToastInCenter(hint);
    }

    public static void showToastInCenter(int resId, Object...args)
    {
        // Formats the resource string with args the way String.format does; for example, "%1$d
        // left" with 3 gives "3 left".
        String hint = getContext().getString(resId, args);
        if(hint.isEmpty())
        {
            return;
        }

        showToastInCenter(hint);
    }

}
