/*
 * A callback contract for task and apprentice results. Most methods carry the server result code
 * plus the payload, while onRookieChanged and onTaskStatusUpdated carry only a payload.
 */
package task.manage;

import java.util.List;

import task.model.TaskStatus;
import task.model2.RookieCoinInfo;
import task.model2.RookieNotifyState;
import task.model2.RookieProgress;
import task.model2.RookieUser;
import task.model2.TaskProgress;

/**
 * Callbacks for task and apprentice events. The resultCode argument is the server's result for
 * the request, 0 on success.
 */
public interface TaskListener {

    void onSettingsStateChanged(int resultCode, RookieNotifyState state);

    void onRookieChanged(RookieUser rookie);

    void onRookieSelected(int resultCode, RookieUser user);

    void onIdsUpdated(int resultCode, List<Integer> list);

    /**
     * taskCount is a separate argument, and nothing here ties it to taskList.size().
     */
    void onTaskListUpdated(int resultCode, int taskCount, List<RookieCoinInfo> taskList);

    void onClaimedIdsUpdated(int resultCode, List<Integer> taskIdList);

    void onNotifyStateChanged(int resultCode, RookieNotifyState notifyState);

    void onApprenticeStateListUpdated(int resultCode, int orderType, List<TaskProgress> progressList);

    void onApprenticeStateUpdated(int resultCode, TaskProgress taskProgress);

    void onRankListUpdated(int resultCode, int type, List<RookieProgress> progressList);

    void onApprenticeAdded(int resultCode, TaskProgress progress);

    void onTaskStatusListUpdated(int resultCode, List<TaskStatus> statusList);

    void onTaskStatusUpdated(TaskStatus status);

    void onTaskCompleted(int resultCode, int taskId, int coinEarned);

    /**
     * All eight ints are positional, so swapping two of them in an implementation compiles
     * silently but mixes up the values.
     */
    void onTaskRewardUpdated(int resultCode, int taskId, int tier, int target, int reward, int bonus,
                             int tipCount, int confirmCount);

    void onTaskTimeUpdated(int resultCode, int taskId, int startTime, int endTime);

    void onApprenticeListUpdated(int resultCode, int taskId, int state, List<TaskProgress> list);

    void onTaskProgress(int resultCode, int taskId, int total);

    void onStatusListUpdated(int resultCode, List<TaskStatus> statusList);

    void onTaskCountChanged(int resultCode, int taskId, int count);
}
