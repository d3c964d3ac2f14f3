/*
 * Front end to a native logging library. loadLibrary finds and loads the shared library. After
 * that, the static native methods write messages at a level, enable console or memory-mapped file
 * output, and shut the latter down. Levels run from LOG_FATAL (1) to LOG_VERBOSE (6), with
 * LOG_DISABLE (-1) below them.
 */
package cn.velmeria.pengpeng.ywlog;

public class YWLog {

    public static final int LOG_DISABLE = -1;
    public static final int LOG_FATAL = 1;
    public static final int LOG_ERROR = 2;
    public static final int LOG_WARN = 3;
    public static final int LOG_INFO = 4;
    public static final int LOG_DEBUG = 5;
    public static final int LOG_VERBOSE = 6;
    public static final int TIME_FLAG_LATER = 0;
    public static final int TIME_FLAG_EARLY = 1;

    public static MMapPrinter getMMapPrinter() {
        return MMapPrinter.getInstance();
    }

    /**
     * Tries three places in order and stops at the first that loads. First, pkgName is put
     * directly in front of libywlog.so, so pkgName must end in a path separator. Then the short
     * name is tried on the default library path, then /system/lib/. Any Throwable, including
     * UnsatisfiedLinkError, counts as a miss, and false is returned only when all three fail.
     */
    public static boolean loadLibrary(String pkgName) {
        String soName = new StringBuilder().append("lib").append("ywlog").append(".so").toString();
        boolean result = true;
        try {
            System.load(pkgName + soName);
        } catch (Throwable e) {
            try {
                System.loadLibrary("ywlog");
            } catch (Throwable e2) {
                try {
                    System.load("/system/lib/" + soName);
                } catch (Throwable e3) {
                    result = false;
                }
            }
        }
        return result;
    }

    public static native void d(String tag, String msg);

    public static native void e(String tag, String msg);

    public static native void enableConsolePrinter(int level);

    public static native void enableMMapPrinter(int level, String logDir, long uin);

    public static native void fatal(String tag, String msg);

    public static native void i(String tag, String msg);

    public static native void println(int level, String tag, String msg);

    public static native void shutdownMMapPrinter();

    public static native void v(String tag, String msg);

    public static native void w(String tag, String msg);

}
