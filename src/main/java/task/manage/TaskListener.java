package task.manage;

import java.util.List;

import task.model.TaskStatus;
import task.model2.RookieCoinInfo;
import task.model2.RookieNotifyState;
import task.model2.RookieProgress;
import task.model2.RookieUser;
import task.model2.TaskProgress;

/**
 * Callbacks for task and apprentice events. The masterId argument tells listeners whose data
 * changed, so they can ignore events for other users.
 */
public interface TaskListener {

    void onSettingsStateChanged(int masterId, RookieNotifyState state);

    void onRookieChanged(RookieUser rookie);

    void onRookieSelected(int masterId, RookieUser user);

    void onIdsUpdated(int masterId, List<Integer> list);

    void onTaskListUpdated(int masterId, int taskCount, List<RookieCoinInfo> taskList);

    void onClaimedIdsUpdated(int masterId, List<Integer> taskIdList);

    void onNotifyStateChanged(int masterId, RookieNotifyState notifyState);

    void onApprenticeStateListUpdated(int masterId, int taskCount, List<TaskProgress> progressList);

    void onApprenticeStateUpdated(int masterId, TaskProgress taskProgress);

    void onRankListUpdated(int taskCount, int type, List<RookieProgress> progressList);

    void onApprenticeAdded(int masterId, TaskProgress progress);

    void onTaskStatusListUpdated(int masterId, List<TaskStatus> statusList);

    void onTaskStatusUpdated(TaskStatus status);

    void onTaskCompleted(int masterId, int taskId, int coinEarned);

    void onTaskRewardUpdated(int masterId, int taskId, int tier, int target, int reward, int bonus,
                             int tipCount, int confirmCount);

    void onTaskTimeUpdated(int masterId, int taskId, int startTime, int endTime);

    void onApprenticeListUpdated(int masterId, int taskId, int state, List<TaskProgress> list);

    void onTaskProgress(int masterId, int taskId, int total);

    void onStatusListUpdated(int masterId, List<TaskStatus> statusList);

    void onTaskCountChanged(int masterId, int taskId, int count);
}
