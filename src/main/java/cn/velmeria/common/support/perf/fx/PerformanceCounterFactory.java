/*
 * Counters live for the whole process in one static map. Each lookup locks that map, so concurrent
 * callers asking for the same kind and name get one shared instance.
 */
package cn.velmeria.common.support.perf.fx;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the named performance counters: one counter per kind and name, made on first use.
 */
public final class PerformanceCounterFactory {

    private static final Map<String, CounterEntity> sCounters = new LinkedHashMap<>();

    private PerformanceCounterFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends CounterEntity> T getCounters(Class<T> type, String name) {
        // The key joins the class name and the counter name; for example, HttpCounter named "3"
        // gets the key "cn.velmeria.common.support.perf.HttpCounter/3". Equal names of different
        // kinds therefore stay apart.
        String key = type.getName() + "/" + name;
        synchronized (sCounters) {
            CounterEntity counter = sCounters.get(key);
            if (counter == null) {
                try {
                    // This needs an accessible no-argument constructor. On failure it throws
                    // IllegalArgumentException and stores nothing, so a later call tries again.
                    counter = type.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("cannot create counter " + type, e);
                }
                counter.setName(name);
                sCounters.put(key, counter);
            }
            return (T) counter;
        }
    }
}
