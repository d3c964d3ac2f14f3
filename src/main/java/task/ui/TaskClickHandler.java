/*
 * Click listener that TaskAdapter creates for each bound task row. It forwards a click to the
 * adapter's OnTaskClickListener with the task and the row's button view.
 */
package task.ui;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;

import kotlin.jvm.internal.Intrinsics;

import task.model.TaskItem;
import task.model.TaskStatus;

public final class TaskClickHandler
        extends OnSingleClickListener {

    /**
     * Captured when the row is bound, so a click reports the task that row showed at that time.
     */
    final TaskItem item;
    final TaskAdapter adapter;
    final TaskAdapter.TaskViewHolder holder;

    TaskClickHandler(TaskItem item, TaskAdapter adapter, TaskAdapter.TaskViewHolder holder) {
        super(1000);
        this.item=item;
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onSingleClick(View view) {
        // Tasks with no status, or with status 3, are ignored.
        if (item.getStatus() != null) {
            TaskStatus status = item.getStatus();
            Intrinsics.checkNotNull(status);
            if (status.getStatus() != 3) {
                TaskAdapter.OnTaskClickListener clickListener = adapter.getClickListener();
                TaskItem taskData = item;
                Intrinsics.checkNotNullExpressionValue(taskData, "taskData");
                clickListener.onTaskClick(taskData, holder.getButton());
            }
        }
    }
}
