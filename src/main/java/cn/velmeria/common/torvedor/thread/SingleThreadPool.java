/*
 * Runs general tasks one at a time on one lazily created thread with an unbounded queue.
 * Dispatcher.runOnSingleThread feeds it through submit, which ignores null and wraps each task
 * with SafeRunnableFactory.taskRunnable; the timed overloads throw.
 */
package cn.velmeria.common.torvedor.thread;

import common.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * One thread: tasks run strictly in submission order.
 */
public class SingleThreadPool implements IThreadPool {

    public static final String THREAD_POOL_NAME = "SingleThreadPool";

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
                    // A long or blocking task holds up every task queued after it; a thread lost
                    // to an exception is replaced for later tasks.
                    mExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(THREAD_POOL_NAME));
                }
            }
        }
        return mExecutor;
    }

    @Override
    public void submit(Runnable task) {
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
