/*
 * Builds a pool that keeps one thread, grows toward four threads only after sixteen tasks are
 * waiting, and drops the oldest waiting task when threads and queue are both full.
 */
package common.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ImageWorkerExecutorFactory extends Lambda<ThreadPoolExecutor> implements Function0<ThreadPoolExecutor> {
    public static final ImageWorkerExecutorFactory INSTANCE = new ImageWorkerExecutorFactory();

    ImageWorkerExecutorFactory() {
        super(0);
    }

    @Override
    public final ThreadPoolExecutor invoke() {
        // With four tasks running and sixteen queued, a twenty-first submission silently evicts
        // the oldest queued task; threads beyond the first end after 60 idle seconds.
        return new ThreadPoolExecutor(MIN_ALIVE_THREAD_NUM, MAX_THREAD_SIZE, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(16), new NamedThreadFactory("ImageWorker"), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    static final int MAX_THREAD_SIZE = 4;
    static final int MIN_ALIVE_THREAD_NUM = 1;
}
