/*
 * Runs general background tasks on a lazily created pool whose queue has no bound, so submitting
 * never blocks. Dispatcher creates one instance by reflection and calls submit; the delayed and
 * periodic overloads throw, so timed work belongs to ScheduledThreadPool.
 */
package cn.velmeria.common.torvedor.thread;

import common.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Pool for general background work; four core threads share an unbounded queue.
 */
public class CommonThreadPool implements IThreadPool {

    public static final String THREAD_POOL_NAME = "CommonThreadPool";

    private ExecutorService mExecutor;

    private final Object mLock = new Object();

    @Override
    public Executor getExecutor() {
        return getExecutorService();
    }

    @Override
    public ExecutorService getExecutorService() {
        if (mExecutor == null) {
            synchronized (mLock) {
                if (mExecutor == null) {
                    // With an unbounded queue the executor adds threads past the four core ones
                    // only when the queue is full, which never happens, so at most four tasks run
                    // at once; idle core threads stay alive.
                    mExecutor = new ThreadPoolExecutor(4, 8, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), new NamedThreadFactory(THREAD_POOL_NAME));
                }
            }
        }
        return mExecutor;
    }

    @Override
    public void submit(Runnable task) {
        // A null task is dropped without error.
        if (task != null) {
            getExecutorService().submit(SafeRunnableFactory.taskRunnable(task));
        }
    }

    @Override
    public Future submit(Runnable runnable, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Future submit(Runnable runnable, long delay, long period, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        return THREAD_POOL_NAME;
    }
}
