package cn.velmeria.common.support.perf;

import java.util.concurrent.atomic.AtomicLong;

import cn.velmeria.common.support.perf.fx.CounterEntity;
import cn.velmeria.common.support.perf.fx.PerformanceCounterFactory;
import cn.velmeria.common.support.perf.fx.SmartCounter;

/**
 * HTTP traffic of one request kind: the number of responses and the bytes they carried.
 */
public class HttpCounter extends CounterEntity implements SmartCounter {

    private final AtomicLong requests = new AtomicLong();
    private final AtomicLong bytes = new AtomicLong();

    /**
     * Counts one response of the kind; its size is the length of its text.
     */
    public static void increase(int kind, Object content) {
        counter(kind).add(content == null ? 0 : content.toString().length());
    }

    /**
     * Counts one downloaded file of the kind with its size in bytes.
     */
    public static void increaseFile(int kind, long fileBytes) {
        counter(kind).add(fileBytes);
    }

    private static HttpCounter counter(int kind) {
        return PerformanceCounterFactory.getCounters(HttpCounter.class, String.valueOf(kind));
    }

    private void add(long size) {
        requests.incrementAndGet();
        bytes.addAndGet(size);
    }

    /**
     * {requests, bytes}.
     */
    @Override
    public long[] getValues() {
        return new long[]{requests.get(), bytes.get()};
    }

    @Override
    public void reset() {
        requests.set(0);
        bytes.set(0);
    }
}
