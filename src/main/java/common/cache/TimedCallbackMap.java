/*
 * Collects callbacks under a key and fails all of them together if the key is not removed in time.
 * The first add2 for a key starts a dedicated Timer whose single task waits timeoutMillis, cancels
 * that Timer, takes the key's list through remove and calls each callback with false and null. A
 * caller that finishes first calls remove, which cancels the Timer and returns the list so the
 * caller can report the result itself. All methods and the timer task synchronize on the instance,
 * so only one of expiry and remove can obtain a given list.
 */
package common.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按key值保存回调listener:
 * <p>- 添加的回调在构造时指定的超时时间后以失败结果回调
 * <p>- {@link TimedCallbackMap} 将保存每个key值的回调listener
 * <p>- 对于同一个 key 可以添加多个不同的listener
 */
public class TimedCallbackMap<K, T> {
    /**
     * Each key in callbacks has a matching Timer in timers until expiry or remove clears both
     * maps.
     */
    private Map<K, List<Callback2<T>>> callbacks = new HashMap<K, List<Callback2<T>>>();
    private Map<K, Timer> timers = new HashMap<K, Timer>();

    private int timeoutMillis;

    /**
     * @param timeoutMillis 超时时间，毫秒
     */
    public TimedCallbackMap(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 添加回调
     *
     * @param key   预添加的键值
     * @param value 回调对象
     */
    public synchronized void add2(final K key, Callback2<T> value) {
        // 验证相同key值的回调是否添加过
        if (!callbacks.containsKey(key)) {
            callbacks.put(key, new ArrayList<Callback2<T>>(1));
        }
        // Later callbacks for a key join the existing list and share the first one's deadline;
        // adding does not restart the timer.
        callbacks.get(key).add(value);

        // 同一个key只创建一个超时计时器
        if (!timers.containsKey(key)) {
            timers.put(key, new Timer());
            timers.get(key).schedule(new TimerTask() {

                @Override
                public void run() {
                    synchronized (TimedCallbackMap.this) {
                        // Taking and cancelling its own Timer ends that Timer's thread once this
                        // task returns; the remove call below then finds no timer and only takes
                        // the callback list.
                        Timer ownTimer = timers.remove(key);
                        if (ownTimer != null) {
                            ownTimer.cancel();
                        }
                        List<Callback2<T>> callbacks = remove(key);
                        // Null means remove ran for this key before the task got the lock, so no
                        // callback is told of a failure after being removed.
                        if (callbacks != null) {
                            for (Callback2<T> callback2 : callbacks) {
                                // Callbacks run on the timer thread with the instance lock held;
                                // they may call this map again from that thread, but other threads
                                // block until every callback has returned.
                                callback2.onResult(false, null);
                            }
                        }
                    }
                }
            }, timeoutMillis);
        }
    }

    /**
     * 查询Map中是否存在某个key
     *
     * @param key 包含key值
     * @return true表示存在
     */
    public synchronized boolean hasCallbacks(K key) {
        return callbacks.containsKey(key);
    }

    /**
     * 根据{@code key}移除缓存中的回调数据
     * @param key 要移除的key
     * @return 移除之前key对应的回调数据; 当为null时表示之前没有添加过该key的回调数据
     */
    public synchronized List<Callback2<T>> remove(K key) {
        Timer timer = timers.remove(key);
        if (timer != null) {
            timer.cancel();
        }
        return callbacks.remove(key);
    }

    public interface Callback2<T> {
        public void onResult(boolean success, T value);
    }

}
