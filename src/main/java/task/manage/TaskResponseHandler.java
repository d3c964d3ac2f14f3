/*
 * Receives the growth-task server callbacks and turns each one into app-side effects. Most of them
 * forward their arguments as a MessageProxy message with a fixed numeric id. Several first store a
 * successful result in TaskManager or TaskManager2, some show toasts, and a few queue pop-ups with
 * PopManager. A cached update generally happens only on result code 0, while the message is
 * usually sent whatever the code, so listeners have to check the code themselves.
 */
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
    @Override
    public void onApprenticeAdded(int resultCode, TaskProgress taskProgress) {
        MessageProxy.sendMessage(40140035, resultCode, taskProgress);
    }

    @Override
    public void onApprenticeListUpdated(int resultCode, int userid, int restTime, List<TaskProgress> taskProgress) {
        // Only a successful list is cached, but the message goes out either way with the user id
        // and remaining time; it carries no result code.
        if (resultCode == 0) {
            TaskManager.setApprenticeStates(userid, taskProgress);
        }
        MessageProxy.sendMessage(40140032, userid, restTime, taskProgress);
    }

    @Override
    public void onTaskRewardUpdated(int resultCode, int batchId, int itemId, int apprenticeId, int starCount, int count, int type, int taskId) {
        MessageProxy.sendMessage(40140010, resultCode, new TaskStatus(itemId, batchId, type, taskId));
    }

    @Override
    public void onRookieChanged(RookieUser info) {
        TaskHelper.INSTANCE.showApprenticeDialog(info);
    }

    @Override
    public void onRankListUpdated(int resultCode, int maxCount, List<RookieProgress> rookieProgressList) {
        // On failure nothing is updated or sent. On success the group's apprentice tasks and the
        // rankings are refreshed before the argument-less message signals listeners.
        if (resultCode == 0) {
            TaskManager2.getGroupManager().updateApprenticeTasks(rookieProgressList);
            TaskManager2.updateRankings(maxCount, rookieProgressList);
            MessageProxy.sendMessage(40140047);
        }
    }

    @Override
    public void onRookieSelected(int resultCode, RookieUser rookieUser) {
        MessageProxy.sendMessage(40140050, resultCode, rookieUser);
    }

    @Override
    public void onTaskProgress(int resultCode, int taskId, int progress) {

    }

    @Override
    public void onIdsUpdated(int resultCode, List<Integer> targetList) {
        if (resultCode == 0) {
            TaskManager2.setTargetIds(targetList);
        }
        MessageProxy.sendMessage(40140018, resultCode, targetList);
    }

    @Override
    public void onNotifyStateChanged(int resultCode, RookieNotifyState rookieNotifyState) {
        if (resultCode == 0) {
            TaskHelper.INSTANCE.postNotifyState(rookieNotifyState);
            // State 0 gets an extra toast about leaving the apprentice queue; a failed result
            // neither posts the state nor shows a toast.
            if (rookieNotifyState.getState() == 0) {
                ToastUtil.showToast(R.string.quit_grab_apprentice_queue);
            }
        }
    }

    @Override
    public void onTaskCompleted(int resultCode, int batchId, int medalId) {
        // Runs without checking resultCode: it requests the medal for the batch and queues a medal
        // pop, which PopManager shows once its checks pass.
        RookieRequests.receiveMedal(batchId);
        PopManager.receiveTaskPop(new MedalPopModel(medalId));
    }

    @Override
    public void onTaskStatusUpdated(TaskStatus taskStatus) {
        TaskManager2.applyTaskStatuses(Arrays.asList(taskStatus));
        // A pop is queued only for status 2, and for type 1 tasks only when the id is 3 or 8. For
        // example, type 1 id 5 gives no pop, type 1 id 3 does, and type 2 with any id does. The
        // status itself is applied to TaskManager2 in every case.
        if (!(taskStatus.getTaskType() == 1) ||
                taskStatus.getTaskId() == 3 || taskStatus.getTaskId() == 8) {
            if (taskStatus.getStatus() == 2) {
                PopManager.receiveTaskPop(new TaskDoneModel(taskStatus.getTaskId(),
                        taskStatus.getTaskType()));
            }
        }
    }

    @Override
    public void onTaskStatusListUpdated(int resultCode, List<TaskStatus> statuses) {
        if (resultCode == 0) {
            TaskManager2.updateStatuses(statuses);
        }
        // The refresh transaction is ended even when the result failed, so a failed refresh still
        // closes it.
        TransactionManager.endTransaction("refreshTaskData", null);
    }

    @Override
    public void onTaskTimeUpdated(int resultCode, int type, int taskId, int coin) {
        // Task 4 shows only the share-reward toast, and only for a type 3 success. For other task
        // ids, results 1020022 and 1020048 each map to their own toast, any other nonzero code to
        // a generic failure toast, and 0 to resuming tasks and the coin toast.
        if (taskId == 4) {
            if (type == 3 && resultCode == 0) {
                ToastUtil.showToast(AppState.getApplication().getString(R.string.share_success_reward_toast_2, coin));
            }
        } else {
            if (resultCode == 1020022) {
                ToastUtil.showToast(R.string.task_growth_get_alread_reward);
            } else if (resultCode == 1020048) {
                ToastUtil.showToast(R.string.task_growth_task_no_finished);
            } else if (resultCode != 0) {
                ToastUtil.showToast(R.string.task_growth_get_reward_fail);
            } else {
                TaskManager2.resumeTasks();
                // The transaction key joins the task id and type: task 7 of type 1 ends
                // getTaskRewardCoin_7_1, with the coin count as its result.
                TransactionManager.endTransaction("getTaskRewardCoin_" + taskId + "_" + type, coin);
                ToastUtil.showToast(AppState.getApplication().getString(R.string.task_you_gain_gold, coin));
            }
        }
    }

    @Override
    public void onClaimedIdsUpdated(int resultCode, List<Integer> targetList) {
        if (resultCode == 0) {
            TaskManager2.setTargetIds(targetList);
        }
        MessageProxy.sendMessage(40140017, resultCode, targetList);
    }

    @Override
    public void onApprenticeStateListUpdated(int resultCode, int orderType, List<TaskProgress> list) {
        MessageProxy.sendMessage(40140037, resultCode, orderType, list);
    }

    @Override
    public void onApprenticeStateUpdated(int resultCode, TaskProgress taskProgress) {
        MessageProxy.sendMessage(40140036, resultCode, taskProgress);
    }

    @Override
    public void onStatusListUpdated(int resultCode, List<TaskStatus> list) {
        if (resultCode == 0) {
            TaskManager2.applyTaskStatuses(list);
        }
        MessageProxy.sendMessage(40140016, resultCode, list);
    }

    @Override
    public void onTaskCountChanged(int resultCode, int type, int level) {
        // The current master user's honor is queried before the level-up pop for this honor type
        // and level is queued.
        int masterId = MasterManager.getMasterId();
        FriendUiHelper.queryUserHonor(masterId, new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
            }
        }, true);
        PopManager.receiveTaskPop(new LevelUpPopModel(type, level));
    }

    @Override
    public void onSettingsStateChanged(int resultCode, RookieNotifyState rookieNotifyState) {
        TaskHelper.INSTANCE.postNotifyState(rookieNotifyState);
    }

    @Override
    public void onTaskListUpdated(int resultCode, int listType, List<RookieCoinInfo> rookieCoinInfoList) {
    }

}
