/*
 * Static entry point for task features. It holds the shared TaskGroupManager, the apprentice
 * ranking list and state, and the target id list, and handleTaskAction maps an action type to
 * navigation, matching, room joining, sharing or invitation flows. The rankings list is the lock
 * for both the rankings and currentState, so readers see the pair updated by updateRankings
 * together. clear resets all of this state, and the next getGroupManager builds a fresh manager.
 * The status update methods forward to the shared manager, and queryTaskList is throttled through
 * a named transaction.
 */
package task.manage;

import android.app.Activity;

import app.request.RookieRequests;
import app.webapi.TaskWebApi;

import app.AppState;

import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.model.CountStats;
import call.singlematch.ui.SingleMatchNewUI;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.util.OperationRestriction;
import common.toast.ToastUtil;

import friend.FriendHomeUI;

import home.rank2.UrlHelper;

import app.invitation.MasterDataManager;

import meet.expect.MeetManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import task.model.TaskStatus;
import task.model2.RookieNotifyState;
import task.model2.RookieProgress;

public class TaskManager2 {

    //任务数据
    private static TaskGroupManager groupManager;

    /**
     * Action types without a case fall through the switch and do nothing.
     */
    public static void handleTaskAction(int type, Activity context) {
        switch (type) {
            case 4: {
                Room room = new Room(2147000002L);
                RoomJoinHelper.joinRoomChecked(context, new JoinRoom(room, 35));
                break;
            }
            case 5:
                // The context must be a BaseActivity2 here or the cast throws. The checks run in
                // order and the first one that applies ends the action.
                if (((BaseActivity2) context).showNetworkUnavailableIfNeed()) {
                    return;
                }
                if (SingleMatchManager.isCalling()) {
                    SingleMatchNewUI.startActivity(context, 3);
                    return;
                }
                if (MatchGameManager.isVoiceActive()) {
                    // 匹配进行中，提示无法操作
                    ToastUtil.showToast(R.string.common_toast_random_match_not_operate);
                    return;
                }
                if (SingleMatchManager.isMatching()) {
                    SingleMatchNewUI.startActivity(context, 2);
                    return;
                }
                if (OperationRestriction.blockIfCalling()) {
                    return;
                }
                if (ChatRoomManager2.showSingleMatchAlert(context)) {
                    return;
                }
                // The match-count query is asynchronous; no action is taken on timeout.
                MeetManager.queryRandomMatchCount(new Callback<CountStats>() {
                    @Override
                    public void onCallback(int requestId, int resultCode, CountStats result) {
                        // The result is handled on the UI thread before starting an activity; a
                        // non-zero result code or null result only shows a failure toast.
                        Dispatcher.runOnUiThread(() -> {
                            if ((resultCode != 0) || (result == null)) {
                                ToastUtil.showToast(R.string.single_match_query_free_count_failed_tips);
                                return;
                            }
                            SingleMatchManager.setRandomMatchType(1);
                            // Mode 1 is chosen when getGammaC is positive unless getGammaA is also
                            // positive and the cost-rule explanation setting is on; otherwise mode
                            // 2.
                            if ((result.getGammaC() > 0) && !(result.getGammaA() > 0 && AppSettings.isExplainSingleMatchCostRule())) {
                                SingleMatchNewUI.startActivity(context, 1);
                            } else {
                                SingleMatchNewUI.startActivity(context, 2);
                            }
                        });
                    }

                    @Override
                    public void onTimeout(int requestId) {

                    }
                });
                break;
            case 6:
            case 7:
                new Room(2147000006L);
                // Type 7 requests a random room with argument 3, type 6 with argument 2; both pass
                // 35.
                if (type == 7) {
                    RoomJoinHelper.requestRandomRoom(context, 3, 35, 0);
                    break;
                }
                RoomJoinHelper.requestRandomRoom(context, 2, 35, 0);
                break;
            case 8:
                // The activity is finished before the message is posted.
                context.finish();
                MessageProxy.sendEmptyMessage(40140044);
                break;
            case 10:
                // Opens the returned URL in the in-app browser with source 6 and the task-share
                // flag; a failed or empty result does nothing.
                TaskWebApi.fetchLimitShareTaskUrl(result -> {
                    if (result.isSuccess() && result.getResult() != null) {
                        String url = UrlHelper.buildUrl(result.getResult(), 6);
                        BrowserUI.LaunchOptions options = new BrowserUI.LaunchOptions();
                        options.setUrlFrom(6);
                        options.setTaskShare(true);
                        BrowserUI.openUrl(context, url, options);
                    }
                });
                break;
            case 11:
                // A zero user id is ignored; only an unsuccessful result is logged.
                TaskWebApi.fetchUserPageLike(result -> {
                    if (result.isSuccess() && result.getResult() != null) {
                        int userId = result.getResult();
                        if (userId != 0) {
                            FriendHomeUI.openFriendHomeFrom(context, userId, 0, 15, context.getClass().getSimpleName());
                        }
                    } else {
                        LogUtil.log("getCardPraiseUser failed: " + result.getMessage());
                    }
                });
                break;
            case 21:
                // Notify state 1 sends a task request. Otherwise the invite flow starts only while
                // the slot count is below the task manager's frequency, and a full list shows a
                // toast instead.
                RookieNotifyState rookieNotifyState = TaskHelper.INSTANCE.getNotifyLiveData().getValue();
                if (rookieNotifyState != null && rookieNotifyState.getState() == 1) {
                    TaskHelper.INSTANCE.sendTaskRequest(0);
                } else {
                    // 人数已达上限时提示
                    if (MasterDataManager.getTaskManager().getAllSlots().size() >= MasterDataManager.getTaskManager().getFrequency()) {
                        ToastUtil.showErrorToast(AppState.getString(R.string.invite_has_enough));
                    } else {
                        TaskWebApi.reportOldBeltEntry();
                        TaskHelper.INSTANCE.inviteRookie(null);
                    }
                }
                break;
        }
    }

    /**
     * Replaced wholesale by setTargetIds and emptied by clear.
     */
    private static List<Integer> targetIds = new ArrayList<>();

    /**
     * @return 根据参数以及当前的时间，拼接不同的 msg
     */
    public static String getNoDataTip(boolean isMale){
        // isMale true selects the resource named for female text, and false selects the one named
        // for male text.
        String target;

        Date nowDate = new Date();
        int hour = DateUtil.getHour(nowDate);
        if (isMale) {
            target = AppState.getApplication().getString(R.string.task_apprentice_no_data_tip_female);
        } else {
            target = AppState.getApplication().getString(R.string.task_apprentice_no_data_tip_male);
        }
        // Hours 1 to 18 use the night template; e.g. hour 18 gives the night text, while hour 19
        // or 0 gives the regular one.
        return (hour >= 1 && hour < 19) ? AppState.getApplication().getString(R.string.task_apprentice_no_data_night, target) : AppState.getApplication().getString(R.string.task_apprentice_no_data, target);
    }

    public static List<Integer> getPreviewIds() {
        // Copies at most the first nine ids, e.g. 12 stored ids yield 9. The copy detaches callers
        // from the subList view of the shared list.
        return new ArrayList<>(targetIds.subList(0, Math.min(targetIds.size(), 9)));
    }

    /**
     * Also serves as the lock guarding currentState.
     */
    private static final List<RookieProgress> rankings = new ArrayList<>();

    /*
     * 获取排行数据的副本。
     */
    public static List<RookieProgress> getRankings() {
        synchronized (rankings) {
            return new ArrayList<>(rankings);
        }
    }

    /**
     * 获取任务数据
     */
    public synchronized static TaskGroupManager getGroupManager() {
        if (null == groupManager) {
            groupManager = new TaskGroupManager();
        }
        return groupManager;
    }

    /**
     * Set only by updateRankings and clear; a value of 1 makes isStateActive true.
     */
    private static int currentState = 0;
    public static boolean isStateActive() {
        synchronized (rankings) {
            return currentState == 1;
        }
    }

    /**
     * Looks for an entry with this user id whose step is exactly 1.
     */
    public static boolean hasCompletedEntry(int userId) {
        synchronized (rankings) {
            List<RookieProgress> tempList = new ArrayList<>(rankings);
            for (int i = 0; i < tempList.size(); i++) {
                if ((tempList.get(i).getUserId() == userId) && (tempList.get(i).getStep() == 1)) {
                    return true;
                }
            }
            return false;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void log(String s) {
        LogUtil.logTag("TaskManager", s);
    }

    public static void resumeTasks() {
        RookieRequests.queryUserTaskList();
    }

    public static void pauseTasks() {
        RookieRequests.getRookieList();
    }

    /**
     * Creates a transaction named querySpecialTaskList with a 2000 ms value; when the manager
     * reports it as repeated, the request is skipped so overlapping calls send one query.
     */
    public static void queryTaskList() {
        ClientTransaction transaction1 = TransactionManager.newTransaction("querySpecialTaskList", null, 2000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object transaction, Object result) {
            }
        });
        if (transaction1.isRepeated()) {
            return;
        }
        RookieRequests.querySpecialTaskList(TaskManager2.getGroupManager().getCompletedTasks());
    }

    public static void requestTaskStatus(int taskType, int taskId) {
        RookieRequests.getTaskReward(taskType, taskId);
    }

    /**
     * Resets the state, target ids and rankings and drops the manager, so the next getGroupManager
     * builds a new one with freshly seeded groups.
     */
    public synchronized static void clear() {
        currentState = 0;
        targetIds.clear();
        rankings.clear();
        groupManager = null;
    }

    /**
     * A null list is ignored and leaves both the state and the rankings unchanged; otherwise both
     * are replaced together under the lock.
     */
    public static void updateRankings(int currentStatus, List<RookieProgress> progress) {
        if (progress == null) {
            return;
        }
        synchronized (rankings) {
            currentState = currentStatus;
            rankings.clear();
            rankings.addAll(progress);
        }
    }

    /**
     * Clears and refills the existing list instead of swapping in the caller's list.
     */
    public static void setTargetIds(List<Integer> targetIds) {
        TaskManager2.targetIds.clear();
        TaskManager2.targetIds.addAll(targetIds);
    }

    /**
     * Goes through updateTaskStatuses, which only copies counts; applyTaskStatuses below does the
     * full add, remove and update path.
     */
    public static void updateStatuses(List<TaskStatus> taskStatuses) {
        TaskManager2.getGroupManager().updateTaskStatuses(taskStatuses);
    }

    /*
     * 根据服务器返回的任务状态，更新本地任务数据。
     */
    public static void applyTaskStatuses(List<TaskStatus> taskStatuses) {
        TaskManager2.getGroupManager().applyTaskStatuses(taskStatuses);
    }
}
