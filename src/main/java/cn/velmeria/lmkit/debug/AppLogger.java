/*
 * A static logging facade forwards each level (verbose, debug, info, warn, error, fatal) to YWLog.
 * It also has helpers for printer setup, native library loading, call stacks, exception traces and
 * raw file writes. The one- and two-argument level methods fall through to the three-argument form
 * with the default tag pengpeng and the flag off. The flag makes that form prepend the calling
 * class and method. The call-stack and exception helpers build text and log it at info or error
 * level.
 */
package cn.velmeria.lmkit.debug;

import android.content.Context;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.ywlog.MMapPrinter;
import cn.velmeria.pengpeng.ywlog.YWLog;

import com.getkeepsafe.relinker.ReLinker;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具类，将各级别日志输出到YWLog。
 */
public class AppLogger {
    
    /* 默认的APP_TAG,在使用时可以选择 */
    public static final String APP_TAG = "pengpeng";

    /**
     * 0x80000 is 524288 bytes (512 KiB), the append limit used by writeLogToFile.
     */
    private static final long MAX_FILE_LENGHT = 0x80000L;

    private static String buildMessage(String msg) {
		// Frame 0 is buildMessage and frame 1 is the level method that called it, so frame 2 is
		// that method's caller. The message becomes, for example, Foo.bar(): msg.
		StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
		return (new StringBuilder()).append(caller.getClassName()).append(".").append(caller.getMethodName()).append("(): ").append(msg).toString();
	}

    public static void d(String tag) {
        // The string is the message, logged under the default tag with no caller prefix.
        d("pengpeng", tag, false);
    }

    public static void e(String tag) {
        e("pengpeng", tag, false);
    }

    public static void enableConsolePrinter(int level) {
        YWLog.enableConsolePrinter(level);
    }

    public static void enableMMapPrinter(int level, String logPath, long logFileSize) {
        YWLog.enableMMapPrinter(level, logPath, logFileSize);
    }

    /**
     * True in debug builds, where callers may fail loudly on errors they would otherwise log.
     */
    public static boolean isDebug() {
        return DebugConfig.isEnabled();
    }

    public static void fatal(String tag) {
        fatal("pengpeng", tag, false);
    }

    public static MMapPrinter getMMapPrinter() {
        return YWLog.getMMapPrinter();
    }

    public static void i(String tag) {
        i("pengpeng", tag, false);
    }

    public static void loadLibrary(Context ctx, String libName) {
        // YWLog加载失败时，改用备用加载器加载ywlog库
        if (!YWLog.loadLibrary(libName)){
        	// The fallback loads the fixed name ywlog through ReLinker, whatever libName was
        	// passed.
        	ReLinker.loadLibrary(ctx,"ywlog");
        }            
    }

    public static void printCallStatck() {
        StackTraceElement[] callStack = new Throwable().getStackTrace();
        StringBuffer sb = new StringBuffer();
        if (callStack != null) {
            // Starting at 1 leaves out this method's own frame. Stopping at 4 lists at most four
            // frames, separated by newlines with no trailing newline.
            for (int i = 1; i < callStack.length; i++) {
                sb.append((new StringBuilder()).append(callStack[i].getClassName()).append("   ").append(callStack[i].getMethodName()).append("   ").append(callStack[i].getLineNumber())
                        .toString());
                if (i == 4)
                    break;
                sb.append("\n");
            }
        }
        i("pengpeng", sb.toString());
    }

    public static void printExceptionStackTrace(Throwable e, String tag, boolean error) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        // The full trace is logged with tag as the app tag, at error level when error is true and
        // at info level otherwise.
        if (error)
            e(tag, stringWriter.toString());
        else
            i(tag, stringWriter.toString());
    }

    public static void shutdownMMapPrinter() {
        YWLog.shutdownMMapPrinter();
    }

    public static void v(String tag) {
        v("pengpeng", tag, false);
    }

    public static void w(String tag) {
        w("pengpeng", tag, false);
    }

    public static void writeLogToFile(final String fileDir, final String fileName, final boolean append, final String content) {
        // Nothing is written when the directory, name or content is null or empty.
        if (!TextUtils.isEmpty(fileDir) && !TextUtils.isEmpty(fileName) &&!TextUtils.isEmpty(content)) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        String logFilePath = fileDir + "/" + fileName;
                        // Append is honoured only while the file is at most MAX_FILE_LENGHT bytes.
                        // A 600000-byte file is truncated and restarted with content.
                        boolean realAppend = (append && StorageUtil.getFileLength(logFilePath) > MAX_FILE_LENGHT) ? false : append;
                        FileOutputStream outStream = new FileOutputStream(fileDir + "/" + fileName, realAppend);
                        // The bytes use the platform default charset. Any I/O failure is printed
                        // and swallowed, so callers see no error.
                        outStream.write(content.getBytes());
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // On the UI thread the write is queued on the log thread to keep file I/O off it; on
            // any other thread it runs synchronously.
            if (Dispatcher.isOnUiThread()) {
                Dispatcher.runOnLogThread(task);
            } else {
                task.run();
            }
        }
    }

    public static void d(String tag, boolean flag) {
        d("pengpeng", tag, flag);
    }

    public static void e(String tag, boolean flag) {
        e("pengpeng", tag, flag);
    }

    public static void fatal(String tag, boolean flag) {
        fatal("pengpeng", tag, flag);
    }

    public static void i(String tag, boolean flag) {
        i("pengpeng", tag, flag);
    }

    public static void v(String tag, boolean flag) {
        v("pengpeng", tag, flag);
    }

    public static void w(String tag, boolean flag) {
        w("pengpeng", tag, flag);
    }

    public static void d(String appTag, String tag) {
        d(appTag, tag, false);
    }

    public static void e(String appTag, String tag) {
        e(appTag, tag, false);
    }

    public static void fatal(String appTag, String tag) {
        fatal(appTag, tag, false);
    }

    public static void i(String appTag, String tag) {
        i(appTag, tag, false);
    }

    public static void v(String appTag, String tag) {
        v(appTag, tag, false);
    }

    public static void w(String appTag, String tag) {
        w(appTag, tag, false);
    }

    public static void d(String appTag, String msg, boolean flag) {
        // With flag set the message gets the caller prefix from buildMessage; the level methods
        // below follow the same pattern.
        YWLog.d(appTag, flag ? buildMessage(msg) : msg);
    }

    public static void e(String appTag, String msg, boolean flag) {
        YWLog.e(appTag, flag ? buildMessage(msg) : msg);
    }

    public static void fatal(String appTag, String msg, boolean flag) {
        YWLog.fatal(appTag, flag ? buildMessage(msg) : msg);
    }

    public static void i(String appTag, String msg, boolean flag) {
        YWLog.i(appTag, flag ? buildMessage(msg) : msg);
    }

    public static void v(String appTag, String msg, boolean flag) {
        YWLog.v(appTag, flag ? buildMessage(msg) : msg);
    }

    public static void w(String appTag, String msg, boolean flag) {
        YWLog.w(appTag, flag ? buildMessage(msg) : msg);
    }

    public static void printCallStatck(String appName) {
        StackTraceElement[] callStack = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        if (callStack != null) {
            for (int i = 1; i < callStack.length; i++) {
                sb.append(callStack[i].getClassName()).append("   ").append(callStack[i].getMethodName()).append("   ").append(callStack[i].getLineNumber());
                // Same walk as the no-argument version, but it lists up to eight frames and logs
                // under the given app tag.
                if (i == 8)
                    break;
                sb.append("\n");
            }
        }
        i(appName, sb.toString());
    }
    public static void printCallStatck(String appName,boolean isError) {
        StackTraceElement[] callStack = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        if (callStack != null) {
            for (int i = 1; i < callStack.length; i++) {
                sb.append(callStack[i].getClassName()).append("   ").append(callStack[i].getMethodName()).append("   ").append(callStack[i].getLineNumber());
                // Lists up to five frames and chooses error or info level from isError.
                if (i == 5)
                    break;
                sb.append("\n");
            }
        }
        if(isError){
            e(appName, sb.toString());
        }else {
            i(appName, sb.toString());
        }
    }
}
