/*
 * Runs submitted tasks one at a time on a single named thread, in the order they arrive. The
 * executor is built lazily under a lock and is shared by both getters and by submit. submit wraps
 * each task so that any exception is reported and logged and the worker thread goes on. The
 * delayed and periodic overloads throw.
 */
package cn.velmeria.common.torvedor.thread;

import common.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LogThreadPool implements IThreadPool {
    public static final String THREAD_POOL_NAME = "LogThreadPool";
    private ExecutorService mExecutor;

    private final Object mLock = new Object();

    @Override
    public Executor getExecutor() {
        return getExecutorService();
    }

    @Override
    public ExecutorService getExecutorService() {
        // Double-checked creation, so only one executor is ever built even when the first calls
        // race.
        if (mExecutor == null) {
            synchronized (mLock) {
                if (mExecutor == null) {
                    mExecutor = Executors
                            .newSingleThreadExecutor(new NamedThreadFactory(THREAD_POOL_NAME));
                }
            }
        }

        return mExecutor;
    }

    @Override
    public void submit(Runnable task) {
        // A null task is skipped and nothing is queued.
        if (task != null) {
            getExecutorService().submit(SafeRunnableFactory.taskRunnable(task));
        }
    }

    @Override
    public Future submit(Runnable runnable, long delay, TimeUnit unit) {
        // Timed submission is not available here and always throws.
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
