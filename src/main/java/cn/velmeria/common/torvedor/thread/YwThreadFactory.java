/*
 * Names pool threads from a fixed prefix plus a running number. It also wraps Runnable and
 * Callable tasks so that an Exception thrown inside one is reported to Bugly's CrashReport and
 * logged instead of propagating out of the task.
 */
package cn.velmeria.common.torvedor.thread;

import cn.velmeria.lmkit.debug.AppLogger;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class YwThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 and increments atomically, so each thread gets its own number; for example, the
     * prefix "Net" gives "Net Thread #1", then "Net Thread #2".
     */
    private final AtomicInteger mCount = new AtomicInteger(1);
    private final String mThreadName;

    public YwThreadFactory(String threadName) {
        mThreadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, String.format(Locale.ENGLISH, "%1$s Thread #%2$d",
                mThreadName, mCount.getAndIncrement())
        );
    }

    /**
     * 创建线程池可运行的Runnable
     *
     * 为了防止线程内部异常崩溃带动主线程也崩溃
     */
    public static Runnable taskRunnable(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                AppLogger.printExceptionStackTrace(e, "ThreadPoolException", true);
            }
        };
    }

    /**
     * 创建线程池可运行的Callable
     *
     * 为了防止线程内部异常崩溃带动主线程也崩溃
     */
    public static <T> Callable<T> taskCallable(Callable<T> callable) {
        // Only Exception is caught, so an Error still propagates.
        return () -> {
            T res = null;
            try {
                res = callable.call();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                AppLogger.printExceptionStackTrace(e, "ThreadPoolException", true);
            }
            // After a caught exception this returns null, so a Future built from the wrapper
            // completes normally with null instead of failing.
            return res;
        };
    }
}
