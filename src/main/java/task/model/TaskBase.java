/*
 * The identity shared by task configs, items and statuses: two instances are equal when taskId and
 * taskType match, whatever their subclass.
 */
package task.model;

public class TaskBase {
    //任务id
    private final int taskId;
    //任务type
    private final int taskType;

    public TaskBase(int taskId, int taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
    }

    public final int getTaskId() {
        return taskId;
    }

    public final int getTaskType() {
        return taskType;
    }

    @Override
    public boolean equals(Object other) {
        // Compares with any TaskBase, such as a TaskConfig or TaskStatus, by taskId and taskType.
        if (other instanceof TaskBase) {
            TaskBase taskItem = (TaskBase) other;
            return taskItem.getTaskType() == taskType && taskItem.getTaskId() == taskId;
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Hashes the string "type_id", e.g. type 2 and id 5 give "2_5", so objects that are equal
        // also hash alike.
        return (taskType + "_" + taskId).hashCode();
    }

    @Override
    public String toString() {
        return "Task(taskId=" + taskId + ", taskType=" + taskType + ")";
    }

}
