/*
 * Keeps process-wide static state for the app: the Application, the names of the main, ":tools"
 * and ":service" processes, the launch time, a foreground flag, a weak reference to the top
 * activity and the consent flag. init must run first, because the resource, path and process-check
 * methods read fields that only init sets. setForeground, setTopActivity and setAgreed are called
 * from outside as the app changes state, and the getters report whatever was last set. The user id
 * is read from AppSettings on each call, not cached here.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import booter.app.ProcessUtils;

import common.config.AppSettings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.GregorianCalendar;

public class AppState {
    /**
     * Set by init and never cleared; every path, string, color and drawable helper below
     * dereferences it.
     */
    private static Application application;
    private static String packageName;
    private static String processName;
    private static String currentProcessName;
    private static GregorianCalendar launchTime;
    private static long startTime;
    private static boolean foreground;
    /**
     * Held weakly so a destroyed activity can still be collected, which means getTopActivity may
     * return null even after a non-null set.
     */
    private static WeakReference<FragmentActivity> topActivityRef;
    private static String serviceProcessName;
    private static boolean agreed;

    /** State reported by booter.state.AppStateTracker.getState() while the app is in front. */
    public static final int NORMAL = 1;

    /**
     * 当前应用是否在前台
     */
    public static boolean isForeground() {
        return foreground;
    }

    /**
     * 获取应用外部存储下文件路径，需先调用init
     */
    public static String getExternalFilesPath() {
        // getExternalFilesDir(null) returns null when external storage is unavailable, so the path
        // falls back to the internal files directory.
        File file = application.getExternalFilesDir(null);
        if (file == null)
            file = application.getFilesDir();
        return file.getAbsolutePath();
    }

    public static GregorianCalendar getLaunchTime() {
        return launchTime;
    }

    //        android /data/data/xx.xx.xx/files拿FilesPath
    public static String getFilesDirPath() {
        File file = application.getFilesDir();
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return "Couldn't retrieve ApplicationFilePath";
        }
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(application, id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Application getApplication() {
        return application;
    }

    @Nullable
    public static FragmentActivity getTopActivity() {
        return topActivityRef != null ? topActivityRef.get() : null;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName() {
        // Before init this field is null and "hostapp" is reported; isMainProcess and
        // isToolsProcess compare against the field itself, not this fallback.
        if (currentProcessName == null)
            return "hostapp";
        return currentProcessName;
    }

    public static String getProcessName() {
        return getCurrentProcessName();
    }

    /**
     * 是否在:service进程
     */
    public static boolean isServiceProcess() {
        // The null check keeps this false before init instead of throwing, unlike isToolsProcess
        // and isMainProcess.
        return serviceProcessName != null && serviceProcessName.equals(currentProcessName);
    }

    /**
     * Whether the user has accepted the user protocol (or logged in before); work that needs
     * consent runs only once this is set.
     */
    public static boolean isAgreed() {
        return agreed;
    }

    public static void setAgreed(boolean agreed) {
        AppState.agreed = agreed;
    }

    /**
     * A user logged in on this device before, so that user's session can be loaded at start.
     */
    public static boolean hasUser() {
        // Any id of 0 or below counts as no previous user.
        return getUserId() > 0;
    }

    public static int getUserId() {
        return AppSettings.getLastLoginId();
    }

    public static Application getApp() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    @Nullable
    public static FragmentActivity getCurrentActivity() {
        return getTopActivity();
    }

    public static String getString(int id) {
        return application.getString(id);
    }

    public static String getString(int id, Object... format) {
        return application.getString(id, format);
    }

    public static String getFormattedString(int id, Object... format) {
        return application.getString(id, format);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(application, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    private static void initFields(Application application) {
        AppState.application = application;
        packageName = application.getPackageName();
        // For package "com.x" this gives "com.x:tools" and "com.x:service"; the main process is
        // named after the package itself, so isMainProcess compares against packageName.
        processName = application.getPackageName() + ":tools";
        serviceProcessName = application.getPackageName() + ":service";
        currentProcessName = ProcessUtils.getProcessName(application);
    }

    /**
     * 进入程序启动的初始化
     */
    public static void init(Application application) {
        // Both start markers are taken before the fields are filled, and getElapsedSeconds
        // measures from startTime.
        startTime = System.currentTimeMillis();
        launchTime = new GregorianCalendar();
        initFields(application);
    }

    /**
     * 是否在:tools进程
     */
    public static boolean isToolsProcess() {
        // processName is assigned only in initFields, so calling this before init throws
        // NullPointerException.
        return processName.equals(currentProcessName);
    }

    /**
     * 是否在主进程
     */
    public static boolean isMainProcess() {
        return packageName.equals(currentProcessName);
    }

    public static void setForeground(boolean foreground) {
        AppState.foreground = foreground;
    }

    public static void setTopActivity(@Nullable FragmentActivity topActivity) {
        if (topActivity != null) {
            if (topActivityRef != null) {
                Activity activity = topActivityRef.get();
                // The same activity (compared by hashCode) keeps the existing reference instead of
                // wrapping it again.
                if (activity != null && activity.hashCode() == topActivity.hashCode())
                    return;
            }
            topActivityRef = new WeakReference<>(topActivity);
        } else if (topActivityRef != null) {
            // Clearing and nulling the reference makes getTopActivity return null until the next
            // non-null set.
            topActivityRef.clear();
            topActivityRef = null;
        }
    }

    /**
     * 获取从程序启动到现在的秒数
     */
    public static int getElapsedSeconds() {
        // Integer division truncates, so 90500 ms since init gives 90; before init startTime is 0
        // and the result is the current epoch in seconds, cast to int.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }
}
