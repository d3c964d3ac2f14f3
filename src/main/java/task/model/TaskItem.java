/*
 * Pairs a task's TaskConfig and TaskStatus under one identity. Both stay null until set, and
 * equality ignores them, comparing only taskId and taskType.
 */
package task.model;

public final class TaskItem extends TaskBase {
    //任务基本信息
    private TaskConfig config;
    //任务状态
    private TaskStatus status;

    public TaskItem(int taskId, int taskType) {
        super(taskId, taskType);
    }

    public final TaskConfig getConfig() {
        return config;
    }

    public final TaskStatus getStatus() {
        return status;
    }

    public final void setConfig(TaskConfig config) {
        this.config = config;
    }

    public final void setStatus(TaskStatus status) {
        this.status = status;
    }
}
