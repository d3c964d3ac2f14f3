/*
 * Declares a named pool that hands out its executor, accepts immediate tasks, and offers delayed
 * and periodic submission that returns a Future.
 */
package cn.velmeria.common.torvedor.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface IThreadPool {

    Executor getExecutor();

    ExecutorService getExecutorService();

    void submit(Runnable task);

    Future submit(Runnable runnable, long delay, TimeUnit unit);

    Future submit(Runnable runnable, long delay, long period, TimeUnit unit);

    String getName();
}
