/*
 * Builds the scheduled executor that TaskScheduler creates lazily; each invoke makes a new pool
 * with one core thread, passing the label "YwTimer" to NamedThreadFactory.
 */
package common.timer;

import common.concurrent.NamedThreadFactory;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 任务调度工厂
 */
final class ExecutorFactory extends Lambda<ScheduledThreadPoolExecutor> implements Function0<ScheduledThreadPoolExecutor> {
    public static final ExecutorFactory instance = new ExecutorFactory();

    ExecutorFactory() {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final ScheduledThreadPoolExecutor invoke() {
        return new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("YwTimer"));
    }
}
