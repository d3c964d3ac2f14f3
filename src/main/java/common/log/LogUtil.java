/*
 * Wraps the YWLog logger in static helpers. Each level (verbose, debug, info, warn, error, fatal)
 * has a three-argument core method taking module, message and a showCaller flag. Every shorter
 * overload or alias forwards to that core method, filling in the default module tag and, where
 * absent, false. When showCaller is set, prefixCaller reads the current stack to prepend the
 * calling class and method. Other helpers set up the console and mmap printers, load the native
 * library, and pause, resume, shut down or list files of the mmap printer. The rest turn
 * throwables or the current stack into logged text, or write a string straight to a file with a
 * 512 KiB cap on appending.
 */
package common.log;

import android.content.Context;
import android.text.TextUtils;

import cn.velmeria.pengpeng.ywlog.YWLog;

import app.FileUtil;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import com.getkeepsafe.relinker.ReLinker;

/**
 * 日志输出工具类
 */
public class LogUtil {

    /**
     * 挂起日志文件写入
     */
    public static void suspend2() {
        // Paired with resume2 below; both act on whatever mmap printer YWLog currently holds.
        YWLog.getMMapPrinter().suspend();
    }

    /**
     * 恢复日志文件写入
     */
    public static void resume2() {
        YWLog.getMMapPrinter().resume();
    }

    /**
     * 关掉日志
     */
    public static void shutdown() {
        YWLog.shutdownMMapPrinter();
    }

    /**
     * Shorthand overloads such as this one log under the default module tag and never add a caller
     * prefix.
     */
    public static void v3(String message) {
        verbose("pengpeng", message, false);
    }

    public static void v2(String module, String message) {
        verbose(module, message, false);
    }

    /**
     * With showCaller true the message is prefixed by prefixCaller, which costs a stack capture on
     * every call.
     */
    public static void verbose(String module, String message, boolean showCaller) {
        YWLog.v(module, showCaller ? prefixCaller(message) : message);
    }

    public static void verbose(String message, boolean showCaller) {
        verbose("pengpeng", message, showCaller);
    }

    public static void w3(String message) {
        warn("pengpeng", message, false);
    }

    public static void w2(String module, String message) {
        warn(module, message, false);
    }

    public static void warn(String module, String message, boolean showCaller) {
        YWLog.w(module, showCaller ? prefixCaller(message) : message);
    }

    /**
     * 将字符串写入到文件中
     *
     * @param folderPath 所在文件夹路径
     * @param fileName   写入的文件名
     * @param append     是否追加 true为追加 反之覆盖
     * @param message    需要写文件的string
     */
    public static void writeFile(String folderPath, String fileName, boolean append, String message) {
        // A null or empty folder, file name or message makes this a silent no-op, since
        // TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(message)) {
            return;
        }

        try {
            // 获取文件并判断文件大小, 512K
            String fullPath = folderPath + "/" + fileName;
            // Size cap: when append is requested and the file is over 524,288 bytes (512 × 1024),
            // the file is overwritten instead. A 600 KB file is then replaced by just this
            // message. Without append the size is never checked.
            if (append && FileUtil.getFileSize(fullPath) > 512 * 1024) {
                append = false; // 取消追加模式, 文件大小超出512K
            }
            // 通过指定模式写入文件中 file：文件的写入路径 append：是否以追加模式写入 true为追加模式，false为覆盖模式
            FileOutputStream open = new FileOutputStream(folderPath + "/" + fileName, append);
            // 当前写入字符串
            open.write(message.getBytes());
            open.close();
        } catch (Exception e) {
            // Any I/O failure, such as a folder that does not exist, is only printed to stderr,
            // and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Captures the current stack and takes frame 2, because frame 0 is prefixCaller itself and
     * frame 1 is the level method that called it. For a direct call debug(module, "msg", true)
     * from Foo.bar, the result is "Foo.bar(): msg".
     */
    private static String prefixCaller(String message) {
        Throwable ex = new Throwable();
        StackTraceElement[] stackElements = ex.fillInStackTrace().getStackTrace();
        StackTraceElement caller = stackElements[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): " + message;
    }

    public static void d4(String message) {
        debug("pengpeng", message, false);
    }

    public static void d3(String module, String message) {
        debug(module, message, false);
    }

    public static void debug(String module, String message, boolean showCaller) {
        YWLog.d(module, showCaller ? prefixCaller(message) : message);
    }

    public static void d2(String message, boolean showCaller) {
        debug("pengpeng", message, showCaller);
    }

    public static void e3(String message) {
        error("pengpeng", message, false);
    }

    public static void e2(String module, String message) {
        error(module, message, false);
    }

    public static void error(String module, String message, boolean showCaller) {
        YWLog.e(module, showCaller ? prefixCaller(message) : message);
    }

    public static void error(String message, boolean showCaller) {
        error("pengpeng", message, showCaller);
    }

    /**
     * Forwards the level straight to YWLog's console printer; the int is on YWLog's own level
     * scale.
     */
    public static void enableConsole(int logLevel) {
        YWLog.enableConsolePrinter(logLevel);
    }

    /**
     * Starts the mmap file printer writing under logPathDir. cacheTime goes to YWLog unchanged,
     * the same kind of expiry value that getLogFiles2 takes.
     */
    public static void enableMMap(int logLevel, String logPathDir, long cacheTime) {
        YWLog.enableMMapPrinter(logLevel, logPathDir, cacheTime);
    }

    /**
     * 打印严重错误日志
     */
    public static void fatal(String message) {
        fatal("pengpeng", message, false);
    }

    /**
     * 打印严重错误日志
     */
    public static void fatal(String module, String message) {
        fatal(module, message, false);
    }

    public static void fatal(String module, String message, boolean showCaller) {
        YWLog.fatal(module, showCaller ? prefixCaller(message) : message);
    }

    /**
     * 获取mmap保存的日志文件
     *
     * @param cacheTime 文件的失效时间
     * @param major     文件的主版本号
     * @param minor     文件的次版本号
     */
    public static String[] getLogFiles2(long cacheTime, int major, int minor) {
        // Passes the expiry and the major and minor version numbers through to the current mmap
        // printer, which picks the files.
        return YWLog.getMMapPrinter().getLogFiles(cacheTime, major, minor);
    }

    /**
     * 打印log
     *
     * @param message String
     */
    public static void info(String message) {
        info("pengpeng", message, false);
    }

    public static void info(String module, String message) {
        info(module, message, false);
    }

    /**
     * 打印log
     *
     * @param module String
     * @param message String
     * @param showCaller boolean
     */
    public static void info(String module, String message, boolean showCaller) {
        YWLog.i(module, showCaller ? prefixCaller(message) : message);
    }

    public static void info(String message, boolean showCaller) {
        info("pengpeng", message, showCaller);
    }

    public static void loadNativeLib(Context context, String libName) {
        // Tries YWLog's own loader with libName first. Only when that reports failure does
        // ReLinker load the library, and it always uses the fixed name "ywlog" whatever libName
        // was.
        if (!YWLog.loadLibrary(libName)) {
            ReLinker.loadLibrary(context, "ywlog");
        }
    }

    /**
     * Builds the throwable's message, then one line per stack frame, skipping frames that match
     * the filters below. Causes and suppressed exceptions are not included, and a null message
     * appears as the text "null".
     */
    public static StringBuilder exceptionToString(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        builder.append(throwable.getMessage());
        builder.append("\n");
        StackTraceElement[] elements = throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : elements) {
            String stackStr = stackTraceElement.toString();
            // These are substring tests on the whole frame text, so a frame is dropped when a
            // prefix appears anywhere in it. The later java.util test would also catch
            // java.util.concurrent frames.
            if (stackStr.contains("java.util.concurrent")) {
                continue;
            }
            if (stackStr.contains("java.util")) {
                continue;
            }
            if (stackStr.contains("io.reactivex.")) {
                continue;
            }
            if (stackStr.contains("androidx.")) {
                continue;
            }
            if (stackStr.contains("android.")) {
                continue;
            }
            builder.append(stackStr);
            builder.append("\n");
        }
        return builder;
    }

    public static void logStack(String tag) {
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        StringBuilder filtedStack = new StringBuilder();
        if (stackTraceElements != null) {
            // Starts at 1 to leave out logStack's own frame and breaks after index 8, so at most
            // eight caller frames are logged. With 20 frames, indices 1–8 appear and the eighth
            // has no trailing newline.
            for (int i = 1; i < stackTraceElements.length; i++) {
                filtedStack.append(stackTraceElements[i].getClassName()).append("   ");
                filtedStack.append(stackTraceElements[i].getMethodName()).append("   ");
                filtedStack.append(stackTraceElements[i].getLineNumber());
                if (i == 8) {
                    break;
                }
                filtedStack.append("\n");
            }
        }
        info(tag, filtedStack.toString());
    }

    public static void logStack(String tag, boolean isError) {
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        StringBuilder filtedStack = new StringBuilder();
        if (stackTraceElements != null) {
            // Same frame walk as logStack(String); only the chosen level differs.
            for (int i = 1; i < stackTraceElements.length; i++) {
                filtedStack.append(stackTraceElements[i].getClassName()).append("   ");
                filtedStack.append(stackTraceElements[i].getMethodName()).append("   ");
                filtedStack.append(stackTraceElements[i].getLineNumber());
                if (i == 8) {
                    break;
                }
                filtedStack.append("\n");
            }
        }
        if (isError) {
            e2(tag, filtedStack.toString());
        } else {
            info(tag, filtedStack.toString());
        }
    }

    /**
     * Unlike logException, this logs the full printStackTrace text, including the exception class,
     * every frame and any causes, with nothing filtered.
     */
    public static void logThrowable(Throwable throwable, String tag, boolean isError) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        if (isError) {
            e2(tag, writer.toString());
        } else {
            info(tag, writer.toString());
        }
    }

    public static void logException(Throwable throwable, String tag, boolean isError) {
        // Uses the filtered frame list from exceptionToString, so frames matching its package
        // filters are absent.
        StringBuilder builder = exceptionToString(throwable);
        if (isError) {
            e2(tag, builder.toString());
        } else {
            info(tag, builder.toString());
        }
    }

    // Other names callers use for the levels above: a single argument logs under "pengpeng", two
    // arguments are module and message.

    public static void debug(String message) {
        d4(message);
    }

    public static void d(String message) {
        d4(message);
    }

    public static void d(String module, String message) {
        d3(module, message);
    }

    public static void d(String module, String message, boolean showCaller) {
        debug(module, message, showCaller);
    }

    public static void logDebug(String message) {
        d4(message);
    }

    public static void logDebug(String message, boolean showCaller) {
        d2(message, showCaller);
    }

    public static void debugWithTag(String module, String message) {
        d3(module, message);
    }

    public static void debugTag(String module, String message) {
        d3(module, message);
    }

    public static void v(String module, String message) {
        v2(module, message);
    }

    public static void trace(String message) {
        v3(message);
    }

    public static void trace(String module, String message) {
        v2(module, message);
    }

    public static void e(String message) {
        e3(message);
    }

    public static void e(String module, String message) {
        e2(module, message);
    }

    public static void e(String message, boolean showCaller) {
        error(message, showCaller);
    }

    public static void logError(String message) {
        e3(message);
    }

    public static void logError(String module, String message) {
        e2(module, message);
    }

    public static void i(String message) {
        info(message);
    }

    public static void log(String message) {
        info(message);
    }

    public static void log(String module, String message) {
        info(module, message);
    }

    public static void log(String message, boolean showCaller) {
        info(message, showCaller);
    }

    public static void logMessage(String message) {
        info(message);
    }

    public static void logLine(String message) {
        info(message);
    }

    public static void note(String message) {
        info(message);
    }

    public static void print(String message) {
        info(message);
    }

    public static void printMessage(String message) {
        info(message);
    }

    public static void record(String message) {
        info(message);
    }

    public static void write(String message, boolean showCaller) {
        info(message, showCaller);
    }

    public static void logRecord(String message, boolean showCaller) {
        info(message, showCaller);
    }

    public static void print(String module, String message) {
        info(module, message);
    }

    public static void printLog(String module, String message) {
        info(module, message);
    }

    public static void writeLog(String module, String message) {
        info(module, message);
    }

    public static void record(String module, String message) {
        info(module, message);
    }

    public static void logWithTag(String module, String message) {
        info(module, message);
    }

    public static void logTagged(String module, String message) {
        info(module, message);
    }

    public static void logTag(String module, String message) {
        info(module, message);
    }

    public static void logModule(String module, String message) {
        info(module, message);
    }

    public static void infoWithTag(String module, String message) {
        info(module, message);
    }
}
