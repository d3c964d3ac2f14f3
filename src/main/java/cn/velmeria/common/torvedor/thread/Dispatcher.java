/*
 * Routes tasks to the main thread through one Handler, or to a background pool chosen by its
 * class. Each pool is created the first time it is asked for and kept for the life of the process.
 * Each runOn method looks up its pool through getThreadPool and forwards the task, so pools share
 * nothing but the registry, whose lock is held only while a pool is looked up or created.
 */
package cn.velmeria.common.torvedor.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the main thread or on one of the named background pools. Pools are created on
 * first use; background tasks are wrapped so an exception is reported instead of killing a
 * worker.
 */
public final class Dispatcher {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread in post order.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static final Map<Class<? extends IThreadPool>, IThreadPool> sPools = new HashMap<>();

    private Dispatcher() {
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Posts the task to the main thread's queue.
     */
    public static void runOnUiThread(Runnable task) {
        if (task != null) {
            sMainHandler.post(task);
        }
    }

    public static void delayRunOnUiThread(Runnable task, long delayMillis) {
        if (task != null) {
            // The delay counts uptime, so time the device spends in deep sleep does not count
            // toward it.
            sMainHandler.postDelayed(task, delayMillis);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends IThreadPool> T getThreadPool(Class<T> type) {
        synchronized (sPools) {
            IThreadPool pool = sPools.get(type);
            if (pool == null) {
                try {
                    // Needs an accessible no-argument constructor; a failure surfaces as
                    // IllegalArgumentException and nothing is stored, so the next call tries
                    // again.
                    pool = type.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("cannot create thread pool " + type, e);
                }
                sPools.put(type, pool);
            }
            // The map is keyed by class and filled only here, so the stored pool is always an
            // instance of type.
            return (T) pool;
        }
    }

    public static void runOnCommonThread(Runnable task) {
        getThreadPool(CommonThreadPool.class).submit(task);
    }

    public static void runOnHttpThread(Runnable task) {
        getThreadPool(HttpThreadPool.class).submit(task);
    }

    public static void runOnSingleThread(Runnable task) {
        getThreadPool(SingleThreadPool.class).submit(task);
    }

    public static void runOnDBSingleThread(Runnable task) {
        getThreadPool(DBSingleThreadPool.class).submit(task);
    }

    public static void runOnInterruptSingleThread(Runnable task) {
        getThreadPool(InterruptSingleThreadPool.class).submit(task);
    }

    public static void runOnLogThread(Runnable task) {
        getThreadPool(LogThreadPool.class).submit(task);
    }

    public static void runOnDanmakuThread(Runnable task) {
        getThreadPool(DanmakuThreadPool.class).submit(task);
    }

    public static Future runOnScheduledThread(Runnable task, long delay, TimeUnit unit) {
        // Only ScheduledThreadPool implements the timed overloads; the returned Future can cancel
        // the task.
        return getThreadPool(ScheduledThreadPool.class).submit(task, delay, unit);
    }

    public static Future runOnScheduledThread(Runnable task, long delay, long period, TimeUnit unit) {
        return getThreadPool(ScheduledThreadPool.class).submit(task, delay, period, unit);
    }

    /**
     * Starts a thread of its own for the task.
     */
    public static void runOnNewThread(Runnable task) {
        if (task != null) {
            new Thread(SafeRunnableFactory.taskRunnable(task), "DispatcherNewThread").start();
        }
    }
}
