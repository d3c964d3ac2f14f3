/*
 * Creates a fixed pool of four threads named YWMultiThreadPool#n over an unbounded queue, so
 * submissions are never rejected and simply wait while all four threads are busy.
 */
package common.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MultiThreadExecutorFactory extends Lambda<ExecutorService> implements Function0<ExecutorService> {
    public static final MultiThreadExecutorFactory INSTANCE = new MultiThreadExecutorFactory();

    MultiThreadExecutorFactory() {
        super(0);
    }

    @Override
    public final ExecutorService invoke() {
        return Executors.newFixedThreadPool(SIZE, new NamedThreadFactory("YWMultiThreadPool"));
    }

    private static final int SIZE = 4;
}
