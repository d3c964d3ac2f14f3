/*
 * Binds the task_done_item layout, a LinearLayout root holding three TextViews found by ID:
 * task_name, task_null and task_state. bind checks them in that order and either returns a
 * complete binding or throws naming the first missing ID. Both inflate overloads feed their result
 * to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class TaskDoneItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView taskName;

    @NonNull
    public final TextView taskNull;

    @NonNull
    public final TextView taskState;

    private TaskDoneItemBinding(@NonNull LinearLayout rootView, @NonNull TextView taskName,
            @NonNull TextView taskNull, @NonNull TextView taskState) {
        this.rootView = rootView;
        this.taskName = taskName;
        this.taskNull = taskNull;
        this.taskState = taskState;
    }

    @NonNull
    public static TaskDoneItemBinding bind(@NonNull View view) {
        // id tracks the current lookup. For example, if task_name is found but task_null is not,
        // id is R.id.task_null at the throw and task_state is never looked up.
        int id = R.id.task_name;
        TextView taskName = view.findViewById(R.id.task_name);
        if (taskName != null) {
            id = R.id.task_null;
            TextView taskNull = view.findViewById(R.id.task_null);
            if (taskNull != null) {
                id = R.id.task_state;
                TextView taskState = view.findViewById(R.id.task_state);
                if (taskState != null) {
                    // The root is cast to LinearLayout only after all three children are found.
                    return new TaskDoneItemBinding((LinearLayout) view, taskName, taskNull, taskState);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TaskDoneItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaskDoneItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.task_done_item, viewGroup, false);
        // A true attachToParent paired with a null viewGroup throws a NullPointerException here.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
