package task.model;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders TaskItems by config priority ascending; items without a config get a null key.
 */
public final class ByPriority<T> implements Comparator<T> {
    @Override
    public final int compare(T paramTask1, T paramTask2) {
        // Throws ClassCastException for anything other than TaskItem.
        return ComparisonsKt.compareValues(((TaskItem) paramTask1).getConfig() == null ? null : Integer.valueOf(((TaskItem) paramTask1).getConfig().getPriority()), ((TaskItem) paramTask2).getConfig() == null ? null : Integer.valueOf(((TaskItem) paramTask2).getConfig().getPriority()));
    }
}
