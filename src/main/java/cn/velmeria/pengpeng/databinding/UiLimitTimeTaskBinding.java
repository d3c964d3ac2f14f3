/*
 * Binds R.layout.ui_limit_time_task, rooted at a LinearLayout, to a RecyclerView, a Button and two
 * TextViews. bind resolves the four ids in order and constructs the binding only when each is
 * present. Both inflate overloads inflate the layout and route through bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiLimitTimeTaskBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView limitTaskList;
    public final Button taskApplyAllFriend;
    public final TextView textLimitTaskTime;
    public final TextView textLimitTaskTimeTip;

    private UiLimitTimeTaskBinding(LinearLayout rootView, RecyclerView limitTaskList, Button taskApplyAllFriend, TextView textLimitTaskTime, TextView textLimitTaskTimeTip) {
        this.rootView = rootView;
        this.limitTaskList = limitTaskList;
        this.taskApplyAllFriend = taskApplyAllFriend;
        this.textLimitTaskTime = textLimitTaskTime;
        this.textLimitTaskTimeTip = textLimitTaskTimeTip;
    }

    /**
     * Searches the whole subtree under view. The first missing id stays in id, and the ids after
     * it are not looked up.
     */
    public static UiLimitTimeTaskBinding bind(View view) {
        int id = R.id.limit_task_list;
        RecyclerView limitTaskList = view.findViewById(id);
        if (limitTaskList != null) {
            id = R.id.task_apply_all_friend;
            Button taskApplyAllFriend = view.findViewById(id);
            if (taskApplyAllFriend != null) {
                id = R.id.text_limit_task_time;
                TextView textLimitTaskTime = view.findViewById(id);
                if (textLimitTaskTime != null) {
                    id = R.id.text_limit_task_time_tip;
                    TextView textLimitTaskTimeTip = view.findViewById(id);
                    if (textLimitTaskTimeTip != null) {
                        // The root cast to LinearLayout happens only here, after all four children
                        // were found.
                        return new UiLimitTimeTaskBinding((LinearLayout) view, limitTaskList, taskApplyAllFriend, textLimitTaskTime, textLimitTaskTimeTip);
                    }
                }
            }
        }
        // Example: with limit_task_list and task_apply_all_friend present but text_limit_task_time
        // missing, the message carries the full resource name of text_limit_task_time.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiLimitTimeTaskBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and attaching only through addView keeps bind's argument
     * the layout root. Passing attachToParent as true requires a non-null viewGroup.
     */
    public static UiLimitTimeTaskBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ui_limit_time_task, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same LinearLayout that bind received, typed narrowly so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
