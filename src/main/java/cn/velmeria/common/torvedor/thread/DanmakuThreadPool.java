/*
 * Runs submitted tasks on one lazily built, named ThreadPoolExecutor. getExecutor and
 * getExecutorService both return that same instance. submit wraps each task so that its exceptions
 * are reported and logged. The delayed and periodic overloads are not supported.
 */
package cn.velmeria.common.torvedor.thread;

import common.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DanmakuThreadPool implements IThreadPool {

    public static final String THREAD_POOL_NAME = "DanmakuThreadPool";

    /**
     * Stays null until the first call to getExecutorService and is never reset afterwards.
     */
    private ExecutorService mExecutor;
    private final Object mLock = new Object();

    @Override
    public Executor getExecutor() {
        return getExecutorService();
    }

    @Override
    public ExecutorService getExecutorService() {
        // Double-checked locking. The outer check avoids taking the lock once the pool exists, and
        // the inner check stops two racing threads from each building a pool.
        if (mExecutor == null) {
            synchronized (mLock) {
                if (mExecutor == null) {
                    // One core thread and up to four threads in all. Threads above the core count
                    // stop after 30 seconds idle. The queue has no bound.
                    mExecutor = new ThreadPoolExecutor(1, 4, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), new NamedThreadFactory(THREAD_POOL_NAME));
                }
            }
        }
        return mExecutor;
    }


    @Override
    public void submit(Runnable task) {
        // A null task is dropped quietly instead of being queued.
        if (task != null) {
            getExecutorService().submit(SafeRunnableFactory.taskRunnable(task));
        }
    }

    @Override
    public Future submit(Runnable runnable, long delay, TimeUnit unit) {
        // Delayed submission always throws, since this pool has no scheduler.
        throw new UnsupportedOperationException();
    }

    @Override
    public Future submit(Runnable runnable, long delay, long period,
                         TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        return THREAD_POOL_NAME;
    }
}
