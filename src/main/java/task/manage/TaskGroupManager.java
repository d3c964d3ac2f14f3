/*
 * Keeps the client-side model of task groups and their task items, built from the server-provided
 * UiTaskConfig table and updated as task statuses arrive. The constructor seeds six groups and one
 * locally built invite task. Incoming statuses are routed to a group by the table's task-to-group
 * mapping, then merged into the existing TaskStatus objects or used to add or remove items.
 * getDisplayTasks picks a short list of tasks to show. Any registered Listener is told when the
 * apprentice task or counts change. applyTaskStatuses, the full update path, finishes by sorting
 * every group and asking TaskManager2 to query the special task list.
 */
package task.manage;

import android.app.Application;
import android.util.SparseArray;

import app.AppState;
import cn.velmeria.pengpeng.R;
import common.config2.UiTaskConfig;
import common.base.ConfigTableManager;
import common.util.RedDotManager;
import common.util.UserCardManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import task.model.TaskBase;
import task.model.TaskConfig;
import task.model.TaskConfigGroup;
import task.model.TaskGroup;
import task.model.TaskItem;
import task.model.TaskStatus;
import task.model2.RookieProgress;

/**
 * 任务组管理器
 */
public final class TaskGroupManager {

    /**
     * Groups keyed by group id; insertion order from the constructor (1, 5, 111, 7, 2, 4) is the
     * order getDisplayTasks and applyTaskStatuses walk them in.
     */
    private final Map<Integer, TaskGroup> taskGroups = new LinkedHashMap<>();
    // 所有可用且类型为2的任务配置，首次访问时计算
    private final Lazy<List<TaskBase>> completedTasks = LazyKt.lazy(() -> {
        List<TaskBase> list = new ArrayList<>();
        UiTaskConfig config = getTaskService();
        if (config != null) {
            SparseArray<TaskConfigGroup> groups = config.getTaskGroups();
            if (groups != null) {
                int size = groups.size();
                for (int i = 0; i < size; i++) {
                    // Two passes per group: available configs first, then only those whose task
                    // type is 2. For example, a group with configs {available type 2, unavailable
                    // type 2, available type 1} contributes one entry.
                    List<TaskConfig> available = new ArrayList<>();
                    for (TaskConfig taskConfig : groups.valueAt(i).getConfigs()) {
                        if (taskConfig.isAvailable()) {
                            available.add(taskConfig);
                        }
                    }
                    for (TaskConfig taskConfig : available) {
                        if (taskConfig.getTaskType() == 2) {
                            list.add(taskConfig);
                        }
                    }
                }
            }
        }
        return list;
    });
    private Listener listener;
    /**
     * Cached config table, filled lazily by getTaskService.
     */
    private UiTaskConfig taskService;

    /**
     * For each config-backed group, the server's group name wins and the string resource is only a
     * fallback; groups 111, 7 and 2 get a description appended to the name.
     */
    public TaskGroupManager() {
        Application context = AppState.getApplication();
        UiTaskConfig config = getTaskService();
        //新手任务组
        TaskConfigGroup group = config == null ? null : config.getTaskGroup(1);
        String name = group == null ? null : group.getGroupName();
        if (name == null) {
            name = context.getString(R.string.rookie_task_group_name);
        }
        taskGroups.put(1, new TaskGroup(1, name));

        //成长任务组
        group = config == null ? null : config.getTaskGroup(5);
        name = group == null ? null : group.getGroupName();
        if (name == null) {
            name = context.getString(R.string.growth_task_group_name);
        }
        taskGroups.put(5, new TaskGroup(5, name));

        //师徒任务组
        String name2 = context.getString(R.string.master_task_group_name);
        String describe = context.getString(R.string.master_task_group_describe);
        taskGroups.put(111, new TaskGroup(111, name2 + describe));

        //一对一任务组
        group = config == null ? null : config.getTaskGroup(7);
        name = group == null ? null : group.getGroupName();
        if (name == null) {
            name = context.getString(R.string.single_match_task_group_name);
        }
        describe = context.getString(R.string.single_match_task_group_describe);
        taskGroups.put(7, new TaskGroup(7,  name + describe));

        //每日任务组
        group = config == null ? null : config.getTaskGroup(2);
        name = group == null ? null : group.getGroupName();
        if (name == null) {
            name = context.getString(R.string.daily_task_group_name);
        }
        describe = context.getString(R.string.daily_task_group_describe);
        taskGroups.put(2, new TaskGroup(2, name + describe));

        //分享任务组
        group = config == null ? null : config.getTaskGroup(4);
        name = group == null ? null : group.getGroupName();
        if (name == null) {
            name = context.getString(R.string.share_task_group_name);
        }
        taskGroups.put(4, new TaskGroup(4, name));

        // Must run after group 111 is in the map, otherwise the invite task is silently skipped.
        addApprenticeTask();
    }

    /**
     * Builds the invite task (id 21, type 111) from local resources rather than the config table,
     * with status 0 and no time left, and adds it to group 111 if that group exists.
     */
    private void addApprenticeTask() {
        Application context = AppState.getApplication();

        //------ 邀请徒弟任务 ------//
        String title3 = context.getString(R.string.invitation_apprentice);
        String desc3 = AppState.getString(R.string.invitation_apprentice_desc);
        TaskItem taskItem3 = new TaskItem(21, 111);
        TaskConfig taskConfig3 = new TaskConfig(21, 111, title3,
                0, desc3, 30000, 0);
        taskItem3.setConfig(taskConfig3);
        TaskStatus taskStatus3 = new TaskStatus(21, 111, 0, 0L);
        taskItem3.setStatus(taskStatus3);
        TaskGroup template = taskGroups.get(111);
        if (null != template) {
            template.addTaskItem(taskItem3);
        }
    }

    /**
     * Replaces group 111 with a new empty group; updateApprenticeTasks calls this and then re-adds
     * the invite task.
     */
    private void resetMasterGroup() {
        Application context = AppState.getApplication();
        String name2 = context.getString(R.string.master_task_group_name);
        String describe = context.getString(R.string.master_task_group_describe);
        taskGroups.put(111, new TaskGroup(111, name2 + describe));
    }

    /**
     * Only a non-null table is cached, so a missing table is looked up again on the next call.
     */
    private UiTaskConfig getTaskService() {
        if (null == taskService) {
            taskService = ConfigTableManager.INSTANCE.getTable(UiTaskConfig.class);
        }
        return taskService;
    }

    /**
     * A status whose config is missing or unavailable is dropped. Otherwise a new item is built
     * and added to the group the table maps it to; if that id is not a key of taskGroups, the item
     * is discarded.
     */
    public void addTask(TaskStatus taskStatus) {
        TaskConfig taskConfig = getTaskService() == null ? null : getTaskService().getTask(taskStatus.getTaskType(), taskStatus.getTaskId());
        if (taskConfig == null || !taskConfig.isAvailable()) {
            return;
        }
        TaskItem taskItem = new TaskItem(taskStatus.getTaskId(), taskStatus.getTaskType());
        taskItem.setConfig(taskConfig);
        taskItem.setStatus(taskStatus);

        TaskGroup template = getGroup(taskStatus.getTaskId(), taskStatus.getTaskType());
        if (null != template) {
            template.addTaskItem(taskItem);
        }
    }

    public TaskItem getTask(int taskId, int taskType) {
        TaskGroup template = getGroup(taskId, taskType);
        return null == template ? null : template.findTask(taskId);
    }

    /**
     * With no table the id falls back to 0, which the constructor never adds as a key, so the
     * result is null.
     */
    public TaskGroup getGroup(int taskId, int taskType) {
        UiTaskConfig config = getTaskService();
        int groupId = config == null ? 0 : config.getTaskGroupId(taskType, taskId);
        return taskGroups.get(groupId);
    }

    /**
     * Collects at most three tasks across the non-share, non-empty groups in map order, skipping
     * the task identified by taskId/taskType.
     */
    public List<TaskItem> getDisplayTasks(int taskId, int taskType) {
        List<TaskItem> result = new ArrayList<>();

        //排除分享任务组和空任务组
        Map<Integer, TaskGroup> tempMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, TaskGroup> entry : taskGroups.entrySet()) {
            if (entry.getKey() != 4 && !entry.getValue().isEmpty()) {
                tempMap.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<Integer, TaskGroup> entry: tempMap.entrySet()) {
            List<TaskItem> items = entry.getValue().getTaskItems();
            List<TaskItem> filtered = new ArrayList<>();
            for (TaskItem t: items) {
                //过滤：当前任务、无状态的任务以及状态为3的任务
                if ((taskType != t.getTaskType() || taskId != t.getTaskId())
                        && t.getStatus() != null && t.getStatus().getStatus() != 3) {
                    filtered.add(t);
                }
            }
            //最多取三个：状态不为0和1的，或进度未满的
            for (TaskItem t : filtered) {
                // The cap uses continue rather than break, so once three are collected the rest of
                // the loop adds nothing; earlier groups take priority.
                if (result.size() >= 3) {
                    continue;
                }
                TaskStatus status = t.getStatus();
                // Keeps a task unless its status is 0 or 1 with current equal to total. For
                // example, status 1 at 2/3 is kept, status 1 at 3/3 is dropped, and status 2 at
                // 3/3 is kept.
                if ((status.getStatus() != 0 && status.getStatus() != 1)
                        || status.getCurrentCount() != status.getTotalCount()) {
                    result.add(t);
                }
            }
        }

        return result;
    }

    /**
     * Returns a fresh empty list when the table is unavailable, without evaluating or caching the
     * lazy list.
     */
    public List<TaskBase> getCompletedTasks() {
        if (getTaskService() == null) {
            return new ArrayList<>();
        }
        return this.completedTasks.getValue();
    }

    /**
     * Returns the internal map itself, so changes made by callers change this manager's state.
     */
    public Map<Integer, TaskGroup> getGroups() {
        return taskGroups;
    }

    /**
     * Removes the item by task id from its mapped group; does nothing when no group is found.
     */
    public void resetGroup(TaskStatus task) {
        TaskGroup group = getGroup(task.getTaskId(), task.getTaskType());

        if (null != group) {
            group.removeTask(task.getTaskId());
        }
    }

    /**
     * Whether the server's task table has a group with this id; the share group (4) is shown only
     * when the table names it.
     */
    public boolean hasConfigGroup(int groupId) {
        UiTaskConfig config = getTaskService();
        return config != null && config.getTaskGroup(groupId) != null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds the invite task's status from the apprentice progress list. A null list is ignored
     * and does not notify the listener.
     */
    public void updateApprenticeTasks(List<RookieProgress> items) {
        if (items == null) {
            return;
        }
        // Scratch status for task 21/type 111, starting at status 1; its values are copied into
        // the stored status below.
        TaskStatus task3 = new TaskStatus(21, 111, 1, 0L);
        int completed = 0;
        long endDT = 0L;
        for (RookieProgress item: items) {
            // A step above 254 counts as completed. Any step from 1 to 254 sets endDT, so the last
            // such item in list order decides the time left.
            if (item.getStep() > 254) {
                ++completed;
            } else if (item.getStep() > 0) {
                endDT = item.getLeftDuration();
            }
        }

        int totalCount = 3;

        // Example: steps [255, 255, 255] give completed = 3, so the task is ended with status 3
        // and no time left.
        if (completed >= totalCount) { // 完成数达到3个时结束该任务
            task3.setLeftTime(0L);
            task3.setStatus(3);
        } else {
            task3.setLeftTime(endDT);

            // Any item not yet completed, including step 0, yields status 4. For example, steps
            // [255, 10, 0] give completed = 1 and 3 - 1 = 2, so status 4; only when every item is
            // completed (fewer than three) does status stay 1.
            if (items.size() - completed >= 1) {
                task3.setStatus(4);
            }
            else {
                task3.setStatus(1);
            }
            if (!items.isEmpty()) {
                //按开始时间排序，取最后一个
                List<RookieProgress> sortedApprenticeList = CollectionsKt.sortedWith(items, new ValueComparator<>());
                int apprenticeListSize = sortedApprenticeList.size();
                RookieProgress latestApprentice = sortedApprenticeList.get(apprenticeListSize - 1);
                int nowStep = latestApprentice.getStep();
                int latestApprenticeId = latestApprentice.getUserId();

                // When the master card's gender type is 2 and the latest apprentice's step is from
                // 2 to 254, status becomes 5 and carries that apprentice's user id.
                if (UserCardManager.getMasterCard().getGenderType() == 2
                        && nowStep > 1 && nowStep <= 254) {
                    task3.setStatus(5);
                    task3.setUserId(latestApprenticeId);
                }
            }
        }

        task3.setCurrentCount(completed);
        task3.setTotalCount(totalCount);
        // Status 3 removes the invite task from its group instead of updating it.
        if (task3.getStatus() == 3) {
            resetGroup(task3);
        } else {
            // If the group or the item has been removed, it is rebuilt first so the update below
            // has a status object to write into.
            if (null == getGroup(task3.getTaskId(), task3.getTaskType())) {
                resetMasterGroup();
            }
            TaskItem original = getGroup(task3.getTaskId(), task3.getTaskType()) == null ? null : getGroup(task3.getTaskId(), task3.getTaskType()).findTask(task3.getTaskId());
            if (original == null) {
                addApprenticeTask();
                original = getGroup(task3.getTaskId(), task3.getTaskType()) == null ? null : getGroup(task3.getTaskId(), task3.getTaskType()).findTask(task3.getTaskId());
            }
            TaskStatus status = null == original ? null : original.getStatus();
            // Fields are copied into the existing TaskStatus rather than replacing it, so holders
            // of the item's status see the new values.
            if (null != status) {
                status.setTotalCount(task3.getTotalCount());
                status.setCurrentCount(task3.getCurrentCount());
                status.setStatus(task3.getStatus());
                status.setLeftTime(task3.getLeftTime());
                status.setUserId(task3.getUserId());
            }
        }
        // Fires after every non-null call, whether or not any value differed.
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Updates only total and current counts; the listener fires only if at least one status was
     * applied.
     */
    public void updateTaskStatuses(List<TaskStatus> taskStatuses) {
        boolean changed = false;
        for (TaskStatus task: taskStatuses) {
            // A type-111 status of 3 removes the task instead of updating counts.
            if (task.getTaskType() == 111 && task.getStatus() == 3) {
                resetGroup(task);
            } else {
                TaskItem original = getGroup(task.getTaskId(), task.getTaskType()) == null ? null : getGroup(task.getTaskId(), task.getTaskType()).findTask(task.getTaskId());
                TaskStatus status = null == original ? null : original.getStatus();
                // Statuses with no matching item are skipped and do not count as a change.
                if (null == status) {
                    continue;
                }
                status.setTotalCount(task.getTotalCount());
                status.setCurrentCount(task.getCurrentCount());
            }
            changed = true;
        }
        if (changed && listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Decides per status whether to remove, add or update the matching task item. Unlike
     * updateTaskStatuses, it does not notify the listener.
     */
    public void updateTaskStatus(TaskStatus task) {
        // Removal happens for task 5 of type 2 when the master card's gender type is 1, or for any
        // task with status 3 and no time left.
        if ((task.getTaskType() == 2 && task.getTaskId() == 5 && UserCardManager.getMasterCard().getGenderType() == 1)
            || (task.getStatus() == 3 && task.getLeftTime() <= 0)) {
            resetGroup(task);
        }
        else {
            TaskItem original = getGroup(task.getTaskId(), task.getTaskType()) == null ? null : getGroup(task.getTaskId(), task.getTaskType()).findTask(task.getTaskId());
            // addTask can still drop the status if its config is missing or unavailable.
            if (original == null) {
                addTask(task);
            }
            else {
                TaskStatus status = original.getStatus();
                if (null != status) {
                    status.setLeftTime(task.getLeftTime());
                    status.setStatus(task.getStatus());
                    status.setUpdateDt(task.getUpdateDt());
                }
                // Type-111 items keep their locally built config; every other type re-reads it
                // from the table, so a task that has left the table gets a null config and is
                // removed just below.
                if (task.getTaskType() != 111) {
                    original.setConfig(getTaskService() == null ? null : getTaskService().getTask(task.getTaskType(), task.getTaskId()));
                }
                if (original.getConfig() == null) {
                    resetGroup(task);
                }
            }
        }
    }

    /**
     * Applies each status in order, then refreshes the red dot, group ordering and special task
     * list.
     */
    public void applyTaskStatuses(List<TaskStatus> taskStatuses) {
        boolean taskCompleted = false;
        for (TaskStatus task: taskStatuses) {
            updateTaskStatus(task);
            // The dot turns on if any status of 2 maps, after its update, to an item that still
            // has a config; once true, later statuses are not checked.
            if (!taskCompleted && task.getStatus() == 2) {
                TaskItem item = getTask(task.getTaskId(), task.getTaskType());
                taskCompleted = (item == null ? null : item.getConfig()) != null;
            }
        }
        RedDotManager.setVisitorDotState(taskCompleted);

        // Sorting runs once after all updates rather than per status.
        for (Map.Entry<Integer, TaskGroup> entry: taskGroups.entrySet()) {
            entry.getValue().sortByPriority();
        }
        // Calls back into TaskManager2, which uses the shared manager's getCompletedTasks list for
        // the request.
        TaskManager2.queryTaskList();
    }

    public interface Listener {
        void onChanged();
    }

    /**
     * Orders by getStartDT ascending. It casts both arguments to RookieProgress, so it only works
     * on lists of RookieProgress.
     */
    public static final class ValueComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            return ComparisonsKt.compareValues(((RookieProgress) a).getStartDT(), ((RookieProgress) b).getStartDT());
        }
    }
}
