/*
 * Runs tasks one at a time, in order, on a single named thread. That executor is created lazily on
 * first use and then shared by every getter and submit call. submit wraps each task so that its
 * exceptions are reported and logged instead of being lost. Delayed and periodic submission always
 * throw.
 */
package cn.velmeria.common.torvedor.thread;

import common.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 可以被中断的任务
 */
public class InterruptSingleThreadPool implements IThreadPool {

    public static final String THREAD_POOL_NAME = "SingleThreadPoolInterrupt";

    /**
     * Null until the first getExecutorService call; after that it always holds the same
     * single-thread executor.
     */
    private ExecutorService mExecutor;

    private final Object mLock = new Object();

    @Override
    public Executor getExecutor() {
        return getExecutorService();
    }

    @Override
    public ExecutorService getExecutorService() {
        // Double-checked locking, so concurrent first callers end up sharing one executor instead
        // of each creating one.
        if (mExecutor == null) {
            synchronized (mLock) {
                if (mExecutor == null) {
                    // A single worker thread, so tasks never overlap and run in the order they
                    // were submitted.
                    mExecutor = Executors
                            .newSingleThreadExecutor(new NamedThreadFactory(THREAD_POOL_NAME));
                }
            }
        }

        return mExecutor;
    }

    @Override
    public void submit(Runnable task) {
        // Null tasks are ignored.
        if (task != null) {
            getExecutorService().submit(SafeRunnableFactory.taskRunnable(task));
        }
    }

    @Override
    public Future submit(Runnable runnable, long delay, TimeUnit unit) {
        // This pool has no scheduling support, so both timed overloads throw.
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
