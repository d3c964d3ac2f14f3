/*
 * Holds process-wide executors, each built by its factory on first request and reused afterwards.
 * SYNCHRONIZED mode makes concurrent first callers wait for a single construction instead of
 * racing to build duplicate pools. Each getter casts the lazy value to the type it exposes.
 * Nothing here shuts the pools down, so their threads stay alive unless a pool's own keep-alive
 * lets them end.
 */
package common.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ThreadPools {
    private ThreadPools() {
    }

    public static final ThreadPools INSTANCE = new ThreadPools();
    private static final Lazy gifExecutor = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, GifExecutorFactory.INSTANCE);
    private static final Lazy userCardExecutor = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, UserCardExecutorFactory.INSTANCE);
    private static final Lazy imageWorkerExecutor = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ImageWorkerExecutorFactory.INSTANCE);
    private static final Lazy svgaParserExecutor = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SvgaParserExecutorFactory.INSTANCE);
    private static final Lazy singleThreadExecutor = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SingleThreadExecutorFactory.INSTANCE);
    private static final Lazy multiThreadExecutor = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, MultiThreadExecutorFactory.INSTANCE);

    /**
     * Exposed only as Executor, so callers see just execute and not the pool's lifecycle methods.
     */
    public final Executor getImageWorkerExecutor() {
        return (Executor) imageWorkerExecutor.getValue();
    }


    public final ExecutorService getMultiThreadExecutor() {
        return (ExecutorService) multiThreadExecutor.getValue();
    }


    public final ExecutorService getSingleThreadExecutor() {
        return (ExecutorService) singleThreadExecutor.getValue();
    }


    /**
     * Returned as the concrete ThreadPoolExecutor, so callers can inspect or adjust the pool's
     * settings.
     */
    public final ThreadPoolExecutor getSvgaParserExecutor() {
        return (ThreadPoolExecutor) svgaParserExecutor.getValue();
    }


    public final ExecutorService getUserCardExecutor() {
        return (ExecutorService) userCardExecutor.getValue();
    }
}
