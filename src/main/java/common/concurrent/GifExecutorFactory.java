/*
 * Supplies, on each invoke, a new scheduled pool with two core threads named GifDrawable#n; it is
 * handed to a Kotlin lazy, so the pool is built only once.
 */
package common.concurrent;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GifExecutorFactory extends Lambda<ScheduledThreadPoolExecutor> implements Function0<ScheduledThreadPoolExecutor> {
    public static final GifExecutorFactory INSTANCE = new GifExecutorFactory();

    GifExecutorFactory() {
        super(0);
    }

    @Override
    public final ScheduledThreadPoolExecutor invoke() {
        return new ScheduledThreadPoolExecutor(MAX_THREAD_SIZE, new NamedThreadFactory("GifDrawable"));
    }

    static final int MAX_THREAD_SIZE = 2;
}
