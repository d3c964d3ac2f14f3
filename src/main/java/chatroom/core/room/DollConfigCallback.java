/*
 * A one-argument Kotlin function that DollManager's blocking config lookup passes to loadDollCfg.
 * It stores the delivered RoomSummary, which is null when the query gave nothing, in the shared
 * Ref holder. It logs whether a config arrived and releases the latch the waiting thread is parked
 * on.
 */
package chatroom.core.room;

import chatroom.core.model.RoomSummary;

import common.log.LogUtil;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Ref;

final class DollConfigCallback extends Lambda implements Function1 {
    final Ref.ObjectRef configRef;
    final CountDownLatch latch;

    public Object invoke(Object summary) {
        this.onConfig((RoomSummary) summary);
        return Unit.INSTANCE;
    }

    public final void onConfig(RoomSummary summary) {
        this.configRef.element = summary;
        StringBuilder message = (new StringBuilder()).append("query doll cfg success?: ");
        boolean success = summary != null;
        LogUtil.e3(message.append(success).toString());
        // Counting down only after the store means the waiter reads the final value once await
        // returns.
        this.latch.countDown();
    }

    DollConfigCallback(Ref.ObjectRef configRef, CountDownLatch latch) {
        super(1);
        this.configRef = configRef;
        this.latch = latch;
    }
}
