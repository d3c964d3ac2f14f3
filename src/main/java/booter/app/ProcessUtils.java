package booter.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatDelegate;

import app.AppState;
import app.lottie.LottieLogger;

import booter.pushservice.PushMessageHandler;

import com.torvedor.pushlib.PushHelper;

import common.config.AppSettings;
import common.log.LogUtil;
import common.util.StoragePaths;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Per-process steps of the application start, called by BaseApplication in this order:
 * onAttachBaseContext, init, prepare, setup, initProcess, onInitFinished.
 */
public final class ProcessUtils {
    private static long sAttachTime;
    private static Application sApplication;
    private static boolean sPushRegistered;

    private ProcessUtils() {
    }

    public static void onAttachBaseContext() {
        sAttachTime = SystemClock.elapsedRealtime();
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Name of the process this code runs in, e.g. "cn.velmeria.pengpeng" or
     * "cn.velmeria.pengpeng:tools".
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) return name;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) return info.processName;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            while (end < n && buffer[end] != 0) end++;
            if (end > 0) return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException ignored) {
        }
        return context.getPackageName();
    }

    /**
     * Makes the image cache folder, which the image pipeline is set up on next.
     */
    public static void prepare() {
        StoragePaths.getImageCacheDir().mkdirs();
    }

    /**
     * Applies the stored dark-mode choice in every process before any screen is made, and routes
     * the animation library's errors to the app's log before any animation loads.
     */
    public static void setup() {
        AppCompatDelegate.setDefaultNightMode(AppSettings.getDarkMode());
        LottieLogger.INSTANCE.register();
    }

    /**
     * The main process registers for push once the user protocol is accepted; the service
     * process only logs its start.
     */
    public static void initProcess(boolean serviceProcess) {
        LogUtil.info("ProcessUtils", "initProcess " + AppState.getProcessName() + ", service: " + serviceProcess);
        if (!serviceProcess && AppState.isAgreed()) {
            registerPush();
        }
    }

    /**
     * Called when consent is given after start; push registration then runs in the main process.
     */
    static void onAgreed() {
        if (AppState.isMainProcess()) {
            registerPush();
        }
    }

    private static synchronized void registerPush() {
        if (sPushRegistered || sApplication == null) return;
        sPushRegistered = true;
        PushHelper.register(sApplication, false, new PushMessageHandler());
    }

    public static void onInitFinished() {
        LogUtil.info("ProcessUtils", AppState.getProcessName() + " started in "
                + (SystemClock.elapsedRealtime() - sAttachTime) + " ms");
    }
}
