/*
 * A static cache of the medal task catalogue and of per-apprentice task progress, with queries
 * that combine the two. Tasks form chains: findTaskById matches a task's getState value,
 * getMedalType names the next task, and getMedalId names the previous one, with 0 ending the
 * climb. requestTasks fetches the catalogue from the web API, stores it in the database and
 * reloads taskList, while loadTasksFromDatabase only reloads the stored copy. Progress lists are
 * stored per apprentice id by setApprenticeStates or created empty on first read, and several
 * queries sort the stored list in place.
 */
package task.manage;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.CollectionUtils;
import app.request.RookieRequests;
import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.TaskWebApi;

import database.DbConfig;
import database.gift.MedalInfoTable;

import task.model2.MedalInfo;
import task.model2.TaskProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskManager {
    /**
     * Keyed by apprentice id. It holds the very list objects callers pass in or receive, so
     * sorting or removing through them changes the cache.
     */
    private static SparseArray<List<TaskProgress>> apprenticeStates = new SparseArray<>();

    //任务列表
    private static final List<MedalInfo> taskList = new CopyOnWriteArrayList<>();


    //按等级值分组，组内按排序值排序
    private static List<List<MedalInfo>> groupTasks(List<MedalInfo> medalInfos) {
        // Example: two tasks with levelValue 2 and sortOrder 1, with states 7 and 3, land in one
        // group ordered 3 then 7, while a levelValue 1 task forms its own group.
        SparseArray<List<MedalInfo>> levels = new SparseArray<>();
        for (MedalInfo medalInfo : medalInfos) {
            List<MedalInfo> childList = levels.get(medalInfo.getLevelValue());
            if (childList == null) {
                childList = new ArrayList<>();
                levels.put(medalInfo.getLevelValue(), childList);
            }
            childList.add(medalInfo);
        }
        for (int i = 0; i < levels.size(); i++) {
            Collections.sort(levels.valueAt(i), new Comparator<MedalInfo>() {

                public int compare(MedalInfo lhs, MedalInfo rhs) {
                    if (lhs.getSortOrder() == rhs.getSortOrder()) {
                        return Integer.compare(lhs.getState(), rhs.getState());
                    } else {
                        return Integer.compare(lhs.getSortOrder(), rhs.getSortOrder());
                    }
                }
            });
        }
        return CollectionUtils.sparseArrayToList(levels);
    }

    //主任务直接加入；子任务沿任务链找到第一个满足hasActiveTask的任务，加入它及其下一个任务，找不到则加入子任务本身
    private static List<MedalInfo> buildAvailableTasks(int apprenticeId) {
        // Only requiredValue 0 and 1 are handled; tasks with any other value are left out.
        List<MedalInfo> medalInfos = new ArrayList<>();
        for (MedalInfo medalInfo : taskList) {
            if (medalInfo.getRequiredValue() == 0) {
                medalInfos.add(medalInfo);
            }
            else if (medalInfo.getRequiredValue() == 1) {
                MedalInfo parentInfo = medalInfo;
                boolean flag = false;
                // Example: for chain A→B→C where only B is active for the apprentice, A is skipped
                // and B plus its successor C are added, but not A. If no task from A onward is
                // active, A is added alone.
                while (parentInfo != null) {
                    if (!hasActiveTask(apprenticeId, parentInfo.getState())) {
                        parentInfo = findTaskById(parentInfo.getMedalType());
                        continue;
                    } else {
                        medalInfos.add(parentInfo);
                        // The successor is added even if it isn't active. At the chain's end, only
                        // the active task is added.
                        parentInfo = findTaskById(parentInfo.getMedalType());
                        if (parentInfo != null) {
                            medalInfos.add(parentInfo);
                        }
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    medalInfos.add(medalInfo);
                }
            }
        }
        return medalInfos;
    }


    //根据任务 查找任务链
    public static List<MedalInfo> getTaskChain(MedalInfo medalInfo) {
        //查找主任务
        while (medalInfo != null && medalInfo.getMedalId() != 0) {
            // Climbs by getMedalId. If a parent id has no matching task, medalInfo becomes null
            // and the method returns an empty list.
            medalInfo = findTaskById(medalInfo.getMedalId());
        }
        // 从主任务开始依次加入任务链
        List<MedalInfo> chainTasks = new ArrayList<>();
        // From the head, follows getMedalType until no task matches, so the result runs head
        // first.
        while (medalInfo != null) {
            chainTasks.add(medalInfo);
            medalInfo = findTaskById(medalInfo.getMedalType());
        }
        return chainTasks;
    }

    //根据id查找任务
    public static MedalInfo findTaskById(int level) {
        // A linear scan returning the first task whose getState equals level. With duplicate
        // states, the one earlier in taskList wins.
        for (MedalInfo medalInfo : taskList) {
            // 找到目标任务
            if (medalInfo.getState() == level) {
                return medalInfo;
            }
        }
        // 没找到
        return null;
    }

    //根据徒弟id 获取top3  没有则空
    public static List<MedalInfo> getTopThreeTasks(int apprenticeId) {
        List<MedalInfo> top3Tasks = new ArrayList<>();
        // This is the cached list itself, so the sort below reorders the apprentice's stored
        // progress.
        List<TaskProgress> taskProgress = getApprenticeStates(apprenticeId);
        // 降序排列
        Collections.sort(taskProgress, new Comparator<TaskProgress>() {
            @Override
            public int compare(TaskProgress lhs, TaskProgress rhs) {
                // Orders by total descending, then by level descending on ties. E.g. (total,
                // level) pairs (5,1), (9,2), (9,4) become (9,4), (9,2), (5,1).
                if (rhs.getTotal() == lhs.getTotal()) {
                    return Integer.compare(rhs.getLevel(), lhs.getLevel());
                } else {
                    return Integer.compare(rhs.getTotal(), lhs.getTotal());
                }
            }
        });
        for (int i = 0; i < taskProgress.size(); i++) {
            if (taskProgress.get(i).getCount() == 2) {
                // Adds findTaskById's result without a check, so a progress level with no matching
                // task adds null and still counts toward the three.
                top3Tasks.add(TaskManager.findTaskById(taskProgress.get(i).getLevel()));
                if (top3Tasks.size() == 3) {
                    break;
                }
            }
        }
        return top3Tasks;
    }

    //根据徒弟id  获取状态为2的任务列表
    public static List<MedalInfo> getApprenticeTasks(int apprenticeId) {
        List<MedalInfo> finishedTasks = new ArrayList<>();
        List<TaskProgress> taskProgress = getApprenticeStates(apprenticeId);
        // 降序排列
        Collections.sort(taskProgress, new Comparator<TaskProgress>() {
            @Override
            public int compare(TaskProgress lhs, TaskProgress rhs) {
                if (rhs.getTotal() == lhs.getTotal()) {
                    return Integer.compare(rhs.getLevel(), lhs.getLevel());
                } else {
                    return Integer.compare(rhs.getTotal(), lhs.getTotal());
                }
            }
        });
        for (int i = 0; i < taskProgress.size(); i++) {
            // Uses the same ordering and count-2 filter as getTopThreeTasks, but without a limit.
            if (taskProgress.get(i).getCount() == 2) {
                finishedTasks.add(TaskManager.findTaskById(taskProgress.get(i).getLevel()));
            }
        }
        return finishedTasks;
    }

    //获取有奖励的任务列表
    public static List<MedalInfo> getRewardTasks(int apprenticeId) {
        List<MedalInfo> rewardTasks = new ArrayList<>();
        List<TaskProgress> taskProgress = getApprenticeStates(apprenticeId);
        // 正序排列
        Collections.sort(taskProgress, new Comparator<TaskProgress>() {
            @Override
            public int compare(TaskProgress lhs, TaskProgress rhs) {
                // Sorts ascending by bonus, and entries with bonus 0 are then dropped. E.g.
                // bonuses 3, 0, 1 give the tasks for 1 then 3.
                return Integer.compare(lhs.getBonus(), rhs.getBonus());
            }
        });
        for (int i = 0; i < taskProgress.size(); i++) {
            if (taskProgress.get(i).getBonus() != 0) {
                rewardTasks.add(TaskManager.findTaskById(taskProgress.get(i).getLevel()));
            }
        }
        return rewardTasks;
    }


    //获取徒弟的任务分组列表
    public static List<List<MedalInfo>> getTaskGroups(int apprenticeId) {
        // Filtering for the apprentice happens first, then grouping by level value.
        return groupTasks(buildAvailableTasks(apprenticeId));
    }


    //根据徒弟id 获取任务状态列表
    public static List<TaskProgress> getApprenticeStates(int apprenticeId) {
        List<TaskProgress> apprenticeState = apprenticeStates.get(apprenticeId);
        // A missing entry is created and stored, so even a read adds the apprentice to the cache.
        if (apprenticeState == null) {
            apprenticeState = new ArrayList<>();
            apprenticeStates.put(apprenticeId, apprenticeState);
        }
        return apprenticeState;
    }

    //移除该徒弟状态为1的任务 并返回任务列表剩余数量
    public static int clearPendingStates(int apprenticeId) {
        // Reads the map directly, so an unknown apprentice gets 0 without an empty entry being
        // created.
        List<TaskProgress> progressList = apprenticeStates.get(apprenticeId);
        if (progressList != null) {
            Iterator<TaskProgress> iterator = progressList.iterator();
            while (iterator.hasNext()) {
                TaskProgress taskProgress = iterator.next();
                // Removes in place through the iterator, changing the cached list. E.g. counts 1,
                // 2, 1, 3 leave two entries and return 2.
                if (taskProgress.getCount() == 1) {
                    iterator.remove();
                }
            }
            return progressList.size();
        } else {
            return 0;
        }
    }

    //根据徒弟id 获取状态为2的前4个任务
    public static List<MedalInfo> getTopFourTasks(int apprenticeId) {
        List<MedalInfo> top4Tasks = new ArrayList<>();
        List<TaskProgress> taskProgress = getApprenticeStates(apprenticeId);
        // 降序排列
        Collections.sort(taskProgress, new Comparator<TaskProgress>() {
            @Override
            public int compare(TaskProgress lhs, TaskProgress rhs) {
                if (rhs.getTotal() == lhs.getTotal()) {
                    return Integer.compare(rhs.getLevel(), lhs.getLevel());
                } else {
                    return Integer.compare(rhs.getTotal(), lhs.getTotal());
                }
            }
        });
        for (int i = 0; i < taskProgress.size(); i++) {
            // Follows the same rule as getTopThreeTasks, with a cap of four.
            if (taskProgress.get(i).getCount() == 2) {
                top4Tasks.add(TaskManager.findTaskById(taskProgress.get(i).getLevel()));
                if (top4Tasks.size() == 4) {
                    break;
                }
            }
        }
        return top4Tasks;
    }

    //获取状态为1或3的任务(正序)
    public static List<TaskProgress> getPendingStates(int apprenticeId) {
        List<TaskProgress> taskProgressList = getApprenticeStates(apprenticeId);
        // Filters into a new list before sorting, so unlike the descending queries this one leaves
        // the cached order alone.
        List<TaskProgress> pendingStateList = new ArrayList<>();

        for (TaskProgress taskProgress : taskProgressList) {
            if (taskProgress.getCount() == 1 || taskProgress.getCount() == 3) {
                pendingStateList.add(taskProgress);
            }
        }
        //正序
        Collections.sort(pendingStateList, new Comparator<TaskProgress>() {
            @Override
            public int compare(TaskProgress lhs, TaskProgress rhs) {
                // Ties on total break by ascending level.
                if (lhs.getTotal() == rhs.getTotal()) {
                    return Integer.compare(lhs.getLevel(), rhs.getLevel());
                } else {
                    return Integer.compare(lhs.getTotal(), rhs.getTotal());
                }
            }
        });
        return pendingStateList;
    }

    //从数据库刷新任务列表
    public static void refreshTasks() {
        loadTasksFromDatabase();
    }

    //判断该徒弟的此任务状态是否为2或3
    public static boolean hasActiveTask(int apprenticeId, int level) {
        List<TaskProgress> activeStateList = getApprenticeStates(apprenticeId);
        for (TaskProgress taskProgressEntity : activeStateList) {
            // Active means a progress entry for this level whose count is 2 or 3; count 1 does not
            // qualify.
            if (taskProgressEntity.getLevel() == level && (taskProgressEntity.getCount() == 2 || taskProgressEntity.getCount() == 3)) {
                return true;
            }
        }
        return false;
    }

    //判断从该任务起的任务链中是否有满足hasActiveTask的任务
    public static boolean hasActiveTaskInChain(int apprenticeId, int level) {
        MedalInfo medalInfo = findTaskById(level);
        // Walks forward only via getMedalType, never back to the chain head.
        while (medalInfo != null) {
            if (hasActiveTask(apprenticeId, medalInfo.getState())) {
                return true;
            } else {
                medalInfo = findTaskById(medalInfo.getMedalType()); // 顺着任务链查找下一个任务
            }
        }
        return false;
    }

    /**
     * Sends the RookieRequests query and starts the web fetch independently. The callback handles
     * only the web result.
     */
    public static void requestTasks() {
        // 1.向服务器获取任务列表
        RookieRequests.queryMedalList(0, MasterManager.getMasterId());
        TaskWebApi.fetchMedalList(MasterManager.getMasterId(), new ResultCallback<List<MedalInfo>>() {
            @Override
            public void onResult(ApiResult<List<MedalInfo>> result) {
                // On failure nothing is stored or reloaded, so taskList keeps its previous
                // contents.
                if (result.isSuccess()) {
                    // 2.缓存任务列表
                    DatabaseManager.getDataTable(DbConfig.class, MedalInfoTable.class).saveMedalInfos(result.getResult());
                    // The reload runs synchronously before the message is sent, so a handler
                    // reading taskList sees the new data.
                    loadTasksFromDatabase(); // 从数据库加载
                    MessageProxy.sendEmptyMessage(40140033);
                }
            }
        });
    }

    public static void setApprenticeStates(final int apprenticeId, final List<TaskProgress> apprenticeStateList) {
        // Stores the caller's list itself, so later in-place sorts and removals by the query
        // methods act on that same list.
        apprenticeStates.put(apprenticeId, apprenticeStateList);
    }


    //从数据库加载任务
    public static void loadTasksFromDatabase() {
        MedalInfoTable medalInfoTable = DatabaseManager.getDataTable(DbConfig.class, MedalInfoTable.class);
        // A missing table or a null result keeps the old taskList, while an empty result clears
        // it.
        if (medalInfoTable != null) {
            List<MedalInfo> medalInfoList = medalInfoTable.getMedalInfos(); // 获取数据列表
            if (medalInfoList != null) {
                taskList.clear();
                taskList.addAll(medalInfoList);
            }
        }
    }
}
