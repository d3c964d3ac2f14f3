package cn.velmeria.common.support.transmgr;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Lets a worker thread wait for a result that an asynchronous callback delivers.
 */
public class SyncInvoker<T> {

    public interface Callback<T> {
        void run(T result);
    }

    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T result;

    private final Callback<T> callback = value -> {
        result = value;
        latch.countDown();
    };

    /**
     * The callback to hand to the asynchronous code; its first run delivers the result.
     */
    public Callback<T> getCallback() {
        return callback;
    }

    /**
     * Blocks until the result came or the time passed; true when it came.
     */
    public boolean waitFor(long timeoutMillis) {
        try {
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public T getResult() {
        return result;
    }
}
