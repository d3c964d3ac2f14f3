/*
 * Runs a block on a receiver. If the block throws an Exception, the exception is logged and
 * reported to Bugly instead of propagating.
 */
package couple.cphouse;

import com.tencent.bugly.crashreport.CrashReport;

import common.log.LogUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RunQuietlyKt {
    public static final <T, R> R runQuietly(T receiver, Function1<? super T, ? extends R> block) {
        R result;
        Intrinsics.checkNotNullParameter(block, "block");
        try {
            result = block.invoke(receiver);
        } catch (Exception e) {
            LogUtil.logThrowable(e, "runQuietly", true);
            CrashReport.postCatchedException(e);
            // The caller gets null after a failure, so the block's normal result and a failure
            // cannot be told apart when the block itself may return null.
            result = (R) null;
        }
        return result;
    }
}
