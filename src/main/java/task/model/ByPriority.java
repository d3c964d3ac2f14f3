/*
 * Orders TaskItems by their config priority, ascending. An item with no config compares as null,
 * which compareValues places before any priority.
 */
package task.model;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ByPriority<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((TaskItem) first).getConfig() == null ? null : Integer.valueOf(((TaskItem) first).getConfig().getPriority()), ((TaskItem) second).getConfig() == null ? null : Integer.valueOf(((TaskItem) second).getConfig().getPriority()));
    }
}
