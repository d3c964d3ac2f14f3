/*
 * Binds the task_item layout: a ConstraintLayout root with a task button TextView, a divider, two
 * TimerText views, an icon, and name and description TextViews. bind finds the seven children by
 * ID in a fixed order and throws on the first missing one, naming it. The root is cast only once
 * every child is found. Both inflate overloads produce the root view and pass it to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

public final class TaskItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnTask;

    /**
     * The divider is typed as a plain View, so any widget with that ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TimerText durationTime;

    @NonNull
    public final TimerText durationTime1;

    @NonNull
    public final ImageView iconTask;

    @NonNull
    public final TextView tvTaskDescription;

    @NonNull
    public final TextView tvTaskName;

    private TaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTask,
            @NonNull View divider, @NonNull TimerText durationTime, @NonNull TimerText durationTime1,
            @NonNull ImageView iconTask, @NonNull TextView tvTaskDescription, @NonNull TextView tvTaskName) {
        this.rootView = rootView;
        this.btnTask = btnTask;
        this.divider = divider;
        this.durationTime = durationTime;
        this.durationTime1 = durationTime1;
        this.iconTask = iconTask;
        this.tvTaskDescription = tvTaskDescription;
        this.tvTaskName = tvTaskName;
    }

    @NonNull
    public static TaskItemBinding bind(@NonNull View view) {
        // id is updated before each of the seven lookups. Tracing a failure: if btnTask, divider
        // and durationTime are found but durationTime1 is missing, id holds R.id.durationTime1 and
        // the remaining three lookups are skipped.
        int id = R.id.btnTask;
        TextView btnTask = view.findViewById(R.id.btnTask);
        if (btnTask != null) {
            id = R.id.divider;
            View divider = view.findViewById(R.id.divider);
            if (divider != null) {
                id = R.id.durationTime;
                TimerText durationTime = view.findViewById(R.id.durationTime);
                if (durationTime != null) {
                    id = R.id.durationTime1;
                    TimerText durationTime1 = view.findViewById(R.id.durationTime1);
                    if (durationTime1 != null) {
                        id = R.id.iconTask;
                        ImageView iconTask = view.findViewById(R.id.iconTask);
                        if (iconTask != null) {
                            id = R.id.tvTaskDescription;
                            TextView tvTaskDescription = view.findViewById(R.id.tvTaskDescription);
                            if (tvTaskDescription != null) {
                                id = R.id.tvTaskName;
                                TextView tvTaskName = view.findViewById(R.id.tvTaskName);
                                if (tvTaskName != null) {
                                    // The ConstraintLayout cast is reached only when all seven
                                    // children are non-null.
                                    return new TaskItemBinding((ConstraintLayout) view, btnTask, divider, durationTime, durationTime1, iconTask, tvTaskDescription, tvTaskName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands id into its package:type/name form. Only the first missing view
        // appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TaskItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaskItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. Since attachToRoot is false, the returned view
        // is the layout root that bind expects.
        View inflate = layoutInflater.inflate(R.layout.task_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
