/*
 * Counts cache hits and misses; every read and write is synchronized on the instance, so counts
 * made from different threads are not lost.
 */
package cn.velmeria.lmkit.graphics;

/**
 * Hit and miss counts of an image cache.
 */
public class CacheStat {

    private long hitCount;
    private long missCount;

    public synchronized void recordHit() {
        hitCount++;
    }

    public synchronized void recordMiss() {
        missCount++;
    }

    public synchronized long getHitCount() {
        return hitCount;
    }

    public synchronized long getMissCount() {
        return missCount;
    }
}
