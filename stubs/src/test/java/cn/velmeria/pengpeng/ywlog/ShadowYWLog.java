// Stand-in (stubs/) for the native YWLog/MMapPrinter library (Robolectric shadow), which no registry here serves; see README "stubs/".
package cn.velmeria.pengpeng.ywlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in (Robolectric shadow) for the native ywlog library behind YWLog, which is not in the
 * repository. The console printer writes to android.util.Log (every level until
 * enableConsolePrinter sets one); the mmap printer, once enabled, appends plain lines to
 * "ywlog.log" in its folder (see ShadowMMapPrinter). The library's loading runs as the host does it.
 */
@Implements(YWLog.class)
public class ShadowYWLog {
    private static final int[] PRIORITIES = {Log.ASSERT, Log.ASSERT, Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG, Log.VERBOSE};

    private static int consoleLevel = YWLog.LOG_VERBOSE;
    private static int fileLevel = YWLog.LOG_DISABLE;
    static String logDir;
    static boolean suspended;

    @Resetter
    public static void reset() {
        consoleLevel = YWLog.LOG_VERBOSE;
        fileLevel = YWLog.LOG_DISABLE;
        logDir = null;
        suspended = false;
    }

    @Implementation
    protected static void println(int level, String tag, String msg) {
        if (level <= 0 || level >= PRIORITIES.length) return;
        if (level <= consoleLevel) {
            Log.println(PRIORITIES[level], tag, String.valueOf(msg));
        }
        if (level <= fileLevel && logDir != null && !suspended) {
            synchronized (ShadowYWLog.class) {
                File dir = new File(logDir);
                dir.mkdirs();
                try (FileWriter out = new FileWriter(new File(dir, "ywlog.log"), true)) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                    out.write(time + " " + level + " " + tag + ": " + msg + "\n");
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Implementation
    protected static void enableConsolePrinter(int level) {
        consoleLevel = level;
    }

    @Implementation
    protected static void enableMMapPrinter(int level, String dir, long uin) {
        fileLevel = level;
        logDir = dir;
    }

    @Implementation
    protected static void shutdownMMapPrinter() {
        fileLevel = YWLog.LOG_DISABLE;
    }

    @Implementation
    protected static void fatal(String tag, String msg) {
        println(YWLog.LOG_FATAL, tag, msg);
    }

    @Implementation
    protected static void e(String tag, String msg) {
        println(YWLog.LOG_ERROR, tag, msg);
    }

    @Implementation
    protected static void w(String tag, String msg) {
        println(YWLog.LOG_WARN, tag, msg);
    }

    @Implementation
    protected static void i(String tag, String msg) {
        println(YWLog.LOG_INFO, tag, msg);
    }

    @Implementation
    protected static void d(String tag, String msg) {
        println(YWLog.LOG_DEBUG, tag, msg);
    }

    @Implementation
    protected static void v(String tag, String msg) {
        println(YWLog.LOG_VERBOSE, tag, msg);
    }
}
