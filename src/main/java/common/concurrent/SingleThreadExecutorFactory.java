/*
 * Creates a one-thread executor over an unbounded queue, so tasks run strictly in submission
 * order; its threads share their name prefix with the four-thread pool's threads.
 */
package common.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SingleThreadExecutorFactory extends Lambda<ExecutorService> implements Function0<ExecutorService> {
    public static final SingleThreadExecutorFactory INSTANCE = new SingleThreadExecutorFactory();

    SingleThreadExecutorFactory() {
        super(0);
    }

    @Override
    public final ExecutorService invoke() {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory("YWMultiThreadPool"));
    }
}
