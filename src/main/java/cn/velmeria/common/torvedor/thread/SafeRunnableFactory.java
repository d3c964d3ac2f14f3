/*
 * Wraps a Callable or Runnable so that any Exception it throws is reported as a caught crash and
 * logged under "ThreadPoolException" instead of reaching the executor. Errors are not caught and
 * still propagate.
 */
package cn.velmeria.common.torvedor.thread;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.concurrent.Callable;

/**
 * 包装任务，捕获并上报任务中的异常
 */
public class SafeRunnableFactory {

    public static <T> Callable<T> taskCallable(final Callable<T> callable) {
        return () -> {
            // Starts as null, so a call that throws returns null instead of a result.
            T result = null;
            try {
                result = callable.call();
            } catch (final Exception e) {
                CrashReportUtils.postCatchedException(e);
                LogUtil.logThrowable(e, "ThreadPoolException", true);
            }
            return result;
        };
    }

    public static Runnable taskRunnable(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Exception e) {
                CrashReportUtils.postCatchedException(e);
                LogUtil.logThrowable(e, "ThreadPoolException", true);
            }
        };
    }
}
