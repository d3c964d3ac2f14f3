package task.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.TaskItemBinding;
import cn.velmeria.pengpeng.databinding.TaskSectionBinding;

import common.log.LogUtil;
import common.widget.TimerText;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.AppState;

import d0.a.c.b;
import d0.a.c.d_2;

import task.manage.TaskHelper;
import task.manage.TaskManager2;
import task.model.TaskConfig;
import task.model.TaskItem;
import task.model.TaskStatus;
import task.model2.RookieNotifyState;

public final class TaskAdapter
        extends d_2 {

    /**
     * Receives the tapped task and the row's button view, as TaskClickHandler passes them, not the
     * row itself.
     */
    public interface OnTaskClickListener {

        void onTaskClick(TaskItem taskItem, View view);

    }

    /**
     * Holds only the section title view.
     */
    private static final class SectionViewHolder
            extends RecyclerView.ViewHolder {

        private final TextView titleView;

        // Binds the section layout from the given view
        public SectionViewHolder(View view) {
            this(view, TaskSectionBinding.bind(view));
        }

        public SectionViewHolder(View view, TaskSectionBinding binding) {
            super(view);

            // Each check throws if its value is null, so a layout without the title view fails
            // when the holder is built rather than when it is bound.
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(binding, "binding");

            TextView tvTitle = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "binding.tvTitle");

            this.titleView = tvTitle;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

    }
    /**
     * Package-private so TaskClickHandler can reach getButton. showCountdown drives getTimer, and
     * showResetCountdown drives getSecondTimer.
     */
    static final class TaskViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView nameView;
        private final TextView descriptionView;
        private final TextView buttonView;
        private final TimerText timerView;
        private final TimerText secondTimerView;
        private final View divider;

        // Binds the task item layout from the given view
        public TaskViewHolder(View view) {
            this(view, TaskItemBinding.bind(view));
        }

        public TaskViewHolder(View view, TaskItemBinding binding) {
            super(view);

            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(binding, "binding");

            ImageView iconTask = binding.iconTask;
            Intrinsics.checkNotNullExpressionValue(iconTask, "binding.iconTask");

            this.icon = iconTask;

            TextView tvTaskName = binding.tvTaskName;
            Intrinsics.checkNotNullExpressionValue(tvTaskName, "binding.tvTaskName");

            this.nameView = tvTaskName;

            TextView tvTaskDescription = binding.tvTaskDescription;
            Intrinsics.checkNotNullExpressionValue(tvTaskDescription, "binding.tvTaskDescription");

            this.descriptionView = tvTaskDescription;

            TextView btnTask = binding.btnTask;
            Intrinsics.checkNotNullExpressionValue(btnTask, "binding.btnTask");

            this.buttonView = btnTask;

            TimerText durationTime = binding.durationTime;
            Intrinsics.checkNotNullExpressionValue(durationTime, "binding.durationTime");

            this.timerView = durationTime;

            TimerText durationTime1 = binding.durationTime1;
            Intrinsics.checkNotNullExpressionValue(durationTime1, "binding.durationTime1");

            this.secondTimerView = durationTime1;

            View divider = binding.divider;
            Intrinsics.checkNotNullExpressionValue(divider, "binding.divider");

            this.divider = divider;
        }

        public final View getDivider() {
            return this.divider;
        }

        public final TimerText getTimer() {
            return this.timerView;
        }

        public final TimerText getSecondTimer() {
            return this.secondTimerView;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getDescription() {
            return this.descriptionView;
        }

        public final TextView getName() {
            return this.nameView;
        }

        public final TextView getButton() {
            return this.buttonView;
        }

    }

    /**
     * Callback for when the first timer reaches its maximum; tasks are resumed only when the value
     * handed back is 0.
     */
    private static final void onLimitTimeout(int overTime) {
        if (overTime == 0) {
            TaskManager2.resumeTasks();
        }
    }

    /**
     * Callback for when the second timer reaches its maximum; it clears the notify state whatever
     * value is handed back.
     */
    private static final void onResetTimeout(int overTime) {
        TaskHelper.INSTANCE.clearNotify();
    }

    /**
     * Configures and restarts the first timer, with a fixed string resource as prefix and the
     * given text as suffix. The long duration is narrowed to int, so values beyond the int range
     * wrap.
     */
    private final void showCountdown(TaskViewHolder holder, String time, long maxDuration) {
        holder.getTimer().setVisibility(View.VISIBLE);
        holder.getTimer().setOrder(0);
        holder.getTimer().setFormat(3);
        holder.getTimer().setAffixes(AppState.getApplication().getString(R.string.task_time_limit_task_time_then), time);
        holder.getTimer().setMaxDuration((int) maxDuration);
        holder.getTimer().setOnReachMax(TaskAdapter::onLimitTimeout);
        holder.getTimer().restart();
    }

    /**
     * Same set-up as showCountdown but on the second timer, with the caller's prefix, an empty
     * suffix and onResetTimeout as the callback.
     */
    private final void showResetCountdown(TaskViewHolder holder, int maxDuration, String affixes) {
        holder.getSecondTimer().setVisibility(View.VISIBLE);
        holder.getSecondTimer().setOrder(0);
        holder.getSecondTimer().setFormat(3);
        holder.getSecondTimer().setAffixes(affixes, "");
        holder.getSecondTimer().setMaxDuration(maxDuration);
        holder.getSecondTimer().setOnReachMax(TaskAdapter::onResetTimeout);
        holder.getSecondTimer().restart();
    }

    /**
     * A recycled holder may still run a countdown from an earlier task, so both timers are hidden,
     * stopped and cleared. The flag enables or disables both the row and its button.
     */
    private final void resetItemViews(TaskViewHolder holder, boolean showLimitTimer) {
        holder.itemView.setEnabled(showLimitTimer);
        holder.getButton().setEnabled(showLimitTimer);
        holder.getTimer().setVisibility(View.GONE);
        holder.getTimer().stopTimer();
        holder.getTimer().setText("");
        holder.getSecondTimer().setVisibility(View.GONE);
        holder.getSecondTimer().stopTimer();
        holder.getSecondTimer().setText("");
    }

    // Sets the button style, text and countdowns from the task type and status
    private final void bindButton(TaskViewHolder holder, TaskItem taskData) {
        // A missing status is treated as 0.
        int status;
        TextView textView = holder.getButton();
        TaskStatus itemStatus = taskData.getStatus();
        if (itemStatus == null) {
            status = 0;
        } else {
            status = itemStatus.getStatus();
        }
        // Base style by status: 2 and 4 each get their own background and text colour, and every
        // other status gets the default pair. Later branches may override these.
        switch(status) {
            case 2:
                textView.setBackgroundResource(R.drawable.bg_task_red_solid);
                textView.setTextColor(-1);
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.bg_task_gray_btn);
                textView.setTextColor(-3355444);
                break;
            default:
                textView.setBackgroundResource(R.drawable.bg_task_red_but);
                textView.setTextColor(-675813);
                break;
        }
        // Runs after the base style and before the type branches, so a countdown started below is
        // not cleared. It also re-enables a row that an earlier bind disabled.
        this.resetItemViews(holder, true);
        // Only types 1, 2, 3 and 111 set button text; any other type gets just the base style and
        // cleared timers.
        switch(taskData.getTaskType()) {
            case 1:
                switch(status) {
                    case 4:
                        textView.setText(R.string.task_growth_doing);
                        break;
                    case 2:
                        textView.setText(R.string.task_growth_action);
                        break;
                    default:
                        textView.setText(R.string.task_to_time_limit_task);
                        break;
                }
                break;
            case 3:
                if (status == 2) {
                    textView.setText(R.string.task_growth_action);
                } else {
                    textView.setText(R.string.task_share);
                }
                break;
            case 2:
                // Task 1 of type 2 starts with the default text. Unless its status is 2, it also
                // counts down while time is left.
                if (taskData.getTaskId() == 1) {
                    textView.setText(R.string.task_to_time_limit_task);
                    if (status == 2) {
                        textView.setText(R.string.task_growth_action);
                    } else {
                        TaskStatus itemStatus1 = taskData.getStatus();
                        long leftTime = itemStatus1 == null ? 0L : itemStatus1.getLeftTime();
                        if (leftTime > 0L) {
                            int nowSeconds = (int)(System.currentTimeMillis() / 1000L);
                            TaskStatus itemStatus2 = taskData.getStatus();
                            // Remaining seconds are the stored left time minus the seconds passed
                            // since getUpdateDt. For example, leftTime 600 with an update 100
                            // seconds ago gives 500.
                            long countDownTime = leftTime - (nowSeconds - (itemStatus2 == null ? 0L : itemStatus2.getUpdateDt()));
                            LogUtil.e2("task-section", "setLimitTaskTimer " + taskData + " countTime = " + countDownTime + ", applyFriendTime = " + leftTime + " ");
                            String endText = AppState.getApplication().getString(R.string.task_time_limit_task_time_end);
                            Intrinsics.checkNotNullExpressionValue(endText, "getContext().getString(R.string.task_time_limit_task_time_end)");
                            this.showCountdown(holder, endText, countDownTime);
                        }
                    }
                } else {
                    // Statuses 0 and 1 show the default text, and 2 and 4 have fixed texts. Any
                    // other status changes the text only for task ids 4, 5, 6, 7, 8 and 11.
                    if (status != 0 && status != 1) {
                        if (status == 2) {
                            textView.setText(R.string.task_growth_action);
                        } else if (status == 4) {
                            textView.setText(R.string.task_growth_doing);
                        } else if (taskData.getTaskId() == 4 || taskData.getTaskId() == 6 || taskData.getTaskId() == 7 || taskData.getTaskId() == 8 || taskData.getTaskId() == 5 || taskData.getTaskId() == 11) {
                            // These resetting rows get their own colours and are disabled through
                            // resetItemViews(false). That call also clears the timers again before
                            // the start countdown begins.
                            textView.setText(R.string.task_resetting_task);
                            textView.setTextColor(-14900);
                            textView.setBackgroundResource(R.drawable.bg_task_reset);
                            this.resetItemViews(holder, false);
                            TaskStatus itemStatus3 = taskData.getStatus();
                            long leftTime = itemStatus3 == null ? 0L : itemStatus3.getLeftTime();
                            if (leftTime > 0L) {
                                int nowSeconds = (int)(System.currentTimeMillis() / 1000L);
                                TaskStatus itemStatus4 = taskData.getStatus();
                                long countDownTime = leftTime - (nowSeconds - (itemStatus4 == null ? 0L : itemStatus4.getUpdateDt()));
                                String startText = AppState.getApplication().getString(R.string.task_time_limit_task_time_start);
                                Intrinsics.checkNotNullExpressionValue(startText, "getContext().getString(R.string.task_time_limit_task_time_start)");
                                this.showCountdown(holder, startText, countDownTime);
                            }
                        }
                    } else {
                        textView.setText(R.string.task_to_time_limit_task);
                    }
                }
                break;
            case 111:
                switch(status) {
                    case 0:
                    case 1: {
                        // Reads the current value of the shared notify LiveData, which is null
                        // when nothing has been set.
                        RookieNotifyState stateData = (RookieNotifyState)TaskHelper.INSTANCE.getNotifyLiveData().getValue();
                        // The waiting countdown needs state 1 and time remaining; otherwise the
                        // plain text is shown and no timer runs.
                        if (stateData != null && stateData.getState() == 1 && stateData.getRemainingDuration() > 0) {
                            textView.setText(R.string.task_take_apprentice_waiting);
                            int overTime = stateData.getRemainingDuration();
                            String waitingText = AppState.getApplication().getString(R.string.task_take_apprentice_waiting_countdown);
                            Intrinsics.checkNotNullExpressionValue(waitingText, "getContext().getString(R.string.task_take_apprentice_waiting_countdown)");
                            this.showResetCountdown(holder, overTime, waitingText);
                            // The gray style replaces the base style set above for this status.
                            textView.setBackgroundResource(R.drawable.bg_task_gray_btn);
                            textView.setTextColor(-3355444);
                        } else {
                            textView.setText(R.string.task_apprentice_limit_task);
                        }
                        break;
                    }
                    case 2:
                        textView.setText(R.string.task_growth_action);
                        break;
                    // Statuses 4 and 5 differ only in text. Both start the second timer with the
                    // left time narrowed to int, and a missing status gives 0.
                    case 4: {
                        textView.setText(R.string.invitation_is_do_apprentice_task);
                        TaskStatus itemStatus5 = taskData.getStatus();
                        int leftTime = itemStatus5 == null ? 0 : (int)itemStatus5.getLeftTime();
                        String resetText = AppState.getApplication().getString(R.string.task_master_task_reset_left_time);
                        Intrinsics.checkNotNullExpressionValue(resetText, "getContext().getString(R.string.task_master_task_reset_left_time)");
                        this.showResetCountdown(holder, leftTime, resetText);
                        break;
                    }
                    case 5: {
                        textView.setText(R.string.invitation_give_up_task_high_light_tips);
                        TaskStatus itemStatus6 = taskData.getStatus();
                        int leftTime = itemStatus6 == null ? 0 : (int)itemStatus6.getLeftTime();
                        String resetText = AppState.getApplication().getString(R.string.task_master_task_reset_left_time);
                        Intrinsics.checkNotNullExpressionValue(resetText, "getContext().getString(R.string.task_master_task_reset_left_time)");
                        this.showResetCountdown(holder, leftTime, resetText);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Requires a status, since the check throws on null. With a positive total, the progress is
     * appended to the name: name Share, current 2 and total 5 give Share(2/5). A missing config
     * appends the text null, giving null(2/5). With no total, only the name is set.
     */
    @SuppressLint("SetTextI18n")
    private final void bindTaskName(TextView textView, TaskItem taskData) {
        TaskStatus itemStatus = taskData.getStatus();
        Intrinsics.checkNotNull(itemStatus);
        if (itemStatus.getTotalCount() > 0) {
            StringBuilder builder = (new StringBuilder()).append(taskData.getConfig() == null ? null : taskData.getConfig().getTaskName()).append('(');
            TaskStatus itemStatus1 = taskData.getStatus();
            Intrinsics.checkNotNull(itemStatus1);
            builder = builder.append(itemStatus1.getCurrentCount()).append('/');
            TaskStatus itemStatus2 = taskData.getStatus();
            Intrinsics.checkNotNull(itemStatus2);
            String text = builder.append(itemStatus2.getTotalCount()).append(')').toString();
            textView.setText((CharSequence)text);
        } else {
            textView.setText(taskData.getConfig() == null ? null : taskData.getConfig().getTaskName());
        }
    }

    /**
     * createBuilder runs before super to check the arguments. The source items are copied into
     * this adapter's own list, so later changes to the caller's list do not show until
     * replaceTasks is called.
     */
    public TaskAdapter(String title, List<TaskItem> sourceTaskList, OnTaskClickListener taskClickListener) {
        super(createBuilder(title, sourceTaskList, taskClickListener).m());

        this.title = title;
        this.clickListener = taskClickListener;
        this.tasks = new CopyOnWriteArrayList<>();

        tasks.addAll(sourceTaskList);
    }

    // Checks the arguments and builds the parameters handed to the base adapter before the super call
    private static b.b_2 createBuilder(String title, List<TaskItem> sourceTaskList, OnTaskClickListener taskClickListener) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(sourceTaskList, "sourceTaskList");
        Intrinsics.checkNotNullParameter(taskClickListener, "taskClickListener");

        b.b_2 builder = b.a();
        builder.p(R.layout.task_item);
        builder.n(R.layout.task_section);

        return builder;
    }

    public final OnTaskClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Swaps the contents in place; nothing here asks the view to refresh.
     */
    public final void replaceTasks(List<TaskItem> sourceTaskList) {
        Intrinsics.checkNotNullParameter(sourceTaskList, "sourceTaskList");

        tasks.clear();
        tasks.addAll(sourceTaskList);
    }

    @Override
    public int a() {
        return this.tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder p(View view) {
        Intrinsics.checkNotNull(view);
        return new TaskViewHolder(view);
    }

    @Override
    public void J(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder itemHolder = (TaskViewHolder)holder;
        // Position indexes the task list directly and must lie within it, or get throws.
        TaskItem taskData = this.tasks.get(position);
        if (itemHolder != null) {
            // The last row hides its divider so the list ends without a trailing line.
            if (position == this.tasks.size() - 1) {
                itemHolder.getDivider().setVisibility(View.GONE);
            } else {
                itemHolder.getDivider().setVisibility(View.VISIBLE);
            }

            TaskConfig config = taskData.getConfig();
            Integer iconRes = config == null ? null : config.getIconRes();
            // Without a non-zero icon resource, the image view keeps whatever it showed before.
            if (iconRes != null && iconRes != 0) {
                itemHolder.getIcon().setImageResource(iconRes);
            }

            TextView nameView = itemHolder.getName();
            Intrinsics.checkNotNullExpressionValue(taskData, "taskData");
            this.bindTaskName(nameView, taskData);
            itemHolder.getDescription().setText(taskData.getConfig() == null ? null : taskData.getConfig().getCoins());
            this.bindButton(itemHolder, taskData);
            // A new handler per bind captures this task and holder.
            itemHolder.itemView.setOnClickListener(new TaskClickHandler(taskData, this, itemHolder));
        }
    }

    @Override
    public void I(RecyclerView.ViewHolder holder) {
        SectionViewHolder itemHolder = (SectionViewHolder)holder;
        if (itemHolder != null) {
            itemHolder.getTitleView().setText(this.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder m(View view) {
        Intrinsics.checkNotNull(view);
        return new SectionViewHolder(view);
    }

    /**
     * Header text written by I.
     */
    private final String title;
    private final OnTaskClickListener clickListener;
    /**
     * Filled by the constructor and by replaceTasks; a() and J read it.
     */
    private final CopyOnWriteArrayList<TaskItem> tasks;
}
