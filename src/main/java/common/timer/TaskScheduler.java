/*
 * Runs Runnables after a delay or at a fixed rate on one executor shared by all instances, and
 * keeps the last ScheduledFuture so it can be cancelled. The executor is built through
 * ExecutorFactory on first use, so every task from every instance runs in turn on its single core
 * thread, and a slow task delays the others. Each instance tracks only its latest schedule call.
 */
package common.timer;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 任务调度
 */
public final class TaskScheduler {

    public static final Companion Companion = new Companion();

    /**
     * SYNCHRONIZED mode makes concurrent first callers share a single pool instead of each
     * building one.
     */
    private static final Lazy<ScheduledThreadPoolExecutor> executor =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ExecutorFactory.instance);

    /**
     * Overwritten by each schedule call without cancelling the earlier one, so cancelScheduled
     * reaches only the most recent task.
     */
    private ScheduledFuture<?> future;

    public TaskScheduler() {
    }

    public static final class Companion {
        private Companion() {
        }

        static final /* synthetic */ KProperty<Object>[] $$delegatedProperties;

        static {
            PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "scheduledThreadPool", "getScheduledThreadPool()Ljava/util/concurrent/ScheduledThreadPoolExecutor;");
            Reflection.property1(property);
            $$delegatedProperties = new KProperty[]{property};
        }

        private final ScheduledThreadPoolExecutor getScheduledThreadPool() {
            return executor.getValue();
        }
    }

    /**
     * Returns the Lazy holder itself; the pool is not built until something reads its value.
     */
    public static final Lazy<ScheduledThreadPoolExecutor> getExecutor() {
        return executor;
    }

    /**
     * cancel(true) also interrupts the task if it is running at that moment. Does nothing if
     * nothing was scheduled.
     */
    public final void cancelScheduled() {
        ScheduledFuture<?> future = this.future;
        if (future != null) future.cancel(true);
    }

    /**
     * Forgets the future without cancelling it, so the task keeps running.
     */
    public final void clearFuture() {
        this.future = null;
    }

    public final void scheduleDelayed(Runnable runnable, long delay) {
        // A negative delay is clamped to 0, so the task runs as soon as the thread is free.
        if (delay < 0) delay = 0;
        future = Companion.getScheduledThreadPool().schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public final void schedulePeriodic(Runnable runnable, long initialDelay, long period) {
        if (initialDelay < 0) initialDelay = 0;
        // Any period of 0 or less is rejected before scheduling, and the stored future stays
        // unchanged.
        if (!(period > 0)) {
            throw new IllegalArgumentException("Non-positive period.".toString());
        } else {
            future = Companion.getScheduledThreadPool().scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
        }
    }

    public final void scheduleAt(Runnable runnable, Date firstTime, long period) {
        // The delay is measured from now. For example, a first time 5000 ms ahead gives a delay of
        // 5000; a time 2000 ms in the past gives -2000, which schedulePeriodic clamps to 0, so the
        // first run happens at once.
        long time = firstTime.getTime() - System.currentTimeMillis();
        schedulePeriodic(runnable, time, period);
    }

}
