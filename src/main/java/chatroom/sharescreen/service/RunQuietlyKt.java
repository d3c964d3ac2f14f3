/*
 * Wraps a call so that an exception is logged and posted to Bugly instead of reaching the caller.
 */
package chatroom.sharescreen.service;

import com.tencent.bugly.crashreport.CrashReport;

import common.log.LogUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RunQuietlyKt {

    // Runs the block and reports any exception instead of throwing it
    public static final <T, R> R runQuietly(T receiver, Function1<? super T, ? extends R> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        try {
            return block.invoke(receiver);
        } catch (Exception e) {
            LogUtil.logThrowable(e, "runQuietly", true);
            CrashReport.postCatchedException(e);
        }
        // A null here signals a caught failure; an Error is not caught and still propagates.
        return null;
    }
}
