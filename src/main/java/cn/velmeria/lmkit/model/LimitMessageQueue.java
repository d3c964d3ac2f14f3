/*
 * Bounded queue whose add drops the oldest element instead of throwing when full. For example,
 * with capacity 2 holding a and b, add(c) polls a and leaves b and c.
 */
package cn.velmeria.lmkit.model;

import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;

public class LimitMessageQueue<T> extends LinkedBlockingQueue<T> {

    public LimitMessageQueue() {
    }

    public LimitMessageQueue(int capacity) {
        super(capacity);
    }

    public LimitMessageQueue(Collection<? extends T> collection) {
        super(collection);
    }

    @Override
    public boolean add(T element) {
        boolean offered = offer(element);
        if (!offered) {
            poll();
            offered = offer(element);
        }
        return offered;
    }
}
