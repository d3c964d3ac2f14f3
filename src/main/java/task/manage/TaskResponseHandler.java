package task.manage;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;

import app.request.RookieRequests;

import common.toast.ToastUtil;

import common.ui.FriendUiHelper;

import task.model.TaskStatus;
import task.model2.LevelUpPopModel;
import task.model2.MedalPopModel;
import task.model2.RookieCoinInfo;
import task.model2.RookieNotifyState;
import task.model2.RookieProgress;
import task.model2.RookieUser;
import task.model2.TaskDoneModel;
import task.model2.TaskProgress;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：
 * 处理成长任务消息回调
 */

public class TaskResponseHandler implements TaskListener {
    /**
     * Routes task and apprentice callbacks to cached task state, toasts, pop-ups and message ids;
     * a first argument of 0 is treated as success.
     */
    @Override
    public void onApprenticeAdded(int i, TaskProgress taskProgress) {
        MessageProxy.sendMessage(40140035, i, taskProgress);
    }

    @Override
    public void onApprenticeListUpdated(int i, int userid, int restTime, List<TaskProgress> taskProgress) {
        // Apprentice states are stored only on success, but listeners get the message either way.
        if (i == 0) {
            TaskManager.setApprenticeStates(userid, taskProgress);
        }
        MessageProxy.sendMessage(40140032, userid, restTime, taskProgress);
    }

    @Override
    public void onTaskRewardUpdated(int i, int batchId, int itemId, int apprenticeId, int starCount, int count, int type, int taskId) {
        MessageProxy.sendMessage(40140010, i, new TaskStatus(itemId, batchId, type, taskId));
    }

    @Override
    public void onRookieChanged(RookieUser info) {
        TaskHelper.INSTANCE.showApprenticeDialog(info);
    }

    @Override
    public void onRankListUpdated(int i, int maxCount, List<RookieProgress> rookieProgressList) {
        if (i == 0) {
            TaskManager2.getGroupManager().updateApprenticeTasks(rookieProgressList);
            TaskManager2.updateRankings(maxCount, rookieProgressList);
            MessageProxy.sendMessage(40140047);
        }
    }

    @Override
    public void onRookieSelected(int i, RookieUser rookieUser) {
        MessageProxy.sendMessage(40140050, i, rookieUser);
    }

    @Override
    public void onTaskProgress(int i, int taskId, int progress) {

    }

    /**
     * Target ids are cached only on success; the message carries the result code so listeners can
     * tell failures apart.
     */
    @Override
    public void onIdsUpdated(int i, List<Integer> targetList) {
        if (i == 0) {
            TaskManager2.setTargetIds(targetList);
        }
        MessageProxy.sendMessage(40140018, i, targetList);
    }

    @Override
    public void onNotifyStateChanged(int i, RookieNotifyState rookieNotifyState) {
        if (i == 0) {
            TaskHelper.INSTANCE.postNotifyState(rookieNotifyState);
            if (rookieNotifyState.getState() == 0) {
                ToastUtil.showToast(R.string.quit_grab_apprentice_queue);
            }
        }
    }

    /**
     * The medal is claimed and its pop-up queued whatever the result code is.
     */
    @Override
    public void onTaskCompleted(int i, int batchId, int medalId) {
        RookieRequests.receiveMedal(batchId);
        PopManager.receiveTaskPop(new MedalPopModel(medalId));
    }

    @Override
    public void onTaskStatusUpdated(TaskStatus taskStatus) {
        TaskManager2.applyTaskStatuses(Arrays.asList(taskStatus));
        // A done pop is queued for status 2 on every task whose type is not 1, and for type 1 only
        // when the task id is 3 or 8.
        if (!(taskStatus.getTaskType() == 1) ||
                taskStatus.getTaskId() == 3 || taskStatus.getTaskId() == 8) {
            if (taskStatus.getStatus() == 2) {
                PopManager.receiveTaskPop(new TaskDoneModel(taskStatus.getTaskId(),
                        taskStatus.getTaskType()));
            }
        }
    }

    @Override
    public void onTaskStatusListUpdated(int i, List<TaskStatus> statuses) {
        if (i == 0) {
            TaskManager2.updateStatuses(statuses);
        }
        // The refreshTaskData transaction is ended even on failure, so its waiter is not left
        // hanging.
        TransactionManager.endTransaction("refreshTaskData", null);
    }

    @Override
    public void onTaskTimeUpdated(int i, int type, int taskId, int coin) {
        // Task 4 only shows a toast for type 3 on success; the other result codes are ignored for
        // it.
        if (taskId == 4) {
            if (type == 3 && i == 0) {
                ToastUtil.showToast(AppState.getApplication().getString(R.string.share_success_reward_toast_2, coin));
            }
        } else {
            if (i == 1020022) {
                ToastUtil.showToast(R.string.task_growth_get_alread_reward);
            } else if (i == 1020048) {
                ToastUtil.showToast(R.string.task_growth_task_no_finished);
            } else if (i != 0) {
                ToastUtil.showToast(R.string.task_growth_get_reward_fail);
            } else {
                TaskManager2.resumeTasks();
                // The key must match the one used when the reward claim started, e.g. task 5 type
                // 2 gives "getTaskRewardCoin_5_2", with the coin count as the result.
                TransactionManager.endTransaction("getTaskRewardCoin_" + taskId + "_" + type, coin);
                ToastUtil.showToast(AppState.getApplication().getString(R.string.task_you_gain_gold, coin));
            }
        }
    }

    @Override
    public void onClaimedIdsUpdated(int i, List<Integer> targetList) {
        if (i == 0) {
            TaskManager2.setTargetIds(targetList);
        }
        MessageProxy.sendMessage(40140017, i, targetList);
    }

    @Override
    public void onApprenticeStateListUpdated(int i, int i1, List<TaskProgress> list) {
        MessageProxy.sendMessage(40140037, i, i1, list);
    }

    @Override
    public void onApprenticeStateUpdated(int i, TaskProgress taskProgress) {
        MessageProxy.sendMessage(40140036, i, taskProgress);
    }

    @Override
    public void onStatusListUpdated(int i, List<TaskStatus> list) {
        if (i == 0) {
            TaskManager2.applyTaskStatuses(list);
        }
        MessageProxy.sendMessage(40140016, i, list);
    }

    @Override
    public void onTaskCountChanged(int i, int type, int level) {
        int masterId = MasterManager.getMasterId();
        // The callback is empty; the query is made only for its side effects on cached user data.
        FriendUiHelper.queryUserHonor(masterId, new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
            }
        }, true);
        PopManager.receiveTaskPop(new LevelUpPopModel(type, level));
    }

    @Override
    public void onSettingsStateChanged(int i, RookieNotifyState rookieNotifyState) {
        TaskHelper.INSTANCE.postNotifyState(rookieNotifyState);
    }

    @Override
    public void onTaskListUpdated(int i, int listType, List<RookieCoinInfo> rookieCoinInfoList) {
    }

}
