/*
 * Builds executors whose threads come from YwThreadFactory with a pool label: either a fixed pool
 * of threadSize threads, or one thread that runs tasks in submission order.
 */
package cn.velmeria.common.torvedor.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YwExecutorFactory {

    public static ExecutorService createMultiThreadExecutor(int threadSize) {
        return Executors.newFixedThreadPool(threadSize, new YwThreadFactory("YWMultiThreadPool"));
    }

    public static ExecutorService createSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor(new YwThreadFactory("YWSingleThreadPool"));
    }
}
