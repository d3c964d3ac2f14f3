/*
 * Runs delayed and repeating tasks on a lazily created scheduled executor with two core threads.
 * It is the only pool here whose timed submit overloads work. getExecutor and getExecutorService
 * both hand out that same executor.
 */
package cn.velmeria.common.torvedor.thread;

import common.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Pool for delayed and repeating tasks.
 */
public class ScheduledThreadPool implements IThreadPool {

    public static final String THREAD_POOL_NAME = "ScheduledThreadPool";

    private ScheduledExecutorService mExecutor;

    private final Object mLock = new Object();

    @Override
    public Executor getExecutor() {
        return getScheduledExecutor();
    }

    @Override
    public ExecutorService getExecutorService() {
        return getScheduledExecutor();
    }

    private ScheduledExecutorService getScheduledExecutor() {
        if (mExecutor == null) {
            synchronized (mLock) {
                if (mExecutor == null) {
                    mExecutor = Executors.newScheduledThreadPool(2, new NamedThreadFactory(THREAD_POOL_NAME));
                }
            }
        }
        return mExecutor;
    }

    @Override
    public void submit(Runnable task) {
        if (task != null) {
            getScheduledExecutor().submit(SafeRunnableFactory.taskRunnable(task));
        }
    }

    @Override
    public Future submit(Runnable runnable, long delay, TimeUnit unit) {
        // Runs once after the delay; cancelling the returned Future before then drops it.
        return getScheduledExecutor().schedule(SafeRunnableFactory.taskRunnable(runnable), delay, unit);
    }

    @Override
    public Future submit(Runnable runnable, long delay, long period, TimeUnit unit) {
        // At a fixed rate, delay 1 and period 5 in SECONDS run the task at 1, 6 and 11 s, and so
        // on. A run longer than the period delays the next run rather than overlapping it. An
        // exception escaping the wrapper stops all later runs.
        return getScheduledExecutor().scheduleAtFixedRate(SafeRunnableFactory.taskRunnable(runnable), delay, period, unit);
    }

    @Override
    public String getName() {
        return THREAD_POOL_NAME;
    }
}
