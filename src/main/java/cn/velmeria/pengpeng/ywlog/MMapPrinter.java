/*
 * Keeps one shared MMapPrinter and forwards each public method to a static native method of the
 * same purpose. YWLog.getMMapPrinter is the public way to reach it, since the constructor is
 * private and getInstance is package-private. The native library must be loaded first; otherwise
 * the first forwarded call throws UnsatisfiedLinkError.
 */
package cn.velmeria.pengpeng.ywlog;

public class MMapPrinter {

    private static MMapPrinter sMMapPrinter;

    private MMapPrinter() {}

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    static MMapPrinter getInstance() {
        if (sMMapPrinter == null) {
            synchronized (MMapPrinter.class) {
                if (sMMapPrinter == null) {
                    sMMapPrinter = new MMapPrinter();
                }
            }
        }
        return sMMapPrinter;
    }

    public void flush() {
        MMapPrinter.flushInner();
    }

    public String getLogDir() {
        return MMapPrinter.getLogDirInner();
    }

    public String[] getLogFiles(long uin, int timeflag, int duration) {
        return MMapPrinter.getLogFilesInner(uin, timeflag, duration);
    }

    public void resume() {
        MMapPrinter.resumeInner();
    }

    public void suspend() {
        MMapPrinter.suspendInner();
    }

    private static native void flushInner();

    private static native String getLogDirInner();

    private static native String[] getLogFilesInner(long uin, int timeflag, int duration);

    private static native void resumeInner();

    private static native void suspendInner();

}
