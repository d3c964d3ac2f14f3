/*
 * Builds the task-completed pop, with the reward amount, the finished task's name, a claim button
 * and a list of the group's displayed tasks. The base class calls bindViewData. That method looks
 * the task up by taskId and category and starts a "refreshTaskData" transaction whose completion
 * rebuilds the task list on the UI thread. It fills the views only when the task has a non-empty
 * name. Claiming starts a reward transaction, and its completion sends a refresh message and asks
 * the pop to close; tapping the list opens the task screen and also closes the pop.
 */
package task.model2;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

import java.util.List;

import task.TaskActivity;
import task.manage.TaskManager2;
import task.model.TaskItem;

/**
 * 任务完成
 */
public class TaskDoneModel extends TaskPopBaseModel {

    /**
     * Together with category, identifies the task in TaskManager2's group manager; both are used
     * again at bind time and in toString.
     */
    private int taskId;
    private int category;

    public TaskDoneModel(int taskId, int category) {
        this.taskId = taskId;
        this.category = category;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_task_done;
    }

    @Override
    protected int getPriority() {
        // Read by TaskPopBaseModel.compareTo, where higher values sort earlier in the pop order.
        return 4;
    }

    @Override
    protected boolean hasParticles() {
        return true;
    }

    /**
     * Inflates and appends one row per call. A null item produces the empty-state row: the name
     * and state views are hidden and the placeholder view is shown.
     */
    private void addTaskRow(LinearLayout parent, TaskItem taskItem) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.task_done_item, parent, false);
        TextView descTextView = row.findViewById(R.id.task_name);
        if (taskItem != null) {
            if (taskItem.getStatus() != null) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // The current count is kept as its own span so only the number can be coloured; a
                // count of 0 keeps the default text colour.
                SpannableString countString = new SpannableString("" + taskItem.getStatus().getCurrentCount());
                if (taskItem.getStatus().getCurrentCount() > 0) {
                    countString.setSpan(new ForegroundColorSpan(Color.rgb(0xf2, 0x3a, 0x4b)), 0, countString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                stringBuilder.append(taskItem.getConfig().getTaskName());
                // The count suffix is added only for multi-step tasks, e.g. 2 of 5 gives
                // "Name(2/5)", while a total of 1 shows only the name.
                if (taskItem.getStatus().getTotalCount() > 1) {
                    stringBuilder.append("(")
                            .append(countString).append("/" + taskItem.getStatus().getTotalCount())
                            .append(")");
                }
                // Wraps after 18 characters, counting the suffix: a 25-character text gets a line
                // break after its 18th character.
                if (stringBuilder.length() > 18) {
                    stringBuilder.insert(18, "\n");
                }
                descTextView.setText(stringBuilder);
            } else {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(taskItem.getConfig().getTaskName());
                if (spannableStringBuilder.length() > 18) {
                    spannableStringBuilder.insert(18, "\n");
                }
                descTextView.setText(spannableStringBuilder);
            }
        } else {//空任务
            descTextView.setVisibility(View.GONE);
            row.findViewById(R.id.task_state).setVisibility(View.GONE);
            row.findViewById(R.id.task_null).setVisibility(View.VISIBLE);
        }
        parent.addView(row);
    }

    /**
     * Clears the container first, so running again when the refresh transaction completes replaces
     * rows instead of duplicating them. An empty task list still yields one placeholder row.
     */
    private void refreshTaskList(ViewGroup viewGroup) {
        LinearLayout llPopTaskList = viewGroup.findViewById(R.id.pop_task_list);
        llPopTaskList.removeAllViews();
        llPopTaskList.setOnClickListener(this::onTaskListClicked);
        List<TaskItem> taskItems = TaskManager2.getGroupManager().getDisplayTasks(taskId, category);
        if (taskItems.size() != 0) {
            for (TaskItem taskItem : taskItems) {
                addTaskRow(llPopTaskList, taskItem);
            }
        } else {
            addTaskRow(llPopTaskList, null);
        }

    }

    private void bindPopContent(ViewGroup viewGroup, TaskItem taskItem) {
        //奖励钻石数
        int diamond = 0;
        try {
            // The reward text loses one leading and two trailing characters before parsing, so
            // seven characters leave the middle four. A null config, a too-short string or a
            // non-number is swallowed and the reward shows as +0.
            String diamondStr = taskItem.getConfig().getCoins();
            String diamondText = diamondStr.substring(1, diamondStr.length() - 2);
            diamond = Integer.parseInt(diamondText);
        } catch (Exception e) {
        }
        TextView coinTextView = viewGroup.findViewById(R.id.pop_coin_count);
        coinTextView.setText("+" + diamond);

        TextView taskDesc = viewGroup.findViewById(R.id.pop_task_describe);
        taskDesc.setText(taskItem.getConfig().getTaskName());

        View collectTextView = viewGroup.findViewById(R.id.pop_task_gain);
        collectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimReward(taskItem);//领取奖励
            }
        });
        refreshTaskList(viewGroup);
    }

    /**
     * Opens the task screen from the top activity, then runs the same close logic as the exit
     * button.
     */
    private void onTaskListClicked(View view) {
        TaskActivity.startActivity(AppState.getTopActivity());
        onCloseRequested();
    }

    private void sendRefreshMessage() {
        MessageProxy.sendEmptyMessage(40140043);
    }

    /**
     * 领取任务奖励
     */
    public void claimReward(TaskItem taskItem) {
        if (taskItem == null) return;

        if (NetworkHelper.isAvailable(AppState.getApplication())) {
            // The key joins task type and id, so each task gets its own transaction with a 5000 ms
            // timeout; the status request is sent only when this transaction is new rather than a
            // repeat of one already pending.
            if (!TransactionManager.newTransaction(
                    "getTaskRewardCoin_" + taskItem.getTaskType() + "_" + taskItem.getTaskId(),
                    taskItem.getTaskId(),
                    5000L,
                    new ClientTransaction.SimpleTransactionListener() {

                        private void refreshAfterClaim() {
                            sendRefreshMessage();
                            onCloseRequested();
                        }

                        @Override
                        public void onTransactionCompleted(Object trascationObj, Object response) {
                            // The completion callback is posted to the UI thread because it sends
                            // the refresh message and closes the pop, which touches views.
                            Dispatcher.runOnUiThread(this::refreshAfterClaim);
                        }
                    }).isRepeated()) {
                TaskManager2.requestTaskStatus(taskItem.getTaskType(), taskItem.getTaskId());
            }
        }
    }

    @Override
    protected boolean bindViewData(final ViewGroup viewGroup) {
        TaskItem taskItem = TaskManager2.getGroupManager().getTask(taskId, category);
        // Created before the data check, so this transaction starts even when bindViewData ends up
        // returning false.
        TransactionManager.newTransaction("refreshTaskData", null, 5000L, new ClientTransaction.SimpleTransactionListener() {
            private void refreshGroup(ViewGroup viewGroup) {
                refreshTaskList(viewGroup);
            }

            @Override
            public void onTransactionCompleted(Object trascationObj, Object response) {
                super.onTransactionCompleted(trascationObj, response);
                Dispatcher.runOnUiThread(() -> refreshGroup(viewGroup));
            }
        });
        // Returning false makes showPop remove this pop from the queue without showing anything.
        if (taskItem != null && taskItem.getConfig() != null &&
                !TextUtils.isEmpty(taskItem.getConfig().getTaskName())) {
            bindPopContent(viewGroup, taskItem);
            TaskManager2.queryTaskList();
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // A failing lookup is printed and falls back to the default object string.
        try {
            return "TaskDoneModel: " + TaskManager2.getGroupManager().getTask(taskId, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
