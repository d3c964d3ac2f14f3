/*
 * Builds the pool whose threads are named SVGAParser#n, with one core thread and a 60-second
 * keep-alive for any threads beyond it.
 */
package common.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SvgaParserExecutorFactory extends Lambda<ThreadPoolExecutor> implements Function0<ThreadPoolExecutor> {
    public static final SvgaParserExecutorFactory INSTANCE = new SvgaParserExecutorFactory();

    SvgaParserExecutorFactory() {
        super(0);
    }

    @Override
    public final ThreadPoolExecutor invoke() {
        // An unbounded queue accepts every task, and ThreadPoolExecutor adds threads past the core
        // only when the queue refuses one, so tasks run one at a time in order and the maximum of
        // three is not reached.
        return new ThreadPoolExecutor(MIN_ALIVE_THREAD_NUM, MAX_THREAD_SIZE, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("SVGAParser"));
    }

    static final int MAX_THREAD_SIZE = 3;
    static final int MIN_ALIVE_THREAD_NUM = 1;
}
