/*
 * A named group of task configs indexed by taskId and kept in insertion order by a LinkedHashMap.
 */
package task.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class TaskConfigGroup {

    private final String groupName;
    private final int groupId;

    private final Map<Integer, TaskConfig> configs;

    public TaskConfigGroup(int groupId, String groupName) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.groupId = groupId;
        this.groupName = groupName;
        configs = new LinkedHashMap<>();
    }

    public final void addConfig(TaskConfig taskConfig) {
        Intrinsics.checkNotNullParameter(taskConfig, "taskConfig");
        // A second config with the same taskId replaces the first but keeps the first one's
        // position in the order.
        configs.put(taskConfig.getTaskId(), taskConfig);
    }

    public final int getGroupId() {
        return groupId;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final TaskConfig getConfig(int taskId) {
        return configs.get(taskId);
    }


    public final List<TaskConfig> getConfigs() {
        // Returns a new list copied from the map's values, so changes to that list don't reach the
        // group.
        return CollectionsKt.toList(configs.values());
    }
}
