/*
 * Counts OkHttp request outcomes per host and port and reports whether one host is failing more
 * often than it succeeds. Every interceptor call records a success or a failure in static maps
 * shared by all instances. Each failure also pushes a record into a queue ordered by failure
 * count, highest first. isNetworkErr reads that queue, and resetStat clears all of it. Updates
 * take the class lock.
 */
package cn.velmeria.lmkit.network.http;

import android.util.Log;
import android.util.SparseArray;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

/**
 * 网络监控拦截器
 */
public class NetworkStat implements Interceptor {
    /**
     * Capacity the failure queue is trimmed toward after an insert, and also its initial capacity.
     */
    private static final int MAX_HEAP_CAPACITY = 5;

    /**
     * Both maps are keyed by getKey's hash and hold running totals per host and port.
     */
    private static final SparseArray<AtomicInteger> sSuccessCounter = new SparseArray<>();
    private static final SparseArray<AtomicInteger> sFailedCounter = new SparseArray<>();
    /**
     * The reversed comparator makes peek() return the record with the largest failure count.
     */
    private static final PriorityBlockingQueue<RequestResultCounter> sMaxHeapOfFailedRequest = new PriorityBlockingQueue<>(
            MAX_HEAP_CAPACITY,
            (o1, o2) -> Integer.compare(o2.getRequestCount(), o1.getRequestCount())
    );

    /**
     * Key is the hash of "host:port", so "a.com:443" and "a.com:80" are counted separately.
     */
    private int getKey(HttpUrl url) {
        return String.format("%s:%s", url.host(), url.port()).hashCode();
    }

    /**
     * Bumps the failure total for the key and adds a snapshot record to the queue.
     */
    private static void increaseFailed(int key) {
        synchronized (NetworkStat.class) {
            SparseArray<AtomicInteger> counter = sFailedCounter;
            AtomicInteger count = counter.get(key);
            if (count == null) {
                count = new AtomicInteger(0);
                counter.put(key, count);
            }

            int requestCount = count.incrementAndGet();

            PriorityBlockingQueue<RequestResultCounter> maxHeap = sMaxHeapOfFailedRequest;
            // Each failure adds a new record rather than updating one, so a key failing three
            // times leaves records with counts 1, 2 and 3.
            maxHeap.add(new RequestResultCounter(key, requestCount));
        }

        PriorityBlockingQueue<RequestResultCounter> maxHeapOfFailedRequest = sMaxHeapOfFailedRequest;

        // This trim runs after the lock is released. It removes by identity the element at array
        // position 5 of toArray(), which follows heap order.
        if (maxHeapOfFailedRequest.size() > MAX_HEAP_CAPACITY) {
            Object[] objects = maxHeapOfFailedRequest.toArray();

            if (objects.length > MAX_HEAP_CAPACITY && objects[MAX_HEAP_CAPACITY] != null) {
                // Removal goes through the iterator so only this exact record is dropped, not
                // another record for the same host.
                Object target = objects[MAX_HEAP_CAPACITY];
                for (Iterator<RequestResultCounter> it = maxHeapOfFailedRequest.iterator(); it.hasNext(); ) {
                    if (it.next() == target) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    private static synchronized void increaseSuccess(int key) {
        SparseArray<AtomicInteger> counter = sSuccessCounter;
        AtomicInteger count = counter.get(key);

        if (count == null) {
            count = new AtomicInteger(0);
            counter.put(key, count);
        }

        count.incrementAndGet();
    }

    /**
     * Loops over queue heads until it finds a host with more than 15 failures and more failures
     * than successes. Each host it examines has its counters and records discarded.
     */
    public static boolean isNetworkErr() {
        for (; ; ) {
            PriorityBlockingQueue<RequestResultCounter> maxHeapOfFailedRequest = sMaxHeapOfFailedRequest;
            RequestResultCounter failedCounter = maxHeapOfFailedRequest.peek();

            if (failedCounter == null) {
                return false;
            }

            int requestCount = failedCounter.getRequestCount();
            int k = failedCounter.getKey();

            // The head holds the highest count, so if it is 15 or less, no host can qualify.
            if (requestCount <= 15) {
                return false;
            }

            synchronized (NetworkStat.class) {
                SparseArray<AtomicInteger> counter = sSuccessCounter;
                int count = 0;
                if (counter.get(k) != null) {
                    count = counter.get(k).get();
                }

                // Checking a host resets it, whatever the result.
                counter.remove(k);
                sFailedCounter.remove(k);
                while (maxHeapOfFailedRequest.remove(failedCounter)) {
                    // equals() compares only the key, so this drops every record for this host.
                }

                // With failures 20 and successes 30 the loop moves on. A next head of 16 with 2
                // successes returns true.
                if (requestCount > count) {
                    return true;
                }

                if (maxHeapOfFailedRequest.size() <= 0) {
                    return false;
                }
            }
        }
    }

    /**
     * Clears all three structures under the class lock so a concurrent update cannot land halfway
     * through.
     */
    public static void resetStat() {
        synchronized (NetworkStat.class) {
            sSuccessCounter.clear();
            sFailedCounter.clear();
            sMaxHeapOfFailedRequest.clear();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        try {
            // Any returned response counts as a success, whatever its HTTP status code.
            Response response = chain.proceed(request);
            increaseSuccess(getKey(url));
            return response;
        } catch (StreamResetException e) {
            // StreamResetException is an IOException, so it must be caught before the IOException
            // clause. It is rethrown without counting.
            throw e;
        } catch (IOException e) {
            // Only I/O failures feed the failure statistics.
            increaseFailed(getKey(url));
            throw e;
        } catch (Exception e) {
            Log.e("okHttp3-exception-1", "Exception on request: " + chain.request().url());
            CrashReportUtils.postCatchedException(e);
            // Other exceptions are reported and rethrown as an IOException carrying only the
            // message, and they are not counted.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Queue element pairing a key with its failure count at insert time.
     */
    private static final class RequestResultCounter {
        private final int key;
        private final int requestCount;

        public RequestResultCounter(int key, int requestCount) {
            this.key = key;
            this.requestCount = requestCount;
        }

        /**
         * Equality and hash use only the key, so queue.remove(x) matches any record for that host
         * whatever its count.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RequestResultCounter) {
                RequestResultCounter counter = (RequestResultCounter) obj;
                return counter.key == this.key;
            }

            return super.equals(obj);
        }

        public int getKey() {
            return key;
        }

        public int getRequestCount() {
            return requestCount;
        }

        @Override
        public int hashCode() {
            return key;
        }
    }
}
