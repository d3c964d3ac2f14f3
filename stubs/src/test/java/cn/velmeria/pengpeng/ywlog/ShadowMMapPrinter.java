// Stand-in (stubs/) for the native YWLog/MMapPrinter library (Robolectric shadow), which no registry here serves; see README "stubs/".
package cn.velmeria.pengpeng.ywlog;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for the mmap log printer of the native ywlog library behind
 * MMapPrinter, which is not in the repository. It works on the folder that
 * YWLog.enableMMapPrinter named (see ShadowYWLog): lines are written at once, so flush has nothing
 * to do; suspend and resume pause and restart the writing; the log files are the files of that
 * folder.
 */
@Implements(MMapPrinter.class)
public class ShadowMMapPrinter {

    @Implementation
    protected static void flushInner() {
    }

    @Implementation
    protected static String getLogDirInner() {
        return ShadowYWLog.logDir;
    }

    @Implementation
    protected static String[] getLogFilesInner(long uin, int timeflag, int duration) {
        File[] files = ShadowYWLog.logDir == null ? null : new File(ShadowYWLog.logDir).listFiles(File::isFile);
        if (files == null) return new String[0];
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    @Implementation
    protected static void resumeInner() {
        ShadowYWLog.suspended = false;
    }

    @Implementation
    protected static void suspendInner() {
        ShadowYWLog.suspended = true;
    }
}
