/*
 * A mutable progress record for one task, identified like any TaskBase by taskId and taskType. The
 * constructor sets only status and leftTime; totalCount, currentCount, updateDt and userId stay 0
 * until their setters run. Equality ignores these progress fields, so two statuses for the same
 * task compare equal even at different counts.
 */
package task.model;

public final class TaskStatus extends TaskBase {

    //任务状态
    private int status;
    //任务剩余时间
    private long leftTime;
    //任务总量
    private int totalCount;
    //任务当前进度
    private int currentCount;
    //更新时间
    private long updateDt;
    private int userId;

    public TaskStatus(int taskId, int taskType, int status, long leftTime) {
        super(taskId, taskType);
        this.status = status;
        this.leftTime = leftTime;
    }

    public final int getCurrentCount() {
        return currentCount;
    }

    public final long getLeftTime() {
        return leftTime;
    }

    public final int getStatus() {
        return status;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final long getUpdateDt() {
        return updateDt;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public final void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public final void setStatus(int status) {
        this.status = status;
    }


    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Lists every field alongside the inherited type and id, unlike the shorter TaskBase form.
        return "TaskStatus(taskType=" + getTaskType() +
                " taskId=" + getTaskId() +
                " status=" + status +
                ", leftTime=" + leftTime +
                ", totalCount=" + totalCount +
                ", currentCount=" + currentCount +
                ", updateDt=" + updateDt +
                ", userId=" + userId + ")";
    }

}
