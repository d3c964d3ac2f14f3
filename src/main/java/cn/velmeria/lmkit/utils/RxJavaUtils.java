/*
 * Installs a global RxJava error handler for errors that reach RxJavaPlugins, such as ones that
 * cannot be delivered to a subscriber. After unwrapping, IO and interrupt errors are dropped; null
 * pointer, illegal argument and illegal state errors are logged, reported and passed to the
 * current thread's uncaught exception handler; every other error is only logged and reported.
 */
package cn.velmeria.lmkit.utils;

import common.log.LogUtil;

import java.io.IOException;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava相关工具类
 *
 */
public final class RxJavaUtils {
    public static final String TAG = "RxJavaUtils";

    private RxJavaUtils() {}

    /**
     * 初始化RxJava错误处理
     * 忽略IO异常和中断异常
     */
    public static void initRxJavaErrorHandler() {
        // A later call to RxJavaPlugins.setErrorHandler replaces this handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            // An undeliverable error carries the real failure as its cause, so the checks below
            // look at that cause.
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }

            if (throwable instanceof IOException) {
                return;
            }

            if (throwable instanceof InterruptedException) {
                return;
            }

            if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
                LogUtil.logThrowable(throwable, TAG, true);
                CrashReportUtils.postCatchedException(throwable);
                // Handing it to the uncaught exception handler escalates it the same way an
                // exception thrown on this thread would be.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            } else if (throwable instanceof IllegalStateException) {
                LogUtil.logThrowable(throwable, TAG, true);
                CrashReportUtils.postCatchedException(throwable);
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            } else {
                LogUtil.logThrowable(throwable, TAG, true);
                CrashReportUtils.postCatchedException(throwable);
            }
        });
    }
}
