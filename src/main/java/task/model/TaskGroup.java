/*
 * A named, expandable group of TaskItems whose list is guarded by locking on itself. Readers get
 * copies, and items can be replaced, looked up, removed or sorted by config priority.
 */
package task.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class TaskGroup {

    private final String groupName;

    private final List<TaskItem> taskItems;

    private boolean expanded;

    public TaskGroup(int groupId, String groupName) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.groupName = groupName;
        taskItems = new ArrayList<>();
    }

    public final void addTaskItem(TaskItem taskData) {
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        synchronized (taskItems) {
            // contains and remove use TaskBase equality (taskId and taskType), so adding an equal
            // item replaces the old one and moves it to the end.
            if (taskItems.contains(taskData)) {
                taskItems.remove(taskData);
            }
            taskItems.add(taskData);
        }
    }

    public final List<TaskItem> getTaskItems() {
        final List<TaskItem> list = new ArrayList<>();

        synchronized (taskItems) {
            list.addAll(taskItems);
        }

        return list;
    }

    public final String getGroupName() {
        return groupName;
    }

    /**
     * Matches on taskId alone and returns the first hit, so items of different types that share an
     * id resolve to the one added earliest.
     */
    public final TaskItem findTask(int taskId) {
        synchronized (taskItems) {
            for (TaskItem taskData : taskItems) {
                if (taskData.getTaskId() == taskId) {
                    return taskData;
                }
            }
            return null;
        }
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void removeTask(int taskId) {
        // The lookup and the removal take the lock separately; remove then deletes the first
        // element equal to the found item.
        final TaskItem taskItem = findTask(taskId);
        if (taskItem != null) {
            synchronized (taskItems) {
                taskItems.remove(taskItem);
            }
        }
    }


    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    //根据优先级进行排序
    public final void sortByPriority() {
        synchronized (taskItems) {
            if (taskItems.size() > 1) {
                // sortWith is stable, so equal priorities keep their insertion order, and items
                // without a config sort first.
                CollectionsKt.sortWith(taskItems,new ByPriority<TaskItem>());
            }
        }
    }


    public final boolean isEmpty() {
        synchronized (taskItems) {
            return taskItems.isEmpty();
        }
    }
}
