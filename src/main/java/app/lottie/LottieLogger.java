package app.lottie;

import android.annotation.SuppressLint;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import com.airbnb.lottie.i_2;
import com.airbnb.lottie.v.d_2;

import common.log.LogUtil;

import message.manager.ClientInfoReporter;

/**
 * Lottie logger that only reports errors; the other three callbacks are left empty.
 */
public final class LottieLogger implements i_2 {
    public static final LottieLogger INSTANCE = new LottieLogger();

    private LottieLogger() {
    }

    private final void reportError(Throwable throwable) {
        if (throwable != null) {
            LogUtil.logThrowable(throwable, "YWLottieLogger", true);
            CrashReportUtils.postCatchedException(throwable);
        }
        // The log upload runs even when throwable is null, so every error message triggers it.
        ClientInfoReporter.uploadLogsIfConnected(10006);
    }

    /* ---------- Implements ---------- */

    @Override
    public void a(String msg, Throwable t) {
        LogUtil.e("YWLottieLogger", "error msg = " + msg);
        reportError(t);
    }

    @Override
    public void b(String msg) {
    }

    @Override
    public void c(String msg, Throwable t) {
    }

    @Override
    public void d(String msg) {
    }

    /* ---------- Public methods ---------- */

    @SuppressLint("RestrictedApi")
    public final void register() {
        // Registers this instance with Lottie; call it once before animations load so their errors
        // are routed here.
        d_2.c(this);
    }
}
