/*
 * Routes Lottie's log calls into the app, but only error() acts: it writes the message to the app
 * log, logs and reports the throwable as a caught exception, then requests a log upload. The debug
 * and warning overloads discard their input. register() installs the shared instance as Lottie's
 * logger.
 */
package app.lottie;

import android.annotation.SuppressLint;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import com.airbnb.lottie.utils.Logger;

import common.log.LogUtil;

import message.manager.ClientInfoReporter;

public final class LottieLogger implements com.airbnb.lottie.LottieLogger {
    public static final LottieLogger INSTANCE = new LottieLogger();

    private LottieLogger() {
    }

    private final void reportError(Throwable throwable) {
        if (throwable != null) {
            LogUtil.logThrowable(throwable, "YWLottieLogger", true);
            CrashReportUtils.postCatchedException(throwable);
        }
        // Runs even when the throwable is null, so every error() call triggers the upload request.
        ClientInfoReporter.uploadLogsIfConnected(10006);
    }

    /* ---------- Implements ---------- */

    @Override
    public void error(String msg, Throwable t) {
        LogUtil.e("YWLottieLogger", "error msg = " + msg);
        reportError(t);
    }

    @Override
    public void debug(String msg) {
    }

    @Override
    public void warning(String msg, Throwable t) {
    }

    @Override
    public void warning(String msg) {
    }

    @Override
    public void debug(String msg, Throwable t) {
    }

    /* ---------- Public methods ---------- */

    @SuppressLint("RestrictedApi")
    public final void register() {
        Logger.setInstance(this);
    }
}
