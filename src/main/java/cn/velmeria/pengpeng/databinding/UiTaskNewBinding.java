/*
 * Binds the ui_task_new layout: a RelativeLayout root with a required ListView (new_task_list) and
 * a required TextView (task_coin). These IDs differ from ui_task's recyclerView and taskCoin, so
 * the two bindings cannot be used on each other's layouts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiTaskNewBinding implements ViewBinding {
    public final ListView newTaskList;

    private final RelativeLayout rootView;

    public final TextView taskCoin;

    private UiTaskNewBinding(RelativeLayout rootView, ListView newTaskList, TextView taskCoin) {
        this.rootView = rootView;
        this.newTaskList = newTaskList;
        this.taskCoin = taskCoin;
    }

    public static UiTaskNewBinding bind(View view) {
        // missingId is set before each lookup. For example, if new_task_list is found but
        // task_coin is not, the exception names task_coin.
        int missingId = R.id.new_task_list;
        ListView newTaskList = view.findViewById(R.id.new_task_list);
        if (newTaskList != null) {
            missingId = R.id.task_coin;
            TextView taskCoin = view.findViewById(R.id.task_coin);
            if (taskCoin != null) {
                // Reached only with both children found; the root is cast to RelativeLayout.
                return new UiTaskNewBinding((RelativeLayout) view, newTaskList, taskCoin);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static UiTaskNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiTaskNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false and then optionally added to viewGroup, which must be
        // non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ui_task_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
